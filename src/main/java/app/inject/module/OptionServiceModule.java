package app.inject.module;

import app.data.source.OptionRepository;
import app.data.source.realm.OptionRealmRepository;

public final class OptionServiceModule {
  public OptionServiceModule() {
  }

  /**
   * Returns the given realm repository itself, typed as OptionRepository.
   */
  public OptionRepository provideOptionService(OptionRealmRepository optionService) {
    kotlin.d0.d.k.e(optionService, "optionService");
    return optionService;
  }
}
