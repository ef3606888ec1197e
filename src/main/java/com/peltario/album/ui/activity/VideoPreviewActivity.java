/*
 * Reads the file path that PickerActivity stored under "path" and starts playing it at once; back
 * taps reach the view model through the binding.
 */
package com.peltario.album.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.peltario.album.R;
import com.peltario.album.app.AppViewModelFactory;
import com.peltario.album.databinding.ActivityVideoPreviewBinding;
import com.peltario.album.viewModel.VideoPreviewViewModel;
import com.peltario.common.base.BaseActivity;

/**
 * Plays the video that was made, from the "path" extra.
 */
public class VideoPreviewActivity extends BaseActivity<ActivityVideoPreviewBinding, VideoPreviewViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_video_preview;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public VideoPreviewViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(VideoPreviewViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // The key must match the one PickerActivity's onFinish writes.
        binding.videoView.setVideoPath(getIntent().getStringExtra("path"));
        // Called right after setVideoPath; the video view starts playing once the file is
        // prepared.
        binding.videoView.start();
    }
}
