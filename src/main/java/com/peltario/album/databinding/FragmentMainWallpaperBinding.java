/*
 * Finds the wallpaper tab strip and its pager; setVariable binds nothing from the view model.
 */
package com.peltario.album.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.peltario.album.R;

public class FragmentMainWallpaperBinding extends ViewDataBinding {

    public final SlidingTabLayout tabLayout;
    public final ViewPager viewpager;

    public FragmentMainWallpaperBinding(View root) {
        super(root);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewpager = root.findViewById(R.id.viewpager);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning true for every id means no variable is ever reported as unknown.
        return true;
    }
}
