/*
 * Bare view model for the main screen that only passes the application and data repository to its
 * base class.
 */
package com.peltario.album.viewModel;

import android.app.Application;

import com.peltario.common.base.BaseViewModel;
import com.peltario.common.http.data.DataRepository;

public class MainViewModel extends BaseViewModel<DataRepository> {

    public MainViewModel(Application application, DataRepository model) {
        super(application, model);
    }

}
