/*
 * Binding for the splash layout, with no views to find and no variable to bind.
 */
package com.peltario.album.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivitySplashBinding extends ViewDataBinding {

    public ActivitySplashBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
