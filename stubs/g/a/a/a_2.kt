/*
 * Stand-in for the socket client library the app was built with (not served; its client class
 * is g.a.a.b_2 in the app's tree): the factory, with only the members the app calls.
 */
package g.a.a

class a_2 {
    companion object a {
        /** A client for the config; it connects when its observable is subscribed. */
        fun a(config: g.a.a.e.b_2): b_2 = b_2(config)
    }
}
