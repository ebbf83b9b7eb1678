/*
 * Callbacks AutoPresenter calls with the loaded list and the Boolean results of its delete and
 * clear calls.
 */
package app.device.view;

import app.mvp.view.BaseView;
import com.talnedor.base.data.local.Auto;

import java.util.List;

public interface AutoView extends BaseView {
    void showAutos(List<Auto> list);

    void showAutoToggle(boolean exist);

    void showAutoMode(boolean exist);
}
