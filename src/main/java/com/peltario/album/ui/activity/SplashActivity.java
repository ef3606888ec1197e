/*
 * On launch a stored flag chooses between the consent popup and start. Agreeing stores the flag
 * and calls start; declining finishes without storing it, so the popup returns next time. start
 * initialises UmManager and calls guiYin, and the screen only moves on when marketCode emits.
 */
package com.peltario.album.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.lxj.xpopup.XPopup;
import com.peltario.album.R;
import com.peltario.album.app.AppViewModelFactory;
import com.peltario.album.databinding.ActivitySplashBinding;
import com.peltario.album.ui.dialog.SplashPop;
import com.peltario.album.utils.UmManager;
import com.peltario.album.viewModel.SettingViewModel;
import com.peltario.album.viewModel.SplashViewModel;
import com.peltario.common.base.BaseActivity;
import com.peltario.common.utils.SPUtils;
import com.peltario.common.utils.Utils;

/**
 * Launcher: asks once for consent to the user agreement and privacy policy, then initialises the
 * analytics, asks the server for this install's attribution and opens MainActivity.
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashViewModel> {

    /**
     * Any non-empty stored value counts as consent; onSure writes "1".
     */
    private static final String KEY_AGREED = "agreed_privacy";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public SplashViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(SplashViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // isEmpty covers both null and "", so a key that was never written counts as not agreed.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString(KEY_AGREED))) {
            showConsent();
        } else {
            start();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Opens the main screen whatever the attribution answered.
        viewModel.marketCode.observe(this, marketCode -> {
            startActivity(MainActivity.class, null);
            // Finishing removes the splash, so back from the main screen does not return to it.
            finish();
        });
    }

    private void showConsent() {
        String userAgreement = "《用户协议》";
        String privacyPolicy = "《隐私协议》";
        // Both link texts are built into the sentence, so linkWebPage always finds them.
        String text = "欢迎使用" + getString(R.string.app_name) + "！请您阅读并同意" + userAgreement + "和" + privacyPolicy
                + "，同意后我们将按协议为您提供服务。";
        SpannableString message = new SpannableString(text);
        linkWebPage(message, userAgreement, SettingViewModel.USER_AGREEMENT_URL, "用户协议");
        linkWebPage(message, privacyPolicy, SettingViewModel.PRIVACY_POLICY_URL, "隐私协议");
        SplashPop pop = new SplashPop.Builder(this)
                .setTitle("用户协议和隐私协议")
                .setContent(message)
                .setAgree("同意")
                .setDisAgree("不同意并退出")
                .create();
        pop.setSureClickListener(new SplashPop.OnSureClickListener() {
            @Override
            public void onSure(SplashPop pop) {
                // Saves consent, so initData skips the popup on later launches.
                SPUtils.getInstance().put(KEY_AGREED, "1");
                pop.dismiss();
                start();
            }

            @Override
            public void onCancel(SplashPop pop) {
                // Nothing is saved, so the next launch asks again.
                pop.dismiss();
                finish();
            }
        });
        new XPopup.Builder(this).asCustom(pop).show();
    }

    private void linkWebPage(SpannableString message, String part, String url, String title) {
        // indexOf finds the first occurrence, and the span covers exactly that text: for example,
        // a 6-character part at index 10 spans 10 to 16.
        int start = message.toString().indexOf(part);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                // The app name is appended to the base URL, so the page that opens depends on
                // R.string.app_name.
                bundle.putString("url", url + getString(R.string.app_name));
                bundle.putString("title", title);
                startActivity(WebActivity.class, bundle);
            }
        }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void start() {
        // Reached only after consent, either straight from initData or from onSure.
        UmManager.getInstance().init(this, Utils.getMetaData(this, "UMENG_CHANNEL"), Utils.getMetaData(this, "UMENG_APPKEY"));
        // Does not navigate; MainActivity is opened by the marketCode observer.
        viewModel.guiYin();
    }
}
