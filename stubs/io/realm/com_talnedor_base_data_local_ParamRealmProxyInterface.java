/* Stand-in for the accessor interface Realm generates for Param (see Realm.java). */
package io.realm;

public interface com_talnedor_base_data_local_ParamRealmProxyInterface {
    String b();
    void a(String id);
    String k0();
    void L(String name);
    String r0();
    void M(String value);
}
