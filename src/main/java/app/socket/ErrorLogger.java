package app.socket;

import android.util.Log;

import e.a.k.c_2;

/**
 * Shared error callback that logs only e.toString() under DeviceSender.TAG, without a stack trace.
 */
final class ErrorLogger<T> implements c_2<Throwable> {
    static final ErrorLogger<Throwable> INSTANCE = new ErrorLogger<>();

    @Override
    public final void a(Throwable e) {
        Log.e(DeviceSender.TAG, e.toString());
    }

}
