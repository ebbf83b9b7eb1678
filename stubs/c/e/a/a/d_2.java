/*
 * Part of the Wi-Fi provisioning stand-in (see b_2.java): one result: a() cancelled, b() the
 * device's BSSID, c() succeeded, d() the device's address.
 */
package c.e.a.a;

import java.net.InetAddress;

public interface d_2 {
    boolean a();

    String b();

    boolean c();

    InetAddress d();
}
