package com.peltario.common.binding.command;

/**
 * An action a layout binds to a view event.
 */
public interface BindingAction {
    void call();
}
