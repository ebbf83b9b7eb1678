/*
 * Feeds a HomeView from one CurveRepository with three independent lookups: a Manual by sequence
 * index, a Thunder by grade and an Auto for a given Date. Each method calls showLoading,
 * subscribes to its repository call with an ErrorSubscriber tied to the view, and passes the
 * result to the matching show method. The three calls share the repository field and the
 * disposables container, and no method depends on another having run first.
 */
package app.device.presenter;

import app.core.base.mvp.BasePresenter;
import app.mvp.presenter.ErrorSubscriber;
import app.core.base.util.ViewClickHelper;
import app.data.source.CurveRepository;
import app.device.view.HomeView;
import com.talnedor.base.data.local.Auto;
import com.talnedor.base.data.local.Manual;
import com.talnedor.base.data.local.Thunder;

import java.util.Date;

public final class HomePresenter extends BasePresenter<HomeView> {
    /**
     * Holds a CurveRepository set by HomePresenterInjector; every load method reads it, so it must
     * be set first.
     */
    public CurveRepository homeService;

    public HomePresenter() {
    }

    public final void loadManual(int index) {
        getView().showLoading();

        ViewClickHelper.subscribe(homeService.findManualBySeqn(index), new ErrorSubscriber<Manual>(getView()) {
            @Override
            public void onSuccess(Manual manual) {
                getView().showManual(manual);
            }
        }, getDisposables());
    }

    public final void loadThunder(int index) {
        getView().showLoading();

        ViewClickHelper.subscribe(homeService.findThunderByGrade(index), new ErrorSubscriber<Thunder>(getView()) {
            @Override
            public void onSuccess(Thunder thunder) {
                getView().showThunder(thunder);
            }
        }, getDisposables());
    }

    /**
     * The Date goes straight to findAutoByTime; the caller chooses the instant, such as the
     * current time.
     */
    public final void loadAutoAtTime(Date now) {
        getView().showLoading();

        ViewClickHelper.subscribe(homeService.findAutoByTime(now), new ErrorSubscriber<Auto>(getView()) {
            @Override
            public void onSuccess(Auto auto) {
                getView().showAuto(auto);
            }
        }, getDisposables());
    }
}
