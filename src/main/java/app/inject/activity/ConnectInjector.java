/*
 * Declares the single entry point that equips a ConnectActivity with its presenter.
 */
package app.inject.activity;

import com.talnedor.biz.ui.activity.ConnectActivity;

public interface ConnectInjector {
    void injectConnectActivity(ConnectActivity connectActivity);
}
