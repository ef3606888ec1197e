/*
 * Builds a three-tab video screen: each title in mTitles becomes both a VideoListFragment page in
 * a ViewPager and a tab in a SlidingTabLayout. Tab taps and page swipes each drive the other, so
 * the strip and the pager stay in step. selectedTabIndex remembers which tab title view carries
 * the highlight drawable, so the old highlight can be cleared before the new one is painted. All
 * wiring happens in initData, which also hands the host activity stored by initParam to the view
 * model.
 */
package com.peltario.album.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.peltario.album.R;
import com.peltario.album.app.AppViewModelFactory;
import com.peltario.album.bean.TabEntity;
import com.peltario.album.databinding.FragmentMainVideoBinding;
import com.peltario.album.ui.activity.MainActivity;
import com.peltario.album.viewModel.MainVideoViewModel;
import com.peltario.common.base.BaseFragment;

import java.util.ArrayList;

public class MainVideoFragment extends BaseFragment<FragmentMainVideoBinding,MainVideoViewModel> {

    /**
     * Index i here names page i, tab i and the title returned by getPageTitle(i); the page and tab
     * lists built in initData follow this order.
     */
    private String[] mTitles = {"热门推荐", "今日上新", "猜你喜欢"};
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    public MainActivity mainActivity;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index of the tab whose title view currently holds the highlight background; it starts at 0
     * to match the first page shown.
     */
    private int selectedTabIndex = 0;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_main_video;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public MainVideoViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(MainVideoViewModel.class);
    }


    public static MainVideoFragment newInstance() {
        return new MainVideoFragment();
    }

    @Override
    public void initParam() {
        super.initParam();
        // Unchecked cast: hosting this fragment in any activity other than MainActivity throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(mainActivity);
        mTabLayout = binding.tabLayout;
        mViewPager = binding.viewpager;
        // One list page per title; each page receives its title through its arguments.
        for (String title : mTitles) {
            mFragments.add(VideoListFragment.newInstance(title));
        }
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        // With three pages and a limit of 2, every page is within reach of any other, so once
        // created no page is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // The child FragmentManager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mTabLayout.setViewPager(mViewPager, mTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clear the old highlight before the index moves, otherwise two tabs would keep
                // the selected background.
                mTabLayout.getTitleView(selectedTabIndex).setBackground(null);
                // Changing the page also fires onPageSelected below, which performs the same
                // clear-and-paint swap; both paths end with only the new tab highlighted.
                mViewPager.setCurrentItem(position);
                selectedTabIndex = position;
                mTabLayout.getTitleView(selectedTabIndex).setBackgroundResource(R.drawable.bg_video_tab_select);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach the tab strip only through this call; the highlight then moves
                // exactly as it does in onTabSelect.
                mTabLayout.setCurrentTab(position);
                mTabLayout.getTitleView(selectedTabIndex).setBackground(null);
                selectedTabIndex = position;
                mTabLayout.getTitleView(selectedTabIndex).setBackgroundResource(R.drawable.bg_video_tab_select);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first tab's highlight is painted directly here because no selection callback has run
        // yet to paint it.
        mViewPager.setCurrentItem(0);
        mTabLayout.getTitleView(selectedTabIndex).setBackgroundResource(R.drawable.bg_video_tab_select);
    }


    /**
     * Serves the prebuilt fragments by position; mFragments and mTitles must stay the same length,
     * or getPageTitle would index past the array.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
