/*
 * Stand-in for the RxSocketClient library the app was built with (not served; its client class
 * is moe.codeest.rxsocketclient.SocketClient in the app's tree): the factory, with only the
 * members the app calls.
 */
package moe.codeest.rxsocketclient

import moe.codeest.rxsocketclient.meta.SocketConfig

class RxSocketClient {
    companion object {
        /** A client for the config; it connects when its observable is subscribed. */
        fun create(config: SocketConfig): SocketClient = SocketClient(config)
    }
}
