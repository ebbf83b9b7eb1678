/*
 * Stand-in for the RxSocketClient library the app was built with (not served): the poster that
 * writes on an executor's thread.
 */
package moe.codeest.rxsocketclient.post

import moe.codeest.rxsocketclient.SocketClient
import java.util.concurrent.Executor

class AsyncPoster(private val client: SocketClient, private val executor: Executor) : IPoster {
    override fun enqueue(data: ByteArray) = executor.execute { write(client, data) }
}
