/*
 * A footer for the refresh layout that shows a single hint text when no more data can load; every
 * pull and animation callback is left empty and getView hands back this view itself.
 */
package com.peltario.album.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.peltario.album.R;

public class FindRightNoMoreDataView extends FrameLayout implements IBottomView {
    /**
     * Default text copied into tvHint on attach; setHint replaces it.
     */
    private String hint = "- 更多图片 敬请期待 -";

    public FindRightNoMoreDataView(Context context) {
        this(context, null);
    }

    public FindRightNoMoreDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindRightNoMoreDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.find_right_no_more_data_view, this);
    }

    /**
     * Only takes effect if called before the view is attached, because the text is copied into the
     * TextView in onAttachedToWindow.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout inflated in the constructor must contain a TextView with id tvHint, or
        // findViewById yields null and setText throws.
        TextView tvHint = findViewById(R.id.tvHint);
        tvHint.setText(hint);

    }
}
