/*
 * Finds the refresh layout and the grid of one label's wallpapers; binding a
 * WallpaperLabelViewModel passes its refresh and load-more commands to ViewAdapter.
 */
package com.peltario.album.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.peltario.album.R;
import com.peltario.album.ui.twinklingrefreshlayout.ViewAdapter;
import com.peltario.album.viewModel.WallpaperLabelViewModel;

public class FragmentWallpaperLabelBinding extends ViewDataBinding {

    public final TwinklingRefreshLayout twinklingRefreshLayout;
    public final RecyclerView recyclerView;

    public FragmentWallpaperLabelBinding(View root) {
        super(root);
        twinklingRefreshLayout = root.findViewById(R.id.twinklingRefreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        WallpaperLabelViewModel viewModel = (WallpaperLabelViewModel) variable;
        // Wired the same way as the video list; ViewAdapter decides which command runs on pull
        // down or pull up, and variableId plays no part.
        ViewAdapter.onRefreshAndLoadMoreCommand(twinklingRefreshLayout, viewModel.onRefreshCommand, viewModel.onLoadMoreCommand);
        return true;
    }
}
