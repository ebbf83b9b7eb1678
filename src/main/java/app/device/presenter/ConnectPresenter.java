/*
 * Lists Connect records by name and removes one by id for a ConnectView. Both actions call
 * showLoading first, then subscribe to a ConnectRepository call: toggleConnect sends the Boolean
 * from deleteById to showConnectToggle, and loadConnects sends the list from findByName to
 * showConnects.
 */
package app.device.presenter;

import app.core.base.mvp.BasePresenter;
import app.mvp.presenter.ErrorSubscriber;
import app.core.base.util.ViewClickHelper;
import app.data.source.ConnectRepository;
import app.device.view.ConnectView;
import com.talnedor.base.data.local.Connect;

import java.util.List;

public final class ConnectPresenter extends BasePresenter<ConnectView> {
    /**
     * Set through ConnectPresenterInjector before either action; the presenter never assigns it
     * itself.
     */
    public ConnectRepository connectService;

    public ConnectPresenter() {
    }

    public final void toggleConnect(final String id) {
        getView().showLoading();

        ViewClickHelper.subscribe(connectService.deleteById(id), new ErrorSubscriber<Boolean>(getView()) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Unboxing into handleToggle means a null result throws NullPointerException.
                handleToggle(aBoolean);
            }

            public void handleToggle(boolean exist) {
                getView().showConnectToggle(exist);
            }
        }, getDisposables());
    }

    public final void loadConnects(String connectName) {
        getView().showLoading();

        ViewClickHelper.subscribe(connectService.findByName(connectName), new ErrorSubscriber<List<Connect>>(getView()) {
            @Override
            public void onSuccess(List<Connect> list) {
                getView().showConnects(list);
            }
        }, getDisposables());
    }
}
