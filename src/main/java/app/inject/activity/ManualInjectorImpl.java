package app.inject.activity;

import com.app.base.inject.component.ActivityComponent;
import com.app.base.presenter.BasePresenterInjector;
import app.base.activity.PresenterBinder;
import app.inject.module.ManualServiceFactory;
import app.inject.module.ManualServiceModule;
import app.device.presenter.ManualPresenter;
import app.device.presenter.ManualPresenterFactory;
import app.device.presenter.ManualPresenterInjector;
import app.data.source.ManualRepository;
import app.data.source.realm.ManualRealmRepository;

import com.talnedor.biz.ui.activity.ManualActivity;

import dagger.internal.Preconditions;

/**
 * Each ManualActivity injection gets a newly built ManualPresenter with its own new repository.
 */
public final class ManualInjectorImpl implements ManualInjector {
    private ActivityComponent activityComponent;
    private ManualServiceModule manualServiceModule;

    private ManualInjectorImpl(Builder builder) {
        initialize(builder);
    }

    private ManualPresenter getManualPresenter() {
        ManualPresenter manualPresenter = ManualPresenterFactory.newInstance();
        injectManualPresenter(manualPresenter);
        return manualPresenter;
    }

    private ManualRepository getManualRepository() {
        // Creates a new ManualRealmRepository per call; none is reused between presenters.
        return ManualServiceFactory.provideManualService(this.manualServiceModule, new ManualRealmRepository());
    }

    private ManualPresenter injectManualPresenter(ManualPresenter manualPresenter) {
        // Helper, then context, must be non-null from the component. Otherwise
        // NullPointerException carries this message before the repository is made.
        BasePresenterInjector.injectHelper(manualPresenter, Preconditions.checkNotNull(this.activityComponent.helper(), "Cannot return null from a non-@Nullable component method"));
        BasePresenterInjector.injectContext(manualPresenter, Preconditions.checkNotNull(this.activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
        ManualPresenterInjector.injectService(manualPresenter, getManualRepository());
        return manualPresenter;
    }

    @Override
    public void injectManualActivity(ManualActivity manualActivity) {
        bindManualActivity(manualActivity);
    }

    private void initialize(Builder builder) {
        this.activityComponent = builder.activityComponent;
        this.manualServiceModule = builder.manualServiceModule;
    }

    private ManualActivity bindManualActivity(ManualActivity manualActivity) {
        PresenterBinder.injectPresenter(manualActivity, getManualPresenter());
        return manualActivity;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ManualServiceModule manualServiceModule;
        private ActivityComponent activityComponent;

        private Builder() {}

        /**
         * Passing null fails here rather than falling back to the default module.
         */
        public Builder manualServiceModule(ManualServiceModule manualServiceModule) {
            Preconditions.checkNotNull(manualServiceModule);
            this.manualServiceModule = manualServiceModule;
            return this;
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            Preconditions.checkNotNull(activityComponent);
            this.activityComponent = activityComponent;
            return this;
        }

        /**
         * An unset module defaults to a new ManualServiceModule. The activity component is
         * required, and build throws IllegalStateException without it.
         */
        public ManualInjector build() {
            if (this.manualServiceModule == null) {
                this.manualServiceModule = new ManualServiceModule();
            }
            if (this.activityComponent != null) {
                return new ManualInjectorImpl(this);
            }
            throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
        }
    }
}
