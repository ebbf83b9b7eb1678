/*
 * Loads one Auto record by id for a detail screen: loadAuto calls the view's showLoading, then
 * subscribes to the repository's findById result and hands the record to showAutoDetail.
 */
package app.device.presenter;

import app.core.base.mvp.BasePresenter;
import app.mvp.presenter.ErrorSubscriber;
import app.core.base.util.ViewClickHelper;
import app.data.source.AutoRepository;
import app.device.view.AutoDetailView;
import com.talnedor.base.data.local.Auto;

public final class AutoDetailPresenter extends BasePresenter<AutoDetailView> {
    /**
     * Set from outside, for example by AutoDetailPresenterInjector, before loadAuto runs; while it
     * is null, loadAuto throws NullPointerException right after showLoading.
     */
    public AutoRepository autoService;

    public AutoDetailPresenter() {
    }

    public final void loadAuto(String id) {
        getView().showLoading();

        ViewClickHelper.subscribe(autoService.findById(id), new ErrorSubscriber<Auto>(getView()) {
            @Override
            public void onSuccess(Auto auto) {
                getView().showAutoDetail(auto);
            }
        }, getDisposables());
    }
}
