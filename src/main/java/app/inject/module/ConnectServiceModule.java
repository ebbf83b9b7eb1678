/*
 * Exposes a ConnectRealmRepository as a ConnectRepository, returning the argument unchanged and
 * throwing an exception if it is null.
 */
package app.inject.module;

import app.data.source.ConnectRepository;
import app.data.source.realm.ConnectRealmRepository;

public final class ConnectServiceModule {
    public ConnectRepository provideConnectService(ConnectRealmRepository connectService) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectService, "connectService");
        return connectService;
    }
}
