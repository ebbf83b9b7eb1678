/* Stand-in for the accessor interface Realm generates for Thunder (see Realm.java). */
package io.realm;

import java.util.Date;

/**
 * Unlike Realm's generated interfaces, accessors lack realmGet$ and realmSet$ names.
 */
public interface com_talnedor_base_data_local_ThunderRealmProxyInterface {
    boolean A();
    int Q();
    void H(int repeatCount);
    double f();
    void e(double power);
    int g();
    void h(int priority);
    int u0();
    void I(int interval);
    boolean h0();
    void f0(boolean active);
    int Z();
    void a0(int step);
    void z(boolean muted);
    Date D();
    void n(Date startTime);
    Date c0();
    void l0(Date startDate);
    String b();
    void a(String id);
    String c();
    void d(String deviceId);
}
