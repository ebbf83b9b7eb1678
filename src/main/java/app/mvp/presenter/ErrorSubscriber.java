package app.mvp.presenter;

import app.mvp.view.BaseView;

import e.a.f_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Any error ends loading; only two error types also produce a message.
 */
public class ErrorSubscriber<T> implements f_2<T>
{
    private final BaseView view;

    public ErrorSubscriber(final BaseView baseView) {
        super();

        Intrinsics.checkNotNullParameter(baseView, "baseView");

        view = baseView;
    }

    @Override
    public void a(final Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");

        // Loading is hidden before any message is shown, for every error type.
        view.hideLoading();

        // This branch returns, so an error matching both types shows one message.
        if (e instanceof i.a_2) {
            final String message = ((i.a_2) e).a();
            Intrinsics.checkNotNullExpressionValue(message, "e.message()");
            view.showError(message);

            return;
        }

        // Other error types end loading without showing any message.
        if (e instanceof ServerException)
            view.showError(((ServerException) e).getErrorMessage());
    }

    @Override
    public void c() {
        view.hideLoading();
    }

    /**
     * Nothing from the disposable is kept.
     */
    @Override
    public void e(final e.a.i.b_2 disposable) {
        Intrinsics.checkNotNullParameter(disposable, "p0");
    }
}
