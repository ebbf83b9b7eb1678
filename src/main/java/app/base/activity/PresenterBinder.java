/*
 * Sets a PresenterActivity's presenter field, with a type bound that makes the presenter match the
 * activity.
 */
package app.base.activity;

import app.core.base.mvp.BasePresenter;

public final class PresenterBinder {

    public static <T extends BasePresenter<?>>void injectPresenter(final PresenterActivity<T> target, T presenter) {
        target.presenter = presenter;
    }
}
