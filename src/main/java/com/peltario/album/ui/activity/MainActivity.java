/*
 * initData builds both fragments once and adds them to one container; after that showTab only
 * switches which one is visible and keeps the two tab labels' selected state in step. A back
 * callback registered on this activity catches every back press, and only the popup's confirm ends
 * the activity.
 */
package com.peltario.album.ui.activity;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.lxj.xpopup.XPopup;
import com.peltario.album.R;
import com.peltario.album.app.AppViewModelFactory;
import com.peltario.album.databinding.ActivityMainBinding;
import com.peltario.album.ui.dialog.BackPressExitAppPop;
import com.peltario.album.ui.fragment.MainVideoFragment;
import com.peltario.album.ui.fragment.MainWallpaperFragment;
import com.peltario.album.viewModel.MainViewModel;
import com.peltario.common.base.BaseActivity;

/**
 * The wallpaper and video screens under two bottom tabs; both fragments stay alive while the
 * other shows. Back asks before the app closes.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    private Fragment wallpaperFragment;
    private Fragment videoFragment;

    /**
     * Cleared by the screens before they open another activity from here.
     */
    private boolean adTag = true;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        // Variable id passed to the binding; ActivityMainBinding ignores it.
        return 1;
    }

    @Override
    public MainViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(MainViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        wallpaperFragment = MainWallpaperFragment.newInstance();
        videoFragment = MainVideoFragment.newInstance();
        // One transaction adds both fragments to the same container and hides the video one, so
        // the wallpaper screen shows first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, wallpaperFragment)
                .add(R.id.container, videoFragment)
                .hide(videoFragment)
                .commit();
        // Matches the fragment that shows at start; from then on showTab sets both labels.
        binding.tabWallpaper.setSelected(true);
        binding.tabWallpaper.setOnClickListener(v -> showTab(true));
        binding.tabVideo.setOnClickListener(v -> showTab(false));
        // Enabled from the start and tied to this activity's lifecycle, so a back press opens the
        // popup and does not close the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BackPressExitAppPop pop = new BackPressExitAppPop.Builder(MainActivity.this).create();
                // Only confirming finishes; a popup closed without confirming leaves the activity
                // open.
                pop.setSureClickListener(exitPop -> {
                    exitPop.dismiss();
                    finish();
                });
                new XPopup.Builder(MainActivity.this).asCustom(pop).show();
            }
        });
    }

    /**
     * true shows the wallpaper fragment and hides the video one, false does the reverse; for
     * example, showTab(false) leaves tabVideo selected and tabWallpaper not.
     */
    private void showTab(boolean wallpaper) {
        getSupportFragmentManager().beginTransaction()
                .show(wallpaper ? wallpaperFragment : videoFragment)
                .hide(wallpaper ? videoFragment : wallpaperFragment)
                .commit();
        binding.tabWallpaper.setSelected(wallpaper);
        binding.tabVideo.setSelected(!wallpaper);
    }

    public void setAdTag(boolean adTag) {
        this.adTag = adTag;
    }
}
