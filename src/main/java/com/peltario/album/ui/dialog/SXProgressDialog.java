/*
 * Non-cancelable dialog fragment that shows a percentage label; callers push values through
 * setProgress once the view exists, and dismissing hides the label again.
 */
package com.peltario.album.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.peltario.album.R;

public class SXProgressDialog extends AppCompatDialogFragment {
    private TextView mProgress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.sxve_progress_dialog);
        // Back press and outside taps cannot close the dialog, so its owner must dismiss it.
        setCancelable(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sxve_progress_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mProgress = view.findViewById(R.id.progress);
    }

    /**
     * mProgress is assigned in onViewCreated, so this may only be called once the view is created.
     * The label is made visible on the first update, and a progress of 42 displays "42%".
     */
    public void setProgress(int progress) {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
        mProgress.setText(progress + "%");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Hiding the label here means it stays hidden until the next setProgress call makes it
        // visible again.
        mProgress.setVisibility(View.GONE);
        super.onDismiss(dialog);
    }
}
