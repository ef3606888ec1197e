package com.peltario.album.databinding;

import android.view.View;
import android.widget.TextView;

import com.peltario.album.R;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_main, written as the binding compiler would generate it.
 */
public class ActivityMainBinding extends ViewDataBinding {

    public final TextView tabWallpaper;
    public final TextView tabVideo;

    public ActivityMainBinding(View root) {
        super(root);
        tabWallpaper = root.findViewById(R.id.tabWallpaper);
        tabVideo = root.findViewById(R.id.tabVideo);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
