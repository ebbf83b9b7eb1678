/*
 * Stand-in for the RxSocketClient library the app was built with (not served): the poster that
 * writes on the caller's thread.
 */
package moe.codeest.rxsocketclient.post

import moe.codeest.rxsocketclient.SocketClient
import java.util.concurrent.Executor

class SyncPoster(private val client: SocketClient, @Suppress("UNUSED_PARAMETER") executor: Executor) : IPoster {
    override fun enqueue(data: ByteArray) = write(client, data)
}
