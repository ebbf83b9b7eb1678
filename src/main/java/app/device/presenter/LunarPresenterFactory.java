/*
 * Creates a LunarPresenter whose repository field is still unset.
 */
package app.device.presenter;

public final class LunarPresenterFactory {
    public static LunarPresenter newInstance() {
        return new LunarPresenter();
    }
}
