package app.di.component;

import android.content.Context;

import app.core.base.util.ViewClickHelper;
import app.di.module.ActivityModule;
import app.di.module.FragmentModule;

import com.app.base.inject.component.ActivityComponent;

import dagger.internal.Preconditions;

/**
 * The activity component that PresenterActivity and PresenterFragment build, written as Dagger
 * generates it.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    private final ActivityModule activityModule;

    private DaggerActivityComponent(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ViewClickHelper helper() {
        return new ViewClickHelper();
    }

    @Override
    public Context context() {
        return Preconditions.checkNotNull(activityModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private FragmentModule fragmentModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerActivityComponent(activityModule);
        }
    }
}
