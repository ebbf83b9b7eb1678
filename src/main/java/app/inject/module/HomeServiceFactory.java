/*
 * Supplies a CurveRepository: the given CurveRealmRepository goes through the home module's null
 * check, then that same object is returned after a second null check.
 */
package app.inject.module;

import app.data.source.CurveRepository;
import app.data.source.realm.CurveRealmRepository;

import dagger.internal.Preconditions;

public final class HomeServiceFactory {

    public static CurveRepository provideHomeService(HomeServiceModule instance,
            CurveRealmRepository homeService) {
        instance.provideHomeService(homeService);
        return Preconditions.checkNotNull(homeService, "Cannot return null from a non-@Nullable @Provides method");
    }
}
