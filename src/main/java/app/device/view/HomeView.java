/*
 * Callbacks HomePresenter calls, one per lookup, with a Manual, a Thunder or an Auto; showLoading
 * comes from BaseView.
 */
package app.device.view;

import app.mvp.view.BaseView;
import com.talnedor.base.data.local.Auto;
import com.talnedor.base.data.local.Manual;
import com.talnedor.base.data.local.Thunder;

public interface HomeView extends BaseView {
    void showManual(Manual manual);

    void showThunder(Thunder thunder);

    void showAuto(Auto auto);
}
