/*
 * Builds the wallpaper category screen: one WallpaperLabelFragment page per title in mTitles,
 * shown in a ViewPager and mirrored by a SlidingTabLayout, with tab taps and page swipes each
 * driving the other. After the wiring it can open on a category named in its own arguments under
 * the key "data", matched against the titles by goToLabel; without arguments it opens on the first
 * page. goToLabel is public, so the host can also switch category later, once initData has built
 * the pager.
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
import com.peltario.album.databinding.FragmentMainWallpaperBinding;
import com.peltario.album.ui.activity.MainActivity;
import com.peltario.album.viewModel.MainWallpaperViewModel;
import com.peltario.common.base.BaseFragment;

import java.util.ArrayList;

public class MainWallpaperFragment extends BaseFragment<FragmentMainWallpaperBinding,MainWallpaperViewModel> {

    /**
     * Default only; it is replaced by the "data" argument whenever arguments are present.
     */
    private String label = "风景";
    /**
     * Each title is both the tab text and the label its page queries with; index i here is page i
     * and tab i.
     */
    private String[] mTitles = {"精选", "美女", "动漫", "欧美","体育","影视", "美食", "爱情", "风景", "动物", "明星",  "星空","旅游", "建筑","文字","唯美" };
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    public MainActivity mainActivity;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_main_wallpaper;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public MainWallpaperViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(MainWallpaperViewModel.class);
    }

    public static MainWallpaperFragment newInstance() {
        return new MainWallpaperFragment();
    }

    @Override
    public void initParam() {
        super.initParam();
        mainActivity = (MainActivity) getActivity();
    }


    @Override
    public void initData() {
        super.initData();
        mTabLayout = binding.tabLayout;
        mViewPager = binding.viewpager;
        for (String title : mTitles) {
            mFragments.add(WallpaperLabelFragment.newInstance(title));
        }
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        // With sixteen pages, a limit of 2 keeps the current page and up to two on each side; the
        // adapter detaches pages farther away, destroying their views but keeping the fragment
        // instances.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mTabLayout.setViewPager(mViewPager, mTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the page moves here; no tab background is changed, unlike the video
                // screen's highlight handling.
                mViewPager.setCurrentItem(position);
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
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields an empty string, which matches no title, so the pager stays on
            // its first page.
            label = bundle.getString("data","");
            goToLabel(label);
        }else {
            mViewPager.setCurrentItem(0);
        }

    }

    /**
     * Scans every title and jumps on each match; since the titles are unique that is at most one
     * jump, and an unknown or null label leaves the current page as it is. Example: a label equal
     * to mTitles[2] moves the pager to page 2.
     */
    public void goToLabel(String labelStr){
        for (int i=0;i<mTitles.length;i++){
            if (mTitles[i].equals(labelStr)){
                mViewPager.setCurrentItem(i);
            }
        }
    }


    /**
     * Hands out the prebuilt fragments by position; the count comes from mFragments while titles
     * come from mTitles, so both must keep the same length.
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
