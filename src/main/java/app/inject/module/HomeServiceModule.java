/*
 * Exposes a CurveRealmRepository as a CurveRepository, returning the argument unchanged and
 * throwing an exception if it is null.
 */
package app.inject.module;

import app.data.source.CurveRepository;
import app.data.source.realm.CurveRealmRepository;

public final class HomeServiceModule {
    public CurveRepository provideHomeService(CurveRealmRepository homeService) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeService, "HomeService");
        return homeService;
    }
}
