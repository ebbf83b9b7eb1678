/*
 * Wires LunarActivity to a LunarPresenter on each call to inject. The presenter comes new from
 * LunarPresenterFactory and receives the helper and context of the ActivityComponent. It then gets
 * a LunarRepository that LunarServiceFactory produces from the stored module and a new
 * LunarRealmRepository, and only then is it passed to PresenterBinder. Builder is the only way to
 * construct the injector, and it fails unless the component was set.
 */
package app.inject.activity;

import com.app.base.inject.component.ActivityComponent;
import com.app.base.presenter.BasePresenterInjector;
import app.base.activity.PresenterBinder;
import app.inject.module.LunarServiceFactory;
import app.inject.module.LunarServiceModule;
import app.device.presenter.LunarPresenter;
import app.device.presenter.LunarPresenterFactory;
import app.device.presenter.LunarPresenterInjector;
import app.data.source.LunarRepository;
import app.data.source.realm.LunarRealmRepository;

import com.talnedor.biz.ui.activity.LunarActivity;

import dagger.internal.Preconditions;

public final class LunarInjectorImpl implements LunarInjector {
    private ActivityComponent activityComponent;
    /**
     * Holds either the module given to the builder or the default one build creates, and is passed
     * to every LunarServiceFactory call.
     */
    private LunarServiceModule lunarServiceModule;

    private LunarInjectorImpl(Builder builder) {
        initialize(builder);
    }

    private LunarPresenter getLunarPresenter() {
        LunarPresenter lunarPresenter = LunarPresenterFactory.newInstance();
        injectLunarPresenter(lunarPresenter);
        return lunarPresenter;
    }

    private LunarRepository getLunarRepository() {
        // No repository is kept between calls; each presenter leads to a separate
        // LunarRealmRepository.
        return LunarServiceFactory.provideLunarService(this.lunarServiceModule, new LunarRealmRepository());
    }

    private LunarPresenter injectLunarPresenter(LunarPresenter lunarPresenter) {
        // checkNotNull turns a null helper or context into a NullPointerException carrying this
        // message, so a misconfigured component fails here, at injection time.
        BasePresenterInjector.injectHelper(lunarPresenter, Preconditions.checkNotNull(this.activityComponent.helper(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterInjector.injectContext(lunarPresenter, Preconditions.checkNotNull(this.activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
        LunarPresenterInjector.injectService(lunarPresenter, getLunarRepository());
        return lunarPresenter;
    }

    @Override
    public void inject(LunarActivity lunarActivity) {
        bindLunarActivity(lunarActivity);
    }

    private void initialize(Builder builder) {
        this.activityComponent = builder.activityComponent;
        this.lunarServiceModule = builder.lunarServiceModule;
    }

    private LunarActivity bindLunarActivity(LunarActivity lunarActivity) {
        // The presenter is completely injected before binding, so the activity never sees it
        // without its service.
        PresenterBinder.injectPresenter(lunarActivity, getLunarPresenter());
        return lunarActivity;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private LunarServiceModule lunarServiceModule;
        private ActivityComponent activityComponent;

        private Builder() {}

        public Builder lunarServiceModule(LunarServiceModule lunarServiceModule) {
            Preconditions.checkNotNull(lunarServiceModule);
            this.lunarServiceModule = lunarServiceModule;
            return this;
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            Preconditions.checkNotNull(activityComponent);
            this.activityComponent = activityComponent;
            return this;
        }

        public LunarInjector build() {
            // The default applies only when lunarServiceModule(...) was never called, because that
            // setter rejects null.
            if (this.lunarServiceModule == null) {
                this.lunarServiceModule = new LunarServiceModule();
            }
            if (this.activityComponent != null) {
                return new LunarInjectorImpl(this);
            }
            throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
        }
    }
}
