/*
 * Finds the player and back button of the finished-video screen; setVariable routes back taps to
 * the view model, and VideoPreviewActivity sets the path.
 */
package com.peltario.album.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.peltario.album.R;
import com.peltario.album.viewModel.VideoPreviewViewModel;

public class ActivityVideoPreviewBinding extends ViewDataBinding {

    public final VideoView videoView;
    public final View back;

    public ActivityVideoPreviewBinding(View root) {
        super(root);
        videoView = root.findViewById(R.id.videoView);
        back = root.findViewById(R.id.back);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        VideoPreviewViewModel viewModel = (VideoPreviewViewModel) variable;
        // Each call replaces the previous back listener with one bound to this view model.
        back.setOnClickListener(v -> viewModel.back.execute());
        return true;
    }
}
