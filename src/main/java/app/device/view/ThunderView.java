/*
 * Callback ThunderPresenter uses to show a Thunder found by grade.
 */
package app.device.view;

import app.mvp.view.BaseView;
import com.talnedor.base.data.local.Thunder;

public interface ThunderView extends BaseView {
    void showThunder(Thunder thunder);
}
