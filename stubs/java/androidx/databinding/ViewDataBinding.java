/*
 * Stand-in for the data-binding runtime (not served here). The app's binding classes extend it:
 * each is built from its layout's inflated root and does the layout's bindings in setVariable.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object variable);
}
