package app.di.module;

import android.content.Context;

import com.talnedor.base.common.BaseApplication;

/**
 * Provides the application-wide objects: the application's context.
 */
public final class AppModule {
    private final BaseApplication application;

    public AppModule(BaseApplication application) {
        this.application = application;
    }

    public Context provideContext() {
        return application;
    }
}
