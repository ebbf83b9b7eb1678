/*
 * Stand-in for the socket client library the app was built with (not served): the subscriber
 * that turns a connection's events into calls.
 */
package g.a.a

import io.reactivex.functions.Consumer

abstract class d_2 : Consumer<g.a.a.e.a_2> {

    /** Connected. */
    abstract fun c()

    /** Disconnected. */
    abstract fun d()

    /** A chunk of bytes read. */
    abstract fun e(data: ByteArray)

    override fun accept(event: g.a.a.e.a_2) = when (event.state) {
        g.a.a.e.a_2.State.CONNECTED -> c()
        g.a.a.e.a_2.State.DISCONNECTED -> d()
        g.a.a.e.a_2.State.RESPONSE -> e(event.data)
    }
}
