/*
 * Exposes an OptionRealmRepository as an OptionRepository, returning it unchanged and throwing on
 * null; the public no-argument constructor is what OptionComponent.Builder uses for its default
 * module.
 */
package app.inject.module;

import app.data.source.OptionRepository;
import app.data.source.realm.OptionRealmRepository;

public final class OptionServiceModule {
  public OptionServiceModule() {
  }

  public OptionRepository provideOptionService(OptionRealmRepository optionService) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionService, "optionService");
    return optionService;
  }
}
