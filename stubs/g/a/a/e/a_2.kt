/*
 * Stand-in for the socket client library the app was built with (not served): one event of a
 * connection.
 */
package g.a.a.e

class a_2(val state: State, val data: ByteArray = ByteArray(0)) {
    enum class State { CONNECTED, DISCONNECTED, RESPONSE }
}
