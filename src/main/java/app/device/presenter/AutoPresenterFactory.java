package app.device.presenter;

public final class AutoPresenterFactory implements dagger.internal.Factory<AutoPresenter> {
    /**
     * Builds a bare presenter whose autoService stays null until it is injected.
     */
    public static AutoPresenter newInstance() {
        return new AutoPresenter();
    }

    @Override
    public AutoPresenter get() {
        return newInstance();
    }
}
