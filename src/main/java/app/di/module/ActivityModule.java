package app.di.module;

import android.app.Activity;
import android.content.Context;

/**
 * Provides the screen's activity as the presenters' context.
 */
public final class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Context provideContext() {
        return activity;
    }
}
