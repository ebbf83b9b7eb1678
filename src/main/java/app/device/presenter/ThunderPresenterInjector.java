/*
 * Wires a ThunderRepository into a ThunderPresenter by writing its public field; call before
 * loading.
 */
package app.device.presenter;

import app.data.source.ThunderRepository;

public final class ThunderPresenterInjector {
    public static void injectService(
            ThunderPresenter instance, ThunderRepository thunderService) {
        instance.thunderService = thunderService;
    }
}
