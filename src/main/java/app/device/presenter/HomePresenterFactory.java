/*
 * Creates a HomePresenter with no repository yet; inject one before use.
 */
package app.device.presenter;

public final class HomePresenterFactory {
    public static HomePresenter newInstance() {
        return new HomePresenter();
    }
}
