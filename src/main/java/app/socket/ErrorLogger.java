/*
 * Logs each error from a socket connection stream as its string form under the sender's tag.
 */
package app.socket;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class ErrorLogger<T> implements Consumer<Throwable> {
    static final ErrorLogger<Throwable> INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable e) {
        Log.e(DeviceSender.TAG, e.toString());
    }

}
