/*
 * Keeps one factory per Application and builds each view model by reflection, always passing the
 * same stored application and repository.
 */
package com.peltario.album.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.peltario.album.R;
import com.peltario.common.http.data.DataRepository;

/**
 * Creates every view model of the app: each takes the application and the one DataRepository.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Volatile, so a thread that skips the lock still sees a fully built factory.
     */
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;
    private final DataRepository mRepository;

    private AppViewModelFactory(Application application, DataRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    public static AppViewModelFactory getInstance(Application application) {
        // Another Application replaces the factory, so view models made after that get a new
        // DataRepository built from base_url.
        if (INSTANCE == null || INSTANCE.mApplication != application) {
            synchronized (AppViewModelFactory.class) {
                // Checked again under the lock, so two threads that both passed the first test
                // build only one factory.
                if (INSTANCE == null || INSTANCE.mApplication != application) {
                    INSTANCE = new AppViewModelFactory(application, new DataRepository(application.getString(R.string.base_url)));
                }
            }
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // getConstructor only finds public constructors, so each view model needs a public
            // (Application, DataRepository) one.
            return modelClass.getConstructor(Application.class, DataRepository.class).newInstance(mApplication, mRepository);
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException is also a ReflectiveOperationException, so an exception
            // thrown inside a view model's constructor ends up here under the same message.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}
