/*
 * RxJava Observer base that passes each emitted value to onSuccess, which subclasses override, and
 * reports to a BaseView. Completion hides the loading indicator. An error also hides it, then
 * shows the status message of a Retrofit HttpException or the errorMessage of a ServerException.
 * Any other throwable only hides the loading indicator.
 */
package app.mvp.presenter;

import app.mvp.view.BaseView;

import io.reactivex.Observer;

import kotlin.jvm.internal.Intrinsics;

public class ErrorSubscriber<T> implements Observer<T>
{
    private final BaseView view;

    public ErrorSubscriber(final BaseView baseView) {
        super();

        Intrinsics.checkNotNullParameter(baseView, "baseView");

        view = baseView;
    }

    @Override
    public void onError(final Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");

        view.hideLoading();

        if (e instanceof retrofit2.HttpException) {
            final String message = ((retrofit2.HttpException) e).message();
            Intrinsics.checkNotNullExpressionValue(message, "e.message()");
            view.showError(message);

            return;
        }

        if (e instanceof ServerException)
            view.showError(((ServerException) e).getErrorMessage());
    }

    @Override
    public void onNext(final T t) {
        onSuccess(t);
    }

    public void onSuccess(final T t) {
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    @Override
    public void onSubscribe(final io.reactivex.disposables.Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "p0");
    }
}
