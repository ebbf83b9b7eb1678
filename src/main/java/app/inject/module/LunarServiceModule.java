/*
 * Exposes a LunarRealmRepository as a LunarRepository, returning the argument unchanged and
 * throwing if it is null.
 */
package app.inject.module;

import app.data.source.LunarRepository;
import app.data.source.realm.LunarRealmRepository;

public final class LunarServiceModule {
  public LunarRepository provideLunarService(LunarRealmRepository lunarService) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lunarService, "lunarService");
    return  lunarService;
  }
}
