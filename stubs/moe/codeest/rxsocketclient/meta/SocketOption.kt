/*
 * Stand-in for the RxSocketClient library the app was built with (not served): the socket
 * options and their builder. The app sets only a heartbeat, so head and tail stay unset.
 */
package moe.codeest.rxsocketclient.meta

class SocketOption(val heartBeatConfig: HeartBeatConfig?) {

    /** Head bytes: none. */
    val head: ByteArray? = null

    /** Tail bytes: none. */
    val tail: ByteArray? = null

    /** The bytes sent every interval (ms). */
    class HeartBeatConfig(val data: ByteArray?, val interval: Long)

    class Builder {
        private var heartBeatConfig: HeartBeatConfig? = null

        fun setHeartBeat(data: ByteArray, interval: Long) = apply { heartBeatConfig = HeartBeatConfig(data, interval) }

        fun build() = SocketOption(heartBeatConfig)
    }
}
