/*
 * Creates a ManualPresenter whose repository field is still unset.
 */
package app.device.presenter;

public final class ManualPresenterFactory {
    public static ManualPresenter newInstance() {
        return new ManualPresenter();
    }
}
