/*
 * Drives a list screen of Auto records through one AutoRepository. Each of the three actions first
 * calls the view's showLoading, then subscribes to one repository call and routes its value to a
 * matching view method: deleteById goes to showAutoToggle, findAll to showAutos and clearAll to
 * showAutoMode. Each subscriber is built with the view and handed to ViewClickHelper.subscribe
 * together with the container from getDisposables.
 */
package app.device.presenter;

import app.core.base.mvp.BasePresenter;
import app.mvp.presenter.ErrorSubscriber;
import app.core.base.util.ViewClickHelper;
import app.data.source.AutoRepository;
import app.device.view.AutoView;
import com.talnedor.base.data.local.Auto;

import java.util.List;

public final class AutoPresenter extends BasePresenter<AutoView> {
    /**
     * Must be set, for example through AutoPresenterInjector, before any of the three actions
     * runs.
     */
    public AutoRepository autoService;

    public AutoPresenter() {
    }

    public final void toggleAuto(final String id) {
        getView().showLoading();

        ViewClickHelper.subscribe(autoService.deleteById(id), new ErrorSubscriber<Boolean>(getView()) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The Boolean is unboxed on the way into handleToggle, so a null value throws
                // NullPointerException here.
                handleToggle(aBoolean);
            }

            public void handleToggle(boolean exist) {
                getView().showAutoToggle(exist);
            }
        }, getDisposables());
    }

    public final void loadAutos() {
        getView().showLoading();

        ViewClickHelper.subscribe(autoService.findAll(), new ErrorSubscriber<List<Auto>>(getView()) {
            @Override
            public void onSuccess(List<Auto> list) {
                getView().showAutos(list);
            }
        }, getDisposables());
    }

    public final void loadAutoMode() {
        getView().showLoading();

        ViewClickHelper.subscribe(autoService.clearAll(), new ErrorSubscriber<Boolean>(getView()) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Same unboxing as in toggleAuto: a null result from clearAll throws
                // NullPointerException before showAutoMode is reached.
                handleMode(aBoolean);
            }

            public void handleMode(boolean exist) {
                getView().showAutoMode(exist);
            }
        }, getDisposables());
    }
}
