/*
 * Wires an OptionRepository into an OptionPresenter by writing its public field; call before
 * loading.
 */
package app.device.presenter;

import app.data.source.OptionRepository;

public final class OptionPresenterInjector {
    public static void injectService(
            OptionPresenter instance, OptionRepository optionService) {
        instance.optionService = optionService;
    }
}
