/*
 * Builds a ConnectPresenter for each ConnectActivity injection and attaches it through
 * PresenterBinder. injectConnectActivity calls bindConnectActivity, which gets a new presenter
 * from ConnectPresenterFactory. Before binding, it fills in the helper and context from the
 * ActivityComponent plus a repository from ConnectServiceFactory. Builder must receive an
 * ActivityComponent, and ConnectServiceModule defaults to a new instance when none is given.
 * Nothing is cached between calls.
 */
package app.inject.activity;

import com.app.base.inject.component.ActivityComponent;
import com.app.base.presenter.BasePresenterInjector;
import app.base.activity.PresenterBinder;
import app.inject.module.ConnectServiceFactory;
import app.inject.module.ConnectServiceModule;
import app.device.presenter.ConnectPresenter;
import app.device.presenter.ConnectPresenterFactory;
import app.device.presenter.ConnectPresenterInjector;
import app.data.source.ConnectRepository;
import app.data.source.realm.ConnectRealmRepository;

import com.talnedor.biz.ui.activity.ConnectActivity;

import dagger.internal.Preconditions;

public final class ConnectInjectorImpl implements ConnectInjector {
    private ActivityComponent activityComponent;
    private ConnectServiceModule connectServiceModule;

    private ConnectInjectorImpl(Builder builder) {
        initialize(builder);
    }

    private ConnectPresenter getConnectPresenter() {
        ConnectPresenter connectPresenter = ConnectPresenterFactory.newInstance();
        injectConnectPresenter(connectPresenter);
        return connectPresenter;
    }

    private ConnectRepository getConnectRepository() {
        // A new ConnectRealmRepository is constructed on every call and given to the factory
        // together with the module held since construction.
        return ConnectServiceFactory.provideConnectService(this.connectServiceModule, new ConnectRealmRepository());
    }

    private ConnectPresenter injectConnectPresenter(ConnectPresenter connectPresenter) {
        // A null helper or context from the component makes checkNotNull throw
        // NullPointerException, so the activity is left without a presenter rather than receiving
        // a half-injected one.
        BasePresenterInjector.injectHelper(connectPresenter, Preconditions.checkNotNull(this.activityComponent.helper(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterInjector.injectContext(connectPresenter, Preconditions.checkNotNull(this.activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
        ConnectPresenterInjector.injectService(connectPresenter, getConnectRepository());
        return connectPresenter;
    }

    @Override
    public void injectConnectActivity(ConnectActivity connectActivity) {
        bindConnectActivity(connectActivity);
    }

    private void initialize(Builder builder) {
        this.activityComponent = builder.activityComponent;
        this.connectServiceModule = builder.connectServiceModule;
    }

    /**
     * Injection happens inside getConnectPresenter, so the presenter is complete by the time the
     * binder stores it in the activity.
     */
    private ConnectActivity bindConnectActivity(ConnectActivity connectActivity) {
        PresenterBinder.injectPresenter(connectActivity, getConnectPresenter());
        return connectActivity;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ConnectServiceModule connectServiceModule;
        private ActivityComponent activityComponent;

        private Builder() {}

        public Builder connectServiceModule(ConnectServiceModule connectServiceModule) {
            // Passing null throws NullPointerException at once, instead of falling back to the
            // default module in build.
            Preconditions.checkNotNull(connectServiceModule);
            this.connectServiceModule = connectServiceModule;
            return this;
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            Preconditions.checkNotNull(activityComponent);
            this.activityComponent = activityComponent;
            return this;
        }

        /**
         * Example: builder().activityComponent(c).build() yields an injector with a new
         * ConnectServiceModule, while builder().build() throws IllegalStateException because no
         * component was set.
         */
        public ConnectInjector build() {
            if (this.connectServiceModule == null) {
                this.connectServiceModule = new ConnectServiceModule();
            }
            if (this.activityComponent != null) {
                return new ConnectInjectorImpl(this);
            }
            throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
        }
    }
}
