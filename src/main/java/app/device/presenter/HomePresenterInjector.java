/*
 * Assigns the CurveRepository to a HomePresenter's public field before its loads run.
 */
package app.device.presenter;

import app.data.source.CurveRepository;

public final class HomePresenterInjector {
    public static void injectService(
            HomePresenter instance, CurveRepository homeService) {
        instance.homeService = homeService;
    }
}
