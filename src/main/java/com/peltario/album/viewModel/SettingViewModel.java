/*
 * View model for the settings screen, exposing commands to go back and to open the user agreement
 * or privacy policy in a web activity, with the page address and heading passed in a bundle.
 */
package com.peltario.album.viewModel;

import android.app.Application;
import android.os.Bundle;

import com.peltario.album.R;
import com.peltario.album.ui.activity.WebActivity;
import com.peltario.common.base.BaseViewModel;
import com.peltario.common.binding.command.BindingAction;
import com.peltario.common.binding.command.BindingCommand;
import com.peltario.common.http.data.DataRepository;

public class SettingViewModel extends BaseViewModel<DataRepository> {

    /**
     * Base address ending in an open query parameter; the app's name from resources is appended at
     * runtime.
     */
    public static final String USER_AGREEMENT_URL = "http://www.policy-host.example/cleanmaster/public-user-aggrement.html?cn=";

    public static final String PRIVACY_POLICY_URL = "http://www.policy-host.example/cleanmaster/public-user-privacy.html?cn=";

    public SettingViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    public BindingCommand back = new BindingCommand(new BindingAction() {
        @Override//按钮的逻辑处理
        public void call() {
            finish();
        }
    });

    //用户服务协议
    public BindingCommand userAgreement = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // WebActivity receives the address under "url" and the heading under "title"; an app
            // named X yields the agreement base address followed by X.
            Bundle bundle = new Bundle();
            bundle.putString("url",USER_AGREEMENT_URL+getApplication().getResources().getString(R.string.app_name));
            bundle.putString("title","用户协议");
            startActivity(WebActivity.class,bundle);
        }
    });

    //隐私政策
    public BindingCommand privacyPolicy = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Same bundle shape as the agreement command; only the base address and title differ.
            bundle.putString("url",PRIVACY_POLICY_URL+getApplication().getResources().getString(R.string.app_name));
            bundle.putString("title","隐私协议");
            startActivity(WebActivity.class,bundle);
        }
    });
}
