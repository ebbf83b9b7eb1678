/*
 * Gives HomeFragment its presenter on each call to inject. inject leads to bindHomeFragment, which
 * takes a new presenter from HomePresenterFactory and injects the helper and context from the
 * ActivityComponent. It then adds a repository that HomeServiceFactory makes from
 * HomeServiceModule and a new CurveRealmRepository, and hands the presenter to ScreenBinder rather
 * than the PresenterBinder the activity injectors use. Builder requires the component and defaults
 * the module.
 */
package app.inject.activity;

import com.app.base.inject.component.ActivityComponent;
import com.app.base.presenter.BasePresenterInjector;
import app.base.fragment.ScreenBinder;
import app.inject.module.HomeServiceFactory;
import app.inject.module.HomeServiceModule;
import app.device.presenter.HomePresenter;
import app.device.presenter.HomePresenterFactory;
import app.device.presenter.HomePresenterInjector;
import app.data.source.CurveRepository;
import app.data.source.realm.CurveRealmRepository;
import com.app.biz.ui.seed.HomeFragment;

import dagger.internal.Preconditions;

/**
 * Implements ServiceInjector for HomeFragment, wiring it with a HomePresenter backed by a
 * CurveRepository from HomeServiceModule.
 */
public final class DataInjectorImpl implements ServiceInjector {
    /**
     * Builder.build requires this, so it is non-null for the injector's whole life; every helper()
     * and context() call is made on it.
     */
    private ActivityComponent activityComponent;
    private HomeServiceModule homeServiceModule;

    private DataInjectorImpl(Builder builder) {
        initialize(builder);
    }

    private HomePresenter getHomePresenter() {
        HomePresenter homePresenter = HomePresenterFactory.newInstance();
        injectHomePresenter(homePresenter);
        return homePresenter;
    }

    private CurveRepository getCurveRepository() {
        // Returns whatever HomeServiceFactory produces from the module and a newly constructed
        // CurveRealmRepository, and a new one is requested for each presenter.
        return HomeServiceFactory.provideHomeService(this.homeServiceModule, new CurveRealmRepository());
    }

    private HomePresenter injectHomePresenter(HomePresenter homePresenter) {
        // The order is helper, then context, then service; a null from either component method
        // throws NullPointerException before the service is created.
        BasePresenterInjector.injectHelper(homePresenter, Preconditions.checkNotNull(this.activityComponent.helper(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterInjector.injectContext(homePresenter, Preconditions.checkNotNull(this.activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
        HomePresenterInjector.injectService(homePresenter, getCurveRepository());
        return homePresenter;
    }

    @Override
    public void inject(HomeFragment homeFragment) {
        bindHomeFragment(homeFragment);
    }

    private HomeFragment bindHomeFragment(HomeFragment homeFragment) {
        ScreenBinder.injectPresenter(homeFragment, getHomePresenter());
        return homeFragment;
    }

    private void initialize(Builder builder) {
        this.activityComponent = builder.activityComponent;
        this.homeServiceModule = builder.homeServiceModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private HomeServiceModule homeServiceModule;
        private ActivityComponent activityComponent;

        private Builder() {}

        /**
         * Rejects null with NullPointerException; leaving the module unset instead lets build
         * create a default HomeServiceModule.
         */
        public Builder homeServiceModule(HomeServiceModule homeServiceModule) {
            Preconditions.checkNotNull(homeServiceModule);
            this.homeServiceModule = homeServiceModule;
            return this;
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            Preconditions.checkNotNull(activityComponent);
            this.activityComponent = activityComponent;
            return this;
        }

        public ServiceInjector build() {
            if (this.homeServiceModule == null) {
                this.homeServiceModule = new HomeServiceModule();
            }
            // Without a component, the builder throws IllegalStateException whose message is the
            // component's canonical class name followed by "must be set".
            if (this.activityComponent != null) {
                return new DataInjectorImpl(this);
            }
            throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
        }
    }
}
