/*
 * Creates an AutoPresenter with no repository yet; inject one before use.
 */
package app.device.presenter;

public final class AutoPresenterFactory {
    public static AutoPresenter newInstance() {
        return new AutoPresenter();
    }
}
