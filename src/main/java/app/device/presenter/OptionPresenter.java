/*
 * Loads the single Option value for an OptionView: loadOption calls showLoading, subscribes to
 * getOption with an ErrorSubscriber bound to the view, and forwards the value to showOption.
 */
package app.device.presenter;

import app.core.base.mvp.BasePresenter;
import app.mvp.presenter.ErrorSubscriber;
import app.core.base.util.ViewClickHelper;
import app.data.source.OptionRepository;
import app.device.view.OptionView;
import com.talnedor.base.data.local.Option;

public final class OptionPresenter extends BasePresenter<OptionView> {
    /**
     * Assigned by OptionPresenterInjector; must be set before loadOption is called.
     */
    public OptionRepository optionService;

    public OptionPresenter() {
    }

    public final void loadOption() {
        getView().showLoading();

        ViewClickHelper.subscribe(optionService.getOption(), new ErrorSubscriber<Option>(getView()) {
            @Override
            public void onSuccess(Option option) {
                getView().showOption(option);
            }
        }, getDisposables());
    }
}
