package app.base.fragment;

import com.app.core.mvp.BasePresenter;

public final class ScreenBinder {

    /**
     * Assigns the field directly, so its visibility must cover this package.
     */
    public final static <T extends BasePresenter<?>> void setPresenter(final PresenterFragment<T> target, T presenter) {
        target.presenter = presenter;
    }
}
