/*
 * Wires an AutoRepository into an AutoDetailPresenter by writing its public field; do this before
 * loading.
 */
package app.device.presenter;

import app.data.source.AutoRepository;

public final class AutoDetailPresenterInjector {
    public static void injectService(
            AutoDetailPresenter instance, AutoRepository autoService) {
        instance.autoService = autoService;
    }
}
