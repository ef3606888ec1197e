/*
 * Stand-in for the maker's ad module and the ad SDK behind it (an ad service is not rebuilt here):
 * it fills an ad slot with one plain placeholder that names the placement.
 */
package com.peltario.ad.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdvertUtils {

    public static void showInnerNativeAdvert(Context context, String placement, FrameLayout container, int width, int height) {
        TextView placeholder = new TextView(context);
        placeholder.setText("AD " + placement);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        container.removeAllViews();
        container.addView(placeholder, new FrameLayout.LayoutParams(width, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
