/*
 * Supplies an AutoRepository: the given AutoRealmRepository goes through the module's null check,
 * then that same object is returned after a second null check.
 */
package app.inject.module;

import app.data.source.AutoRepository;
import app.data.source.realm.AutoRealmRepository;

import dagger.internal.Preconditions;

public final class AutoServiceFactory {

    public static AutoRepository provideAutoService(AutoServiceModule instance,
            AutoRealmRepository autoService) {
        instance.provideAutoService(autoService);
        return Preconditions.checkNotNull(autoService, "Cannot return null from a non-@Nullable @Provides method");
    }
}
