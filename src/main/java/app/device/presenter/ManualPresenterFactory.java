package app.device.presenter;

public final class ManualPresenterFactory implements f.a.a_2 {
    /**
     * Builds a bare presenter whose manualService stays null until it is injected.
     */
    public static ManualPresenter newInstance() {
        return new ManualPresenter();
    }
}
