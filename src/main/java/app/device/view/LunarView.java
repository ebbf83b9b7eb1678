/*
 * Callback LunarPresenter uses to show the loaded Lunar value.
 */
package app.device.view;

import app.mvp.view.BaseView;
import com.talnedor.base.data.local.Lunar;

public interface LunarView extends BaseView {
    void showLunar(Lunar lunar);
}
