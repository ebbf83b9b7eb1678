/* Stand-in for the accessor interface Realm generates for Option (see Realm.java). */
package io.realm;

public interface com_talnedor_base_data_local_OptionRealmProxyInterface {
    String b();
    void a(String id);
    String c();
    void d(String deviceId);
    boolean Y();
    void b0(boolean enabled);
    boolean o0();
    void p0(boolean visible);
    int N();
    void g0(int index);
}
