/*
 * Callback AutoDetailPresenter uses to show one loaded Auto record.
 */
package app.device.view;

import app.mvp.view.BaseView;
import com.talnedor.base.data.local.Auto;

public interface AutoDetailView extends BaseView {
    void showAutoDetail(Auto auto);
}
