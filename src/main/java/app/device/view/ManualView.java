/*
 * Callback ManualPresenter uses to show a Manual found by index.
 */
package app.device.view;

import app.mvp.view.BaseView;
import com.talnedor.base.data.local.Manual;

public interface ManualView extends BaseView {
    void showManual(Manual manual);
}
