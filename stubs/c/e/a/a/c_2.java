/* Part of the Wi-Fi provisioning stand-in (see b_2.java): the listener told of each result. */
package c.e.a.a;

public interface c_2 {
    void a(d_2 result);
}
