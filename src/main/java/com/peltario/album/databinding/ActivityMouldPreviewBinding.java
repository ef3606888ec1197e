/*
 * Finds the template player and its two buttons; setVariable routes back taps to the view model,
 * while MouldPreviewActivity wires make itself.
 */
package com.peltario.album.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.peltario.album.R;
import com.peltario.album.viewModel.MouldPreviewViewModel;

public class ActivityMouldPreviewBinding extends ViewDataBinding {

    public final VideoView videoView;
    public final View back;
    public final View make;

    public ActivityMouldPreviewBinding(View root) {
        super(root);
        videoView = root.findViewById(R.id.videoView);
        back = root.findViewById(R.id.back);
        make = root.findViewById(R.id.make);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // variableId is ignored; anything but a MouldPreviewViewModel throws ClassCastException,
        // and null passes the cast but fails only when back is tapped.
        MouldPreviewViewModel viewModel = (MouldPreviewViewModel) variable;
        back.setOnClickListener(v -> viewModel.back.execute());
        return true;
    }
}
