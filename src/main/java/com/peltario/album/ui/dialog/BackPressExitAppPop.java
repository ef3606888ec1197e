/*
 * Shows a centered exit-confirmation popup with confirm and cancel buttons and a native advert
 * slot. onCreate binds the views and sends a confirm tap to the listener set through
 * setSureClickListener. Cancel dismisses the popup itself, and onCreate then fills the advert
 * container. The popup never closes itself on confirm, so the listener decides whether to exit or
 * dismiss.
 */
package com.peltario.album.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.peltario.ad.utils.AdvertUtils;
import com.peltario.album.R;
import com.peltario.common.utils.Utils;

public class BackPressExitAppPop extends CenterPopupView {

    private TextView tv_ensure;
    public Context context;
    /**
     * Null until setSureClickListener is called; a confirm tap with no listener does nothing.
     */
    public OnSureClickListener sureClickListener;
    private FrameLayout ad_container;
    private TextView tv_cancel;

    public BackPressExitAppPop(@NonNull Context context) {
        super(context);
        this.context = context;

    }

    public void setSureClickListener(OnSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    public interface OnSureClickListener {
        void onSure(BackPressExitAppPop pop);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_ensure = findViewById(R.id.tv_ensure);
        tv_cancel = findViewById(R.id.tv_cancel);
        ad_container = findViewById(R.id.ad_container);
        tv_ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureClickListener != null) {
                    sureClickListener.onSure(BackPressExitAppPop.this);
                }
            }
        });

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The advert width is the app width less two margins of Utils.dip2px(context, 2); for an
        // app width of 1080 and a converted value of 6, this passes 1068.
        AdvertUtils.showInnerNativeAdvert(context, "exitapp_banner", ad_container, XPopupUtils.getAppWidth(Utils.getContext()) -
                Utils.dip2px(context, 2) * 2, 0);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.back_press_exit_app_popup;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * Caps the popup at the full app width so the full-width advert fits.
     */
    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getAppWidth(Utils.getContext());
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    public static class Builder {
        private BackPressExitAppPop exitAppPop;

        public Builder(Context context) {
            exitAppPop = new BackPressExitAppPop(context);
        }

        /**
         * Returns the one instance built in the constructor, so repeated calls give the same
         * popup.
         */
        public BackPressExitAppPop create() {
            return exitAppPop;
        }
    }


}
