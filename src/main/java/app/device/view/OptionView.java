/*
 * Callback OptionPresenter uses to show the loaded Option value.
 */
package app.device.view;

import app.mvp.view.BaseView;
import com.talnedor.base.data.local.Option;

public interface OptionView extends BaseView {
    void showOption(Option option);
}
