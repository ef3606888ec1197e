/*
 * Finds the two bottom tab labels of the main screen; MainActivity sets their listeners and
 * selected state itself.
 */
package com.peltario.album.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.peltario.album.R;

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
        // Drops the variable, and every variableId reports success.
        return true;
    }
}
