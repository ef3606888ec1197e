/*
 * Finds the three settings rows and, once it has the view model, routes each row's click to the
 * command of the same name.
 */
package com.peltario.album.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.peltario.album.R;
import com.peltario.album.viewModel.SettingViewModel;

public class ActivitySettingBinding extends ViewDataBinding {

    public final View back;
    public final View userAgreement;
    public final View privacyPolicy;

    public ActivitySettingBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        userAgreement = root.findViewById(R.id.userAgreement);
        privacyPolicy = root.findViewById(R.id.privacyPolicy);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // variableId is not checked; a value of another type throws ClassCastException here, while
        // null passes the cast and fails on the first click.
        SettingViewModel viewModel = (SettingViewModel) variable;
        back.setOnClickListener(v -> viewModel.back.execute());
        userAgreement.setOnClickListener(v -> viewModel.userAgreement.execute());
        privacyPolicy.setOnClickListener(v -> viewModel.privacyPolicy.execute());
        return true;
    }
}
