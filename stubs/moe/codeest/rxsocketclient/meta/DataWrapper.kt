/*
 * Stand-in for the RxSocketClient library the app was built with (not served): one event of a
 * connection.
 */
package moe.codeest.rxsocketclient.meta

class DataWrapper(val state: State, val data: ByteArray = ByteArray(0)) {
    enum class State { CONNECTED, DISCONNECTED, RESPONSE }
}
