/*
 * Wires a ManualRepository into a ManualPresenter by writing its public field; call before
 * loading.
 */
package app.device.presenter;

import app.data.source.ManualRepository;

public final class ManualPresenterInjector {
    public static void injectService(
            ManualPresenter instance, ManualRepository manualService) {
        instance.manualService = manualService;
    }
}
