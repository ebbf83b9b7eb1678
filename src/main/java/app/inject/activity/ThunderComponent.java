/*
 * Wires a ThunderActivity's presenter by hand. The Builder takes a required ActivityComponent and
 * an optional ThunderServiceModule, which gets a default if unset, and build passes both into the
 * component. On inject, a presenter is obtained from ThunderPresenterFactory.newInstance and given
 * helper and context from the ActivityComponent. It is then given a repository built from a new
 * ThunderRealmRepository, and PresenterBinder attaches it to the activity.
 */
package app.inject.activity;

import app.base.activity.PresenterBinder;
import com.app.base.inject.component.ActivityComponent;
import com.app.base.presenter.BasePresenterInjector;
import app.data.source.ThunderRepository;
import app.data.source.realm.ThunderRealmRepository;
import app.device.presenter.ThunderPresenter;
import app.device.presenter.ThunderPresenterFactory;
import app.device.presenter.ThunderPresenterInjector;
import app.inject.module.ThunderServiceFactory;
import app.inject.module.ThunderServiceModule;

import com.talnedor.biz.ui.activity.ThunderActivity;

import dagger.internal.Preconditions;

public final class ThunderComponent implements ThunderInjector {
  private ThunderServiceModule thunderModule;

  private ActivityComponent appComponent;

  private ThunderComponent(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.thunderModule = builder.thunderModule;
  }

  /**
   * A new ThunderRealmRepository is built on every call, so no two presenters created here share a
   * repository object.
   */
  private ThunderRepository getThunderService() {
    return ThunderServiceFactory.provideThunderService(thunderModule, new ThunderRealmRepository());
  }

  /**
   * Fills helper, then context, then service; a null helper or context from the ActivityComponent
   * throws NullPointerException before the service is set.
   */
  private ThunderPresenter injectThunderPresenter(ThunderPresenter instance) {
    BasePresenterInjector.injectHelper(
        instance, Preconditions.checkNotNull(appComponent.helper(), "Cannot return null from a non-@Nullable component method"));
    BasePresenterInjector.injectContext(
        instance, Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"));
    ThunderPresenterInjector.injectService(instance, getThunderService());
    return instance;
  }

  private ThunderPresenter createThunderHandler() {
    return injectThunderPresenter(ThunderPresenterFactory.newInstance());
  }

  private ThunderActivity injectThunder(ThunderActivity thunderActivity) {
    PresenterBinder.injectPresenter(thunderActivity, createThunderHandler());
    return thunderActivity;
  }

  @Override
  public void inject(ThunderActivity activity) {
    injectThunder(activity);
  }


  public static final class Builder {
    private ThunderServiceModule thunderModule;

    private ActivityComponent appComponent;

    private Builder() {
    }
    /**
     * checkNotNull rejects null, so a setter can never clear a value set earlier.
     */
    public Builder thunderModule(ThunderServiceModule thunderModule) {
      this.thunderModule = Preconditions.checkNotNull(thunderModule);
      return this;
    }

    public Builder appComponent(ActivityComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Only the module has a default; with no ActivityComponent set, build throws
     * IllegalStateException naming that type instead of returning the component.
     */
    public ThunderInjector build() {
      if (thunderModule == null) {
        this.thunderModule = new ThunderServiceModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new ThunderComponent(this);
    }
  }
}
