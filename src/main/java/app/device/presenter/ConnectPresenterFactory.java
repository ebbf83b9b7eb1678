/*
 * Creates a ConnectPresenter whose repository field is still unset.
 */
package app.device.presenter;

public final class ConnectPresenterFactory {
    public static ConnectPresenter newInstance() {
        return new ConnectPresenter();
    }
}
