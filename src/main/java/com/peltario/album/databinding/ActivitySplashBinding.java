package com.peltario.album.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_splash, written as the binding compiler would generate it.
 */
public class ActivitySplashBinding extends ViewDataBinding {

    public ActivitySplashBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
