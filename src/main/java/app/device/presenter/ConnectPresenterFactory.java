package app.device.presenter;

public final class ConnectPresenterFactory implements f.a.a_2 {
    /**
     * Builds a bare presenter whose connectService stays null until it is injected.
     */
    public static ConnectPresenter newInstance() {
        return new ConnectPresenter();
    }
}
