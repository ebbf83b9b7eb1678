/*
 * Supplies a ConnectRepository: the given ConnectRealmRepository goes through the module's null
 * check, then that same object is returned after a second null check.
 */
package app.inject.module;

import app.data.source.ConnectRepository;
import app.data.source.realm.ConnectRealmRepository;

import dagger.internal.Preconditions;

public final class ConnectServiceFactory {

    public static ConnectRepository provideConnectService(ConnectServiceModule instance,
            ConnectRealmRepository connectService) {
        instance.provideConnectService(connectService);
        return Preconditions.checkNotNull(connectService, "Cannot return null from a non-@Nullable @Provides method");
    }
}
