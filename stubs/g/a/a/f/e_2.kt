/*
 * Stand-in for the socket client library the app was built with (not served): the poster that
 * writes on the caller's thread.
 */
package g.a.a.f

import java.util.concurrent.Executor

class e_2(private val client: g.a.a.b_2, @Suppress("UNUSED_PARAMETER") executor: Executor) : b_2 {
    override fun a(data: ByteArray) = write(client, data)
}
