/*
 * Assigns the AutoRepository to an AutoPresenter's public field before its actions run.
 */
package app.device.presenter;

import app.data.source.AutoRepository;

public final class AutoPresenterInjector {
    public static void injectService(
            AutoPresenter instance, AutoRepository autoService) {
        instance.autoService = autoService;
    }
}
