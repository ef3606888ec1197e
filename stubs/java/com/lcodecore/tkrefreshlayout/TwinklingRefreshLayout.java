/*
 * Stand-in for TwinklingRefreshLayout (not served here). It wraps one scrolling child: a drag down
 * while the child is at its top runs onRefresh; a drag up while the child is at its end shows the
 * bottom view and, while load-more is on, runs onLoadMore. The finish calls end those states.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private RefreshListenerAdapter refreshListener;
    private IBottomView bottomView;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setBottomView(IBottomView bottomView) {
        if (this.bottomView != null) {
            removeView(this.bottomView.getView());
        }
        this.bottomView = bottomView;
        bottomView.getView().setVisibility(GONE);
        addView(bottomView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void finishRefreshing() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.getView().setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        float dy = ev.getY() - downY;
        return dy > touchSlop && !canChildScroll(-1) || dy < -touchSlop && !canChildScroll(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release starts a refresh or load-more, and nothing moves during the drag:
        // unlike the library, this stub shows no header, does not shift the child and never calls
        // the bottom view's onPullingUp, onPullReleasing or reset.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !canChildScroll(-1)) {
                startRefresh();
            } else if (dy < -touchSlop && !canChildScroll(1)) {
                startLoadMore();
            }
        }
        return true;
    }

    private boolean canChildScroll(int direction) {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(direction);
    }

    private void startRefresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (bottomView != null) {
            bottomView.getView().setVisibility(VISIBLE);
        }
        if (!enableLoadmore || loadingMore || refreshListener == null) {
            return;
        }
        loadingMore = true;
        if (bottomView != null) {
            bottomView.startAnim(getHeight(), bottomView.getView().getHeight());
        }
        refreshListener.onLoadMore(this);
    }
}
