/*
 * Stand-in for the socket client library the app was built with (not served): the socket
 * options and their builder. The app sets only a heartbeat, so head and tail stay unset.
 */
package g.a.a.e

class c_2(private val heartBeat: HeartBeat?) {

    /** Head bytes: none. */
    fun a(): ByteArray? = null

    fun b() = heartBeat

    /** Tail bytes: none. */
    fun c(): ByteArray? = null

    /** The bytes sent every interval (ms). */
    class HeartBeat(private val data: ByteArray?, private val interval: Long) {
        fun a() = data

        fun b() = interval
    }

    class a_2 {
        private var heartBeat: HeartBeat? = null

        fun e(data: ByteArray, interval: Long) = apply { heartBeat = HeartBeat(data, interval) }

        fun a() = c_2(heartBeat)
    }
}
