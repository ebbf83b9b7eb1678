/*
 * Fetches one Manual by its sequence index for a ManualView: loadManual calls showLoading, then
 * subscribes to findBySeqn and passes the resulting record to showManual.
 */
package app.device.presenter;

import app.core.base.mvp.BasePresenter;
import app.mvp.presenter.ErrorSubscriber;
import app.core.base.util.ViewClickHelper;
import app.data.source.ManualRepository;
import app.device.view.ManualView;
import com.talnedor.base.data.local.Manual;

public final class ManualPresenter extends BasePresenter<ManualView> {
    /**
     * Must be set by ManualPresenterInjector before loadManual is called, or the call throws
     * NullPointerException.
     */
    public ManualRepository manualService;

    public ManualPresenter() {
    }

    public final void loadManual(int index) {
        getView().showLoading();

        ViewClickHelper.subscribe(manualService.findBySeqn(index), new ErrorSubscriber<Manual>(getView()) {
            @Override
            public void onSuccess(Manual manual) {
                getView().showManual(manual);
            }
        }, getDisposables());
    }
}
