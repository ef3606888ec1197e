/*
 * Bare view model for the wallpaper screen; it adds nothing beyond handing the application and
 * repository to its base class.
 */
package com.peltario.album.viewModel;

import android.app.Application;

import com.peltario.common.base.BaseViewModel;
import com.peltario.common.http.data.DataRepository;

public class MainWallpaperViewModel extends BaseViewModel<DataRepository> {

    public MainWallpaperViewModel(Application application, DataRepository model) {
        super(application, model);
    }

}
