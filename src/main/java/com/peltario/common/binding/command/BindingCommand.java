package com.peltario.common.binding.command;

/**
 * Wraps the action that a view event runs through the layout's bindings.
 */
public class BindingCommand {

    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
