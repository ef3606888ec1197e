/*
 * Sets up a fragment the way BaseActivity sets up an activity, but in two lifecycle steps. The
 * binding is inflated in onCreateView. The view model is created and bound in onViewCreated, which
 * then wires its events to the host activity and runs the three init hooks in order.
 */
package com.peltario.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Fragment over a layout binding V and a view model VM, set up as BaseActivity does.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    protected V binding;
    protected VM viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is made only here, after the binding exists, so setVariable has a binding
        // to write into.
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        // Events are observed for this fragment's lifecycle but acted on by the host activity, so
        // a finish event closes that whole activity.
        BaseActivity.observeUIChange(viewModel, this, requireActivity());
        initParam();
        initData();
        initViewObservable();
    }

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        startActivity(BaseActivity.intentOf(getContext(), clz, bundle));
    }
}
