package app.di.component;

import android.content.Context;

/**
 * The application-wide component that the activity components depend on.
 */
public interface AppComponent {
    Context context();
}
