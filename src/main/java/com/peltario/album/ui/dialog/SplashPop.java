/*
 * Centered two-choice popup whose title, linked message text and button labels are set through the
 * Builder before it is shown. onCreate copies those fields into the views, so values changed
 * afterwards do not reach the screen. Agree and disagree taps go to the single OnSureClickListener
 * as onSure and onCancel. Neither button dismisses the popup, which leaves that to the listener.
 */
package com.peltario.album.ui.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.peltario.album.R;
import com.peltario.common.utils.Utils;

public class SplashPop extends CenterPopupView {

    /**
     * Empty strings give onCreate text to set when the Builder never supplied a title or label.
     */
    private String mTitle = "" ;
    private SpannableString mMessage;
    private TextView tvDisagree ;
    private TextView tvAgree ;
    private TextView tvTitle;
    private TextView tvContent;
    private String agreeText = "";
    private String disagreeText = "";
    public Context context ;
    public OnSureClickListener sureClickListener ;
    public SplashPop(@NonNull Context context) {
        super(context);
        this.context = context ;

    }

    public void setSureClickListener(OnSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }
    /**
     * Both callbacks receive the popup so the listener can dismiss it or keep it open.
     */
    public interface OnSureClickListener {
        void onSure(SplashPop pop);
        void onCancel(SplashPop pop);
    }

    @Override protected void onCreate() {
        super.onCreate();
        tvDisagree = findViewById(R.id.tv_close);
        tvAgree = findViewById(R.id.tv_agree);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvTitle.setText(mTitle);
        // LinkMovementMethod makes clickable spans in the SpannableString respond to taps; without
        // it, links would render but not react.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(mMessage);
        tvAgree.setText(agreeText);
        tvDisagree.setText(disagreeText);

        tvDisagree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureClickListener != null){
                    sureClickListener.onCancel(SplashPop.this);
                }
            }
        });
        tvAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureClickListener != null){
                    sureClickListener.onSure(SplashPop.this);
                }
            }
        });
    }

    @Override protected int getImplLayoutId() {
        return R.layout.splash_popup;
    }
    @Override protected int getPopupWidth() {
        return 0;
    }
    @Override protected int getPopupHeight() {
        return 0;
    }
    @Override protected int getMaxWidth() {
        return XPopupUtils.getAppWidth(Utils.getContext());
    }

    @Override protected int getMaxHeight() {
        return super.getMaxHeight();
    }
    @Override protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }


    /**
     * Each setter writes straight into the one SplashPop made in the constructor and returns the
     * builder for chaining, and create returns that same instance, so setters must run before the
     * popup's onCreate.
     */
    public static class Builder {
        private SplashPop mSplash ;

        public Builder(Context context) {
            mSplash = new SplashPop(context);
        }

        public SplashPop create(){
            return mSplash;
        }

        public Builder setTitle(String title){
            mSplash.mTitle = title ;
            return this ;
        }

        public Builder setContent(SpannableString content ){
            mSplash.mMessage = content;
            return this ;
        }

        public Builder setAgree(String agree){
            mSplash.agreeText = agree ;
            return this ;
        }
        public Builder setDisAgree(String disAgree){
            mSplash.disagreeText = disAgree ;
            return this ;
        }

    }
}
