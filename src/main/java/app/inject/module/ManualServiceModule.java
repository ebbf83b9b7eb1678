/*
 * Exposes a ManualRealmRepository as a ManualRepository, returning the argument unchanged and
 * throwing an exception if it is null.
 */
package app.inject.module;

import app.data.source.ManualRepository;
import app.data.source.realm.ManualRealmRepository;

public final class ManualServiceModule {

    public ManualRepository provideManualService(ManualRealmRepository manualService) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manualService, "manualService");
        return  manualService;
    }
}
