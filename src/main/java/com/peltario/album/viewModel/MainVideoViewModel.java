/*
 * View model for the main video screen; its settings command clears the activity's ad flag and
 * then opens the settings screen.
 */
package com.peltario.album.viewModel;

import android.app.Application;

import com.peltario.album.ui.activity.MainActivity;
import com.peltario.album.ui.activity.SettingActivity;
import com.peltario.common.base.BaseViewModel;
import com.peltario.common.binding.command.BindingAction;
import com.peltario.common.binding.command.BindingCommand;
import com.peltario.common.http.data.DataRepository;

public class MainVideoViewModel extends BaseViewModel<DataRepository> {

    public MainVideoViewModel(Application application, DataRepository model) {
        super(application, model);
    }


    /**
     * Set only by initData; onSettingClick dereferences it, so initData must run before the
     * command fires or a NullPointerException results.
     */
    private MainActivity mainActivity;

    public BindingCommand onSettingClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            mainActivity.setAdTag(false);
            startActivity(SettingActivity.class);
        }
    });

    public void initData(MainActivity activity) {
        mainActivity = activity;
    }

}
