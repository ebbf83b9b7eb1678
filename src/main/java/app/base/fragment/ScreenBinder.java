/*
 * Sets a PresenterFragment's presenter field, with a type bound that makes the presenter match the
 * fragment.
 */
package app.base.fragment;

import app.core.base.mvp.BasePresenter;

public final class ScreenBinder {

    public final static <T extends BasePresenter<?>> void injectPresenter(final PresenterFragment<T> target, T presenter) {
        target.presenter = presenter;
    }
}
