package app.inject.module;

import app.data.source.CurveRepository;
import app.data.source.realm.CurveRealmRepository;

public final class HomeServiceModule {
    /**
     * Returns the given realm repository itself, typed as CurveRepository.
     */
    public CurveRepository provideHomeService(CurveRealmRepository homeService) {
        kotlin.d0.d.k.e(homeService, "HomeService");
        return homeService;
    }
}
