package app.di.module;

import com.talnedor.base.common.BaseApplication;

/**
 * The application-wide module, built from the application.
 */
public final class AppModule {
    public AppModule(BaseApplication application) {
    }
}
