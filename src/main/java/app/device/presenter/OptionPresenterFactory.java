/*
 * Creates an OptionPresenter whose repository field is still unset.
 */
package app.device.presenter;

public final class OptionPresenterFactory {
    public static OptionPresenter newInstance() {
        return new OptionPresenter();
    }
}
