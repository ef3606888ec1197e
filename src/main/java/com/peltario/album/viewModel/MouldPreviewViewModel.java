/*
 * View model for the mould preview screen whose only behaviour is a back command that finishes the
 * screen through the base class.
 */
package com.peltario.album.viewModel;

import android.app.Application;

import com.peltario.common.base.BaseViewModel;
import com.peltario.common.binding.command.BindingAction;
import com.peltario.common.binding.command.BindingCommand;
import com.peltario.common.http.data.DataRepository;

public class MouldPreviewViewModel extends BaseViewModel<DataRepository> {

    public MouldPreviewViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    /**
     * Bound from the layout as the back button's handler.
     */
    public BindingCommand back = new BindingCommand(new BindingAction() {
        @Override//按钮的逻辑处理
        public void call() {
            finish();
        }
    });

}
