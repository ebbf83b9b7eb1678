/*
 * Wires a ConnectRepository into a ConnectPresenter by writing its public field; call before any
 * action.
 */
package app.device.presenter;

import app.data.source.ConnectRepository;

public final class ConnectPresenterInjector {
    public static void injectService(
            ConnectPresenter instance, ConnectRepository connectService) {
        instance.connectService = connectService;
    }
}
