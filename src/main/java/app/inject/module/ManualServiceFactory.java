/*
 * Supplies a ManualRepository: the given ManualRealmRepository goes through the module's null
 * check, then that same object is returned after a second null check.
 */
package app.inject.module;

import app.data.source.ManualRepository;
import app.data.source.realm.ManualRealmRepository;

import dagger.internal.Preconditions;

public final class ManualServiceFactory {

    public static ManualRepository provideManualService(ManualServiceModule instance,
            ManualRealmRepository manualService) {
        instance.provideManualService(manualService);
        return Preconditions.checkNotNull(manualService, "Cannot return null from a non-@Nullable @Provides method");
    }
}
