/*
 * Finds the video tab strip, its pager and the setting button; once the view model is bound, a tap
 * on setting runs its onSettingClick command.
 */
package com.peltario.album.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.peltario.album.R;
import com.peltario.album.viewModel.MainVideoViewModel;

public class FragmentMainVideoBinding extends ViewDataBinding {

    public final SlidingTabLayout tabLayout;
    public final ViewPager viewpager;
    public final TextView setting;

    public FragmentMainVideoBinding(View root) {
        super(root);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewpager = root.findViewById(R.id.viewpager);
        setting = root.findViewById(R.id.setting);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cast needs a MainVideoViewModel whatever variableId says; null is only noticed when
        // setting is tapped.
        MainVideoViewModel viewModel = (MainVideoViewModel) variable;
        setting.setOnClickListener(v -> viewModel.onSettingClick.execute());
        return true;
    }
}
