/*
 * Supplies a ThunderRepository: the given ThunderRealmRepository goes through the module's null
 * check, then that same object is returned after a second null check.
 */
package app.inject.module;

import app.data.source.ThunderRepository;
import app.data.source.realm.ThunderRealmRepository;

import dagger.internal.Preconditions;

public final class ThunderServiceFactory {

  public static ThunderRepository provideThunderService(ThunderServiceModule instance,
      ThunderRealmRepository thunderService) {
    instance.provideThunderService(thunderService);
    return Preconditions.checkNotNull(thunderService, "Cannot return null from a non-@Nullable @Provides method");
  }
}
