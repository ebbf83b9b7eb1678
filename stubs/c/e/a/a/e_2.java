/*
 * Part of the Wi-Fi provisioning stand-in (see b_2.java): a provisioning task: a() sets the
 * listener, b() interrupts, c(n) runs until n devices answer or the wait ends, d() sets broadcast.
 */
package c.e.a.a;

import java.util.List;

public interface e_2 {
    void a(c_2 listener);

    void b();

    List<d_2> c(int expectedCount);

    void d(boolean broadcast);
}
