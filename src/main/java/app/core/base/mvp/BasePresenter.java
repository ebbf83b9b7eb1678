package app.core.base.mvp;

import android.content.Context;

import app.core.base.util.ViewClickHelper;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Base of the screens' presenters: the view attached by its screen, the subscriptions it keeps,
 * and the helper and context that BasePresenterInjector sets.
 */
public class BasePresenter<V> {
    @Inject public ViewClickHelper helper;
    @Inject public Context context;

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
