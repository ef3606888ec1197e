/*
 * Supplies only the layout, the variable id and a view model from the shared factory;
 * ActivitySettingBinding's setVariable attaches the three click commands.
 */
package com.peltario.album.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.peltario.album.R;
import com.peltario.album.app.AppViewModelFactory;
import com.peltario.album.databinding.ActivitySettingBinding;
import com.peltario.album.viewModel.SettingViewModel;
import com.peltario.common.base.BaseActivity;

/**
 * Back, the user agreement and the privacy policy; its layout binds each row to the view model.
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public SettingViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // Scoped to this activity, so the view model lasts as long as the screen, across
        // configuration changes.
        return ViewModelProviders.of(this, factory).get(SettingViewModel.class);
    }
}
