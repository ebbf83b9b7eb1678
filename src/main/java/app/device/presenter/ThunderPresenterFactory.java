/*
 * Creates a ThunderPresenter whose repository field is still unset.
 */
package app.device.presenter;

public final class ThunderPresenterFactory {
    public static ThunderPresenter newInstance() {
        return new ThunderPresenter();
    }
}
