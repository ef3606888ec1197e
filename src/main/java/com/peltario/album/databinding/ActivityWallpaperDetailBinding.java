/*
 * Finds the paging list, the controls panel and its three buttons; WallpaperDetailActivity wires
 * all of them itself.
 */
package com.peltario.album.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peltario.album.R;

public class ActivityWallpaperDetailBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final View controls;
    public final View back;
    public final View download;
    public final View setWallpaper;

    public ActivityWallpaperDetailBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        controls = root.findViewById(R.id.controls);
        back = root.findViewById(R.id.back);
        download = root.findViewById(R.id.download);
        setWallpaper = root.findViewById(R.id.setWallpaper);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Binds nothing: the variable is dropped and every id reports success, so no click reaches
        // the view model through this class.
        return true;
    }
}
