package app.device.presenter;

public final class LunarPresenterFactory implements f.a.a_2 {
    /**
     * Builds a bare presenter whose lunarService stays null until it is injected.
     */
    public static LunarPresenter newInstance() {
        return new LunarPresenter();
    }
}
