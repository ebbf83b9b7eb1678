package app.device.presenter;

public final class AutoDetailPresenterFactory implements dagger.internal.Factory<AutoDetailPresenter> {
    /**
     * Builds a bare presenter whose autoService stays null until it is injected.
     */
    public static AutoDetailPresenter newInstance() {
        return new AutoDetailPresenter();
    }

    @Override
    public AutoDetailPresenter get() {
        return newInstance();
    }
}
