/*
 * Stand-in for the socket client library the app was built with (not served): the poster that
 * writes on an executor's thread.
 */
package g.a.a.f

import java.util.concurrent.Executor

class a_2(private val client: g.a.a.b_2, private val executor: Executor) : b_2 {
    override fun a(data: ByteArray) = executor.execute { write(client, data) }
}
