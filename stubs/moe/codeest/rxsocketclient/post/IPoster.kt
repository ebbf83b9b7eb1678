/*
 * Stand-in for the RxSocketClient library the app was built with (not served): a poster writes
 * bytes to a client's socket.
 */
package moe.codeest.rxsocketclient.post

import moe.codeest.rxsocketclient.SocketClient
import java.io.IOException

interface IPoster {
    fun enqueue(data: ByteArray)
}

/** Bytes for a socket that is not connected, or no longer, are dropped. */
internal fun write(client: SocketClient, data: ByteArray) {
    try {
        synchronized(client) {
            client.getSocket().getOutputStream().apply { write(data); flush() }
        }
    } catch (e: IOException) {
    }
}
