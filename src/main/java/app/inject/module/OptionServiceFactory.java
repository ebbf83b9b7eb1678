/*
 * Supplies an OptionRepository: the given OptionRealmRepository goes through the module's null
 * check, then that same object is returned after a second null check.
 */
package app.inject.module;

import app.data.source.OptionRepository;
import app.data.source.realm.OptionRealmRepository;

import dagger.internal.Preconditions;

public final class OptionServiceFactory {

  public static OptionRepository provideOptionService(OptionServiceModule instance,
      OptionRealmRepository optionService) {
    instance.provideOptionService(optionService);
    return Preconditions.checkNotNull(optionService, "Cannot return null from a non-@Nullable @Provides method");
  }
}
