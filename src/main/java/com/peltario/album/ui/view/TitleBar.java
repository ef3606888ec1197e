/*
 * A reusable title bar that inflates its own layout, shows a title and has a back button that
 * triggers the host activity's back handling.
 */
package com.peltario.album.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltario.album.R;

public class TitleBar extends FrameLayout {

    private TextView tvTitle;

    private ImageView btnBack;

    /**
     * Taken from the constructor's context, so this view must be created with an Activity context
     * or the cast throws ClassCastException.
     */
    private Activity mActivity;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        tvTitle = findViewById(R.id.title);
        btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(view -> mActivity.onBackPressed());
    }

    public void setTitle(int titleId) {
        tvTitle.setText(titleId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button also gives up its space in the layout.
     */
    public void showBackButton(boolean isShow) {
        btnBack.setVisibility(isShow ? VISIBLE : GONE);
    }

}
