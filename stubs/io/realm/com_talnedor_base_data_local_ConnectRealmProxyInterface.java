/* Stand-in for the accessor interface Realm generates for Connect (see Realm.java). */
package io.realm;

public interface com_talnedor_base_data_local_ConnectRealmProxyInterface {
    String b();
    void a(String id);
    void R(String name);
    void X(String ipAddress);
    void U(String macAddress);
    void e0(String aliasName);
    void S(String groupName);
    void J(boolean enabled);
    void z(boolean pinned);
    String i0();
    String j0();
    String W();
    String K();
    String G();
    boolean s0();
    boolean A();
}
