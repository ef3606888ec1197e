/*
 * Lists the device photos from MediaStore after a leading sample entry in a three-column grid. On
 * done, the adapter's list and the "newVideo" extra go to TemplateRenderer. A progress dialog
 * follows the render's percentage and is dismissed before VideoPreviewActivity opens the result
 * under "path".
 */
package com.peltario.album.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.peltario.album.R;
import com.peltario.album.adapter.PhotoPickerAdapter;
import com.peltario.album.app.AppViewModelFactory;
import com.peltario.album.databinding.ActivityPickerBinding;
import com.peltario.album.ui.dialog.SXProgressDialog;
import com.peltario.album.viewModel.PickerViewModel;
import com.peltario.common.base.BaseActivity;

import java.util.ArrayList;

import render.TemplateRenderer;

/**
 * Picks photos for a template: the sample first, then the device's photos, newest first. Done
 * hands the checked ones to the template renderer and opens the video it made.
 */
public class PickerActivity extends BaseActivity<ActivityPickerBinding, PickerViewModel> {

    private PhotoPickerAdapter mAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_picker;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public PickerViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(PickerViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        ArrayList<String> images = new ArrayList<>();
        // The sample sits at index 0, ahead of every photo, so each grid position is one more than
        // its cursor row.
        images.add("样片");
        // Only the file path column is read; try-with-resources closes the cursor, and a null
        // cursor leaves the list with just the sample.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // Rows come newest first because of the DATE_ADDED DESC sort.
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        }
        mAdapter = new PhotoPickerAdapter(images);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(mAdapter);
        binding.done.setOnClickListener(v -> make());
    }

    private void make() {
        ArrayList<String> photos = mAdapter.getImages();
        // An empty list stops before any dialog or render starts.
        if (photos.isEmpty()) {
            Toast.makeText(this, "请先选择照片", Toast.LENGTH_SHORT).show();
            return;
        }
        SXProgressDialog dialog = new SXProgressDialog();
        // showNow adds the dialog at once, so it already exists when the renderer first reports
        // progress.
        dialog.showNow(getSupportFragmentManager(), "progress");
        // The template comes from the newVideo extra that MouldPreviewActivity passed on.
        TemplateRenderer.render(this, getIntent().getStringExtra("newVideo"), photos, new TemplateRenderer.Listener() {
            @Override
            public void onProgress(int percent) {
                dialog.setProgress(percent);
            }

            @Override
            public void onFinish(String videoPath) {
                // Dismissed first; the result goes out under "path", the key VideoPreviewActivity
                // reads.
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("path", videoPath);
                startActivity(VideoPreviewActivity.class, bundle);
            }
        });
    }
}
