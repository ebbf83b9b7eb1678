/*
 * A Throwable carrying an errorMessage string that ErrorSubscriber passes to the view.
 */
package app.mvp.presenter;

public final class ServerException extends Throwable
{
    private String errorMessage;

    public final String getErrorMessage() {
        return errorMessage;
    }
}
