/*
 * Holds a model and the subscriptions of its requests, and turns navigation, finish and dialog
 * requests into one-off events. Each event is delivered to a single observer, and its
 * subscriptions live only as long as the view model.
 */
package com.peltario.common.base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.peltario.common.bus.event.SingleLiveEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * View model over a model M; navigation, finish and dialog requests reach the screen as events
 * that BaseActivity and BaseFragment observe.
 */
public class BaseViewModel<M> extends AndroidViewModel {

    protected M model;

    private final UIChangeLiveData uc = new UIChangeLiveData();

    /**
     * Collects every request subscription passed to addSubscribe, so onCleared can drop them
     * together.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    public UIChangeLiveData getUC() {
        return uc;
    }

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        // The intent is built against the application context; the observing activity starts it.
        uc.startActivityEvent.setValue(BaseActivity.intentOf(getApplication(), clz, bundle));
    }

    public void finish() {
        uc.finishEvent.call();
    }

    public void dismissDialog() {
        uc.dismissDialogEvent.call();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes all pending requests, so no answer reaches a view model that is gone.
        mCompositeDisposable.clear();
    }

    public static final class UIChangeLiveData {
        public final SingleLiveEvent<Intent> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
    }
}
