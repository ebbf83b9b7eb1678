/* Stand-in for the accessor interface Realm generates for Lunar (see Realm.java). */
package io.realm;

import java.util.Date;

public interface com_talnedor_base_data_local_LunarRealmProxyInterface {
    Date P();
    void V(Date fullmoonDate);
    int g();
    void h(int order);
    double d0();
    void t0(double magnitude);
    double f();
    void e(double strength);
    int T();
    void m0(int sequence);
    Date D();
    void n(Date startTime);
    Date q0();
    void n0(Date endTime);
    String b();
    void a(String id);
    String c();
    void d(String deviceId);
}
