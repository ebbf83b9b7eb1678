package app.core.base.util;

import app.mvp.presenter.ErrorSubscriber;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Runs a presenter's query into its ErrorSubscriber and keeps the subscription with the presenter.
 */
public final class ViewClickHelper {

    @Inject
    public ViewClickHelper() {
    }

    public static <T> void subscribe(Observable<T> observable, ErrorSubscriber<T> subscriber, CompositeDisposable disposables) {
        disposables.add(observable.subscribe(subscriber::onNext, subscriber::onError, subscriber::onComplete, subscriber::onSubscribe));
    }
}
