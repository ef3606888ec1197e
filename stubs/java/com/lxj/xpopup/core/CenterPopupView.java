/*
 * Stand-in for XPopup's CenterPopupView (not served here). show() lays the popup's layout, centred
 * over a dim layer, on its activity's window and runs onCreate the first time; back or dismiss()
 * takes it off again.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;

public class CenterPopupView extends FrameLayout {

    private boolean created;

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            dismiss();
        }
    };

    public CenterPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        // Clickable so that touches outside the content stop here, but unlike XPopup's default, a
        // touch outside does not dismiss the popup.
        setClickable(true);
    }

    public CenterPopupView show() {
        Activity activity = activityOf(getContext());
        if (getParent() != null || activity == null) {
            return this;
        }
        if (!created) {
            LayoutParams params = new LayoutParams(size(getPopupWidth(), getMaxWidth()), size(getPopupHeight(), getMaxHeight()), Gravity.CENTER);
            addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false), params);
            created = true;
            onCreate();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback((ComponentActivity) activity, backCallback);
        }
        return this;
    }

    public void dismiss() {
        backCallback.remove();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * The popup's size in one direction: the given size, else the maximum, else as large as its
     * content.
     */
    private static int size(int size, int max) {
        return size > 0 ? size : max > 0 ? max : LayoutParams.WRAP_CONTENT;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected void onCreate() {
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /**
     * This stub never calls it and adds or removes the popup at once, while XPopup runs this
     * animator on show and dismiss.
     */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }
}
