/*
 * Fetches one Thunder by grade for a ThunderView: loadThunder calls showLoading, then subscribes
 * to findByGrade and passes the resulting record to showThunder.
 */
package app.device.presenter;

import app.core.base.mvp.BasePresenter;
import app.mvp.presenter.ErrorSubscriber;
import app.core.base.util.ViewClickHelper;
import app.data.source.ThunderRepository;
import app.device.view.ThunderView;
import com.talnedor.base.data.local.Thunder;

public final class ThunderPresenter extends BasePresenter<ThunderView> {
    /**
     * Must be set by ThunderPresenterInjector before loadThunder is called, or the call throws
     * NullPointerException.
     */
    public ThunderRepository thunderService;

    public ThunderPresenter() {
    }

    public final void loadThunder(int index) {
        getView().showLoading();

        ViewClickHelper.subscribe(thunderService.findByGrade(index), new ErrorSubscriber<Thunder>(getView()) {
            @Override
            public void onSuccess(Thunder thunder) {
                getView().showThunder(thunder);
            }
        }, getDisposables());
    }
}
