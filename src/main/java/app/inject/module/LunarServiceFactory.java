/*
 * Supplies a LunarRepository: the given LunarRealmRepository goes through the module's null check,
 * then that same object is returned after a second null check.
 */
package app.inject.module;

import app.data.source.LunarRepository;
import app.data.source.realm.LunarRealmRepository;

import dagger.internal.Preconditions;

public final class LunarServiceFactory {

  public static LunarRepository provideLunarService(LunarServiceModule instance,
      LunarRealmRepository lunarService) {
    instance.provideLunarService(lunarService);
    return Preconditions.checkNotNull(lunarService, "Cannot return null from a non-@Nullable @Provides method");
  }
}
