/*
 * Wires an OptionActivity's presenter by hand. The Builder takes a required ActivityComponent and
 * an optional OptionServiceModule, which gets a default if unset, and build passes both into the
 * component. On inject, a presenter is obtained from OptionPresenterFactory.newInstance and given
 * helper and context from the ActivityComponent. It is then given a repository built from a new
 * OptionRealmRepository, and PresenterBinder attaches it to the activity.
 */
package app.inject.activity;

import app.base.activity.PresenterBinder;
import com.app.base.inject.component.ActivityComponent;
import com.app.base.presenter.BasePresenterInjector;
import app.data.source.OptionRepository;
import app.data.source.realm.OptionRealmRepository;
import app.device.presenter.OptionPresenter;
import app.device.presenter.OptionPresenterFactory;
import app.device.presenter.OptionPresenterInjector;
import app.inject.module.OptionServiceFactory;
import app.inject.module.OptionServiceModule;

import com.talnedor.biz.ui.activity.OptionActivity;

import dagger.internal.Preconditions;

public final class OptionComponent implements OptionInjector {
  private OptionServiceModule optionModule;

  private ActivityComponent appComponent;

  private OptionComponent(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.optionModule = builder.optionModule;
  }

  /**
   * A new OptionRealmRepository is built on every call, so no two presenters created here share a
   * repository object.
   */
  private OptionRepository getOptionService() {
    return OptionServiceFactory.provideOptionService(optionModule, new OptionRealmRepository());
  }

  /**
   * Fills helper, then context, then service; a null helper or context from the ActivityComponent
   * throws NullPointerException before the service is set.
   */
  private OptionPresenter injectOptionPresenter(OptionPresenter instance) {
    BasePresenterInjector.injectHelper(
        instance, Preconditions.checkNotNull(appComponent.helper(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"));
    OptionPresenterInjector.injectService(instance, getOptionService());
    return instance;
  }

  private OptionPresenter createOptionHandler() {
    return injectOptionPresenter(OptionPresenterFactory.newInstance());
  }

  private OptionActivity injectOption(OptionActivity optionActivity) {
    PresenterBinder.injectPresenter(optionActivity, createOptionHandler());
    return optionActivity;
  }

  @Override
  public void inject(OptionActivity activity) {
    injectOption(activity);
  }


  public static final class Builder {
    private OptionServiceModule optionModule;

    private ActivityComponent appComponent;

    private Builder() {
    }
    /**
     * checkNotNull rejects null, so a setter can never clear a value set earlier.
     */
    public Builder optionModule(OptionServiceModule optionModule) {
      this.optionModule = Preconditions.checkNotNull(optionModule);
      return this;
    }

    public Builder appComponent(ActivityComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Only the module has a default; with no ActivityComponent set, build throws
     * IllegalStateException naming that type instead of returning a component.
     */
    public OptionInjector build() {
      if (optionModule == null) {
        this.optionModule = new OptionServiceModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new OptionComponent(this);
    }
  }
}
