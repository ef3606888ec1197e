/*
 * Centered notice popup with a title, an acknowledge button, a close icon and an advert area
 * chosen by a type string. The constructor stores the type, title and button text. onCreate puts
 * the texts in place and schedules the close icon and button to become visible one second later.
 * It then loads the advert matching the type. The close icon only dismisses, while the acknowledge
 * button dismisses and then notifies the OnKnowClickListener.
 */
package com.peltario.album.ui.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.peltario.ad.utils.AdvertUtils;
import com.peltario.album.R;
import com.peltario.common.utils.Utils;

public class WallPaperDetailPop extends CenterPopupView {

    public ImageView imgDel ;
    public Activity mActivity ;
    public OnKnowClickListener mKnowClickListener;
    private TextView tvTitle;
    private TextView tvKnow;
    /**
     * Selects the advert slot in onCreate and is also written to the log there.
     */
    private String type;
    private String title;
    private String know;
    private FrameLayout ad_container;


    public WallPaperDetailPop(@NonNull Activity activity,String type,String title,String know) {
        super(activity);
        this.mActivity = activity;
        this.type = type;
        this.title = title;
        this.know = know;

    }

    public void setOnKnowClickListener(OnKnowClickListener knowClickListener) {
        this.mKnowClickListener = knowClickListener;
    }

    public interface OnKnowClickListener {
        void onKnow();
    }

    @Override protected void onCreate() {
        super.onCreate();
        imgDel = findViewById(R.id.img_del);
        tvTitle = findViewById(R.id.tv_title);
        tvKnow = findViewById(R.id.tv_know);
        ad_container = findViewById(R.id.ad_container);
        tvTitle.setText(title);
        tvKnow.setText(know);


        // Posted on the activity's decor view, so the two controls turn visible 1000 ms after
        // onCreate, while the popup is already showing.
        mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override public void run() {
                imgDel.setVisibility(View.VISIBLE);
                tvKnow.setVisibility(VISIBLE);
            }
        },1000);

        Log.e("WallPaperDetailPop",type);
        // Each recognized type loads the advert slot of the same name, with a width of the app
        // width less two Utils.dip2px(2) margins. Any other type leaves the container without an
        // advert.
        switch (type){
            case "collection_banner":
                AdvertUtils.showInnerNativeAdvert(mActivity, "collection_banner", ad_container, XPopupUtils.getAppWidth(Utils.getContext()) -
                        Utils.dip2px(Utils.getContext(), 2) * 2, 0);
                break;
            case "download_banner":
                AdvertUtils.showInnerNativeAdvert(mActivity,"download_banner",ad_container,  XPopupUtils.getAppWidth(Utils.getContext()) -
                        Utils.dip2px(Utils.getContext(), 2) * 2, 0);
                break;
            case "download_success_banner":
                AdvertUtils.showInnerNativeAdvert(mActivity, "download_success_banner", ad_container,  XPopupUtils.getAppWidth(Utils.getContext()) -
                        Utils.dip2px(Utils.getContext(), 2) * 2, 0);
                break;
            case "setting_banner":
                AdvertUtils.showInnerNativeAdvert(mActivity, "setting_banner", ad_container, XPopupUtils.getAppWidth(Utils.getContext()) -
                        Utils.dip2px(Utils.getContext(), 2) * 2, 0);
                break;
            case "setting_success_banner":
                AdvertUtils.showInnerNativeAdvert(mActivity, "setting_success_banner", ad_container, XPopupUtils.getAppWidth(Utils.getContext()) -
                        Utils.dip2px(Utils.getContext(), 2) * 2, 0);
                break;
            default:
                break;
        }



        imgDel.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                  dismiss();
            }
        });
        // Dismisses before calling onKnow, so the listener runs with the popup already closing.
        tvKnow.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                if (mKnowClickListener != null){
                    mKnowClickListener.onKnow();
                }
            }
        });
    }

    @Override protected int getImplLayoutId() {
        return R.layout.wall_paper_detail_popup;
    }
    @Override protected int getPopupWidth() {
        return 0;
    }
    @Override protected int getPopupHeight() {
        return 0;
    }
    /**
     * Lets the popup grow to the app width so it can hold the full-width advert.
     */
    @Override protected int getMaxWidth() {
        return XPopupUtils.getAppWidth(Utils.getContext());
    }

    @Override protected int getMaxHeight() {
        return super.getMaxHeight();
    }
    @Override protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }





}
