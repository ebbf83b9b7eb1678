/*
 * View contract for showing or hiding loading and for showing error messages, used by
 * ErrorSubscriber.
 */
package app.mvp.view;

public interface BaseView
{
    void showLoading();

    void showError(String message);

    void hideLoading();
}
