/*
 * Exposes an AutoRealmRepository as an AutoRepository, returning the argument unchanged and
 * throwing if it is null.
 */
package app.inject.module;

import app.data.source.AutoRepository;
import app.data.source.realm.AutoRealmRepository;

public final class AutoServiceModule {

    public AutoRepository provideAutoService(AutoRealmRepository autoService) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(autoService, "autoService");
        return  autoService;
    }
}
