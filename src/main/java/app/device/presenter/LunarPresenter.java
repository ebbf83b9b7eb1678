/*
 * Loads the single Lunar value for a LunarView: loadLunar calls showLoading, subscribes to
 * getLunar with an ErrorSubscriber bound to the view, and forwards the value to showLunar.
 */
package app.device.presenter;

import app.core.base.mvp.BasePresenter;
import app.mvp.presenter.ErrorSubscriber;
import app.core.base.util.ViewClickHelper;
import app.data.source.LunarRepository;
import app.device.view.LunarView;
import com.talnedor.base.data.local.Lunar;

public final class LunarPresenter extends BasePresenter<LunarView> {
    /**
     * Assigned by LunarPresenterInjector; must be set before loadLunar is called.
     */
    public LunarRepository lunarService;

    public LunarPresenter() {
    }

    public final void loadLunar() {
        getView().showLoading();

        ViewClickHelper.subscribe(lunarService.getLunar(), new ErrorSubscriber<Lunar>(getView()) {
            @Override
            public void onSuccess(Lunar lunar) {
                getView().showLunar(lunar);
            }
        }, getDisposables());
    }
}
