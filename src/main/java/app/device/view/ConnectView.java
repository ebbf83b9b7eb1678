/*
 * Callbacks ConnectPresenter calls with the name-filtered list and the delete result.
 */
package app.device.view;

import app.mvp.view.BaseView;
import com.talnedor.base.data.local.Connect;

import java.util.List;

public interface ConnectView extends BaseView {
    void showConnects(List<Connect> list);

    void showConnectToggle(boolean exist);
}
