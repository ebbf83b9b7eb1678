/*
 * Stand-in for the RxSocketClient library the app was built with (not served): the connection
 * settings and their builder. Thread strategy 1 writes through an executor, any other value on
 * the caller's thread; the timeout (ms) bounds the connect.
 */
package moe.codeest.rxsocketclient.meta

import java.nio.charset.Charset

class SocketConfig(
    val ip: String,
    val port: Int,
    val charset: Charset,
    val threadStrategy: Int,
    val timeout: Int
) {
    class Builder {
        private var ip = ""
        private var port = 0
        private var charset = Charsets.UTF_8
        private var threadStrategy = 0
        private var timeout = 0

        fun setIp(ip: String) = apply { this.ip = ip }

        fun setPort(port: Int) = apply { this.port = port }

        fun setCharset(charset: Charset) = apply { this.charset = charset }

        fun setThreadStrategy(threadStrategy: Int) = apply { this.threadStrategy = threadStrategy }

        fun setTimeout(timeout: Int) = apply { this.timeout = timeout }

        fun build() = SocketConfig(ip, port, charset, threadStrategy, timeout)
    }
}
