/*
 * Exposes a ThunderRealmRepository as a ThunderRepository, returning it unchanged and throwing an
 * exception on null; ThunderComponent.Builder creates this module when none is set.
 */
package app.inject.module;

import app.data.source.ThunderRepository;
import app.data.source.realm.ThunderRealmRepository;

public final class ThunderServiceModule {
  public ThunderRepository provideThunderService(ThunderRealmRepository thunderService) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(
        thunderService,
        "thunderService");
    return thunderService;
  }
}
