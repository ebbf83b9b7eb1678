/*
 * Stand-in for the RxSocketClient library the app was built with (not served): the subscriber
 * that turns a connection's events into calls.
 */
package moe.codeest.rxsocketclient

import io.reactivex.functions.Consumer
import moe.codeest.rxsocketclient.meta.DataWrapper

abstract class SocketSubscriber : Consumer<DataWrapper> {

    /** Connected. */
    abstract fun onConnected()

    /** Disconnected. */
    abstract fun onDisconnected()

    /** A chunk of bytes read. */
    abstract fun onResponse(data: ByteArray)

    override fun accept(event: DataWrapper) = when (event.state) {
        DataWrapper.State.CONNECTED -> onConnected()
        DataWrapper.State.DISCONNECTED -> onDisconnected()
        DataWrapper.State.RESPONSE -> onResponse(event.data)
    }
}
