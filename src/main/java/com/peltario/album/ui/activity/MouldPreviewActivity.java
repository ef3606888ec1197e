/*
 * Takes the template from its intent extras: "video" feeds the player, and the whole extras bundle
 * goes on to PickerActivity, which later reads "newVideo" from it.
 */
package com.peltario.album.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.peltario.album.R;
import com.peltario.album.app.AppViewModelFactory;
import com.peltario.album.databinding.ActivityMouldPreviewBinding;
import com.peltario.album.viewModel.MouldPreviewViewModel;
import com.peltario.common.base.BaseActivity;

/**
 * Plays a template's video; make opens the photo picker for it with the same id, video and
 * newVideo.
 */
public class MouldPreviewActivity extends BaseActivity<ActivityMouldPreviewBinding, MouldPreviewViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mould_preview;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public MouldPreviewViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(MouldPreviewViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        binding.videoView.setVideoPath(getIntent().getStringExtra("video"));
        // Playback starts as soon as the screen is set up; nothing here pauses or loops it.
        binding.videoView.start();
        // Passing getExtras on unchanged keeps id, video and newVideo together for the picker.
        binding.make.setOnClickListener(v -> startActivity(PickerActivity.class, getIntent().getExtras()));
    }
}
