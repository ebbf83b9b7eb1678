package app.base.activity;

import com.app.core.mvp.BasePresenter;

/**
 * The presenter is assigned directly, so this class must stay where that field is visible.
 */
public final class PresenterBinder {

    public static <T extends BasePresenter<?>>void setPresenter(final PresenterActivity<T> target, T presenter) {
        target.presenter = presenter;
    }
}
