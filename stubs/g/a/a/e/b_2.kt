/*
 * Stand-in for the socket client library the app was built with (not served): the connection
 * settings and their builder. Thread strategy 1 writes through an executor, any other value on
 * the caller's thread; the timeout (ms) bounds the connect.
 */
package g.a.a.e

import java.nio.charset.Charset

class b_2(
    private val ip: String,
    val port: Int,
    private val charset: Charset,
    private val threadStrategy: Int,
    val timeout: Int
) {
    fun a() = charset

    fun b() = ip

    fun d() = threadStrategy

    class a_2 {
        private var ip = ""
        private var port = 0
        private var charset = Charsets.UTF_8
        private var threadStrategy = 0
        private var timeout = 0

        fun h(ip: String) = apply { this.ip = ip }

        fun i(port: Int) = apply { this.port = port }

        fun g(charset: Charset) = apply { this.charset = charset }

        fun j(threadStrategy: Int) = apply { this.threadStrategy = threadStrategy }

        fun k(timeout: Int) = apply { this.timeout = timeout }

        fun a() = b_2(ip, port, charset, threadStrategy, timeout)
    }
}
