/*
 * Builds presenters for AutoActivity and AutoSettingActivity and hands them to those activities.
 * Each public inject method calls a private bind method, which gets a new presenter from its
 * factory. The presenter is then given the helper and context from the ActivityComponent, plus a
 * repository built from AutoServiceModule and a new AutoRealmRepository, before PresenterBinder
 * attaches it. Instances come only from Builder, which requires the ActivityComponent and supplies
 * a default AutoServiceModule. Nothing is cached, so every injection builds a new presenter and
 * repository.
 */
package app.inject.activity;

import com.app.base.inject.component.ActivityComponent;
import com.app.base.presenter.BasePresenterInjector;
import app.base.activity.PresenterBinder;
import app.inject.module.AutoServiceFactory;
import app.inject.module.AutoServiceModule;
import app.device.presenter.AutoDetailPresenter;
import app.device.presenter.AutoDetailPresenterFactory;
import app.device.presenter.AutoDetailPresenterInjector;
import app.device.presenter.AutoPresenter;
import app.device.presenter.AutoPresenterFactory;
import app.device.presenter.AutoPresenterInjector;
import app.data.source.AutoRepository;
import app.data.source.realm.AutoRealmRepository;

import com.talnedor.biz.ui.activity.AutoActivity;
import com.talnedor.biz.ui.activity.AutoSettingActivity;

import dagger.internal.Preconditions;

public final class AutoInjectorImpl implements AutoInjector {
    /**
     * Set once in initialize and non-null there, because Builder.build refuses to construct
     * without it; it supplies helper() and context() to every presenter.
     */
    private ActivityComponent activityComponent;
    private AutoServiceModule autoServiceModule;

    private AutoInjectorImpl(Builder builder) {
        initialize(builder);
    }

    private AutoPresenter getAutoPresenter() {
        AutoPresenter autoPresenter = AutoPresenterFactory.newInstance();
        injectAutoPresenter(autoPresenter);
        return autoPresenter;
    }

    private AutoRepository getAutoRepository() {
        // Each call constructs a new AutoRealmRepository and passes it with the module to
        // AutoServiceFactory, so this code never reuses a repository between presenters.
        return AutoServiceFactory.provideAutoService(this.autoServiceModule, new AutoRealmRepository());
    }

    private AutoPresenter injectAutoPresenter(AutoPresenter autoPresenter) {
        // If the component returns null for the helper or the context, checkNotNull throws
        // NullPointerException with this message, and the presenter never reaches an activity.
        BasePresenterInjector.injectHelper(autoPresenter, Preconditions.checkNotNull(this.activityComponent.helper(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterInjector.injectContext(autoPresenter, Preconditions.checkNotNull(this.activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
        AutoPresenterInjector.injectService(autoPresenter, getAutoRepository());
        return autoPresenter;
    }

    /**
     * The setting screen receives an AutoDetailPresenter, not an AutoPresenter, and that presenter
     * is fully injected before PresenterBinder attaches it.
     */
    private AutoSettingActivity bindAutoSettingActivity(AutoSettingActivity autoSettingActivity) {
        PresenterBinder.injectPresenter(autoSettingActivity, getAutoDetailPresenter());
        return autoSettingActivity;
    }

    private AutoDetailPresenter getAutoDetailPresenter() {
        AutoDetailPresenter autoDetailPresenter = AutoDetailPresenterFactory.newInstance();
        injectAutoDetailPresenter(autoDetailPresenter);
        return autoDetailPresenter;
    }

    private AutoDetailPresenter injectAutoDetailPresenter(AutoDetailPresenter autoDetailPresenter) {
        BasePresenterInjector.injectHelper(autoDetailPresenter, Preconditions.checkNotNull(this.activityComponent.helper(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterInjector.injectContext(autoDetailPresenter, Preconditions.checkNotNull(this.activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
        AutoDetailPresenterInjector.injectService(autoDetailPresenter, getAutoRepository());
        return autoDetailPresenter;
    }

    @Override
    public void injectAutoSettingActivity(AutoSettingActivity autoSettingActivity) {
        bindAutoSettingActivity(autoSettingActivity);
    }

    @Override
    public void injectAutoActivity(AutoActivity autoActivity) {
        bindAutoActivity(autoActivity);
    }

    private AutoActivity bindAutoActivity(AutoActivity autoActivity) {
        PresenterBinder.injectPresenter(autoActivity, getAutoPresenter());
        return autoActivity;
    }

    private void initialize(Builder builder) {
        this.activityComponent = builder.activityComponent;
        this.autoServiceModule = builder.autoServiceModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AutoServiceModule autoServiceModule;
        private ActivityComponent activityComponent;

        private Builder() {}

        public Builder activityComponent(ActivityComponent activityComponent) {
            Preconditions.checkNotNull(activityComponent);
            this.activityComponent = activityComponent;
            return this;
        }

        public Builder autoServiceModule(AutoServiceModule autoServiceModule) {
            Preconditions.checkNotNull(autoServiceModule);
            this.autoServiceModule = autoServiceModule;
            return this;
        }

        /**
         * When no module was given, build creates a new AutoServiceModule and keeps it in the
         * builder, so a second build from the same builder shares that module. A missing
         * ActivityComponent throws IllegalStateException naming the component class.
         */
        public AutoInjector build() {
            if (this.autoServiceModule == null) {
                this.autoServiceModule = new AutoServiceModule();
            }
            if (this.activityComponent != null) {
                return new AutoInjectorImpl(this);
            }
            throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
        }
    }
}
