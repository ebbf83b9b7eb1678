/*
 * Stand-in for the socket client library the app was built with (not served): a poster writes
 * bytes to a client's socket.
 */
package g.a.a.f

import java.io.IOException

interface b_2 {
    fun a(data: ByteArray)
}

/** Bytes for a socket that is not connected, or no longer, are dropped. */
internal fun write(client: g.a.a.b_2, data: ByteArray) {
    try {
        synchronized(client) {
            client.e().getOutputStream().apply { write(data); flush() }
        }
    } catch (e: IOException) {
    }
}
