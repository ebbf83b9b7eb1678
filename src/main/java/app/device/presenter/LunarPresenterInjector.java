/*
 * Wires a LunarRepository into a LunarPresenter by writing its public field; call before loading.
 */
package app.device.presenter;

import app.data.source.LunarRepository;

public final class LunarPresenterInjector {
    public static void injectService(
            LunarPresenter instance, LunarRepository lunarService) {
        instance.lunarService = lunarService;
    }
}
