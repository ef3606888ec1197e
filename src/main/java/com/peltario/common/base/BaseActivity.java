package com.peltario.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * Screen over a layout binding V and a view model VM: binds the view model into the layout, then
 * runs initParam, initData and initViewObservable, and carries out the view model's events.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    protected V binding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        observeUIChange(viewModel, this, this);
        initParam();
        initData();
        initViewObservable();
    }

    /**
     * Carries out the view model's start-activity, finish and dismiss-dialog events on the given
     * activity while the owner is active.
     */
    static void observeUIChange(BaseViewModel<?> viewModel, LifecycleOwner owner, FragmentActivity activity) {
        viewModel.getUC().startActivityEvent.observe(owner, activity::startActivity);
        viewModel.getUC().finishEvent.observe(owner, v -> activity.finish());
        viewModel.getUC().dismissDialogEvent.observe(owner, v -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        });
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        startActivity(intentOf(this, clz, bundle));
    }

    /**
     * An intent for the activity class, with the bundle, if any, as its extras.
     */
    static Intent intentOf(Context context, Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
