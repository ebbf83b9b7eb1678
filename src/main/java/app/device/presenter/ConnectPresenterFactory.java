package app.device.presenter;

public final class ConnectPresenterFactory implements dagger.internal.Factory<ConnectPresenter> {
    @Override
    public ConnectPresenter get() {
        return newInstance();
    }

    /**
     * Builds a bare presenter whose connectService stays null until it is injected.
     */
    public static ConnectPresenter newInstance() {
        return new ConnectPresenter();
    }
}
