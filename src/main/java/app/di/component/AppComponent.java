package app.di.component;

/**
 * The application-wide component that the activity components depend on.
 */
public interface AppComponent {
}
