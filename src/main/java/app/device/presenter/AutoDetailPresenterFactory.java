/*
 * Creates a bare AutoDetailPresenter whose repository field is still unset.
 */
package app.device.presenter;

public final class AutoDetailPresenterFactory {
    public static AutoDetailPresenter newInstance() {
        return new AutoDetailPresenter();
    }
}
