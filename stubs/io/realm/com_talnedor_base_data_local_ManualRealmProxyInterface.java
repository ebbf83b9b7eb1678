/* Stand-in for the accessor interface Realm generates for Manual (see Realm.java). */
package io.realm;

import java.util.Date;

/**
 * Unlike Realm's generated proxy interfaces, these accessors lack realmGet$ and realmSet$ names.
 */
public interface com_talnedor_base_data_local_ManualRealmProxyInterface {
    String b();
    void a(String id);
    String c();
    void d(String deviceId);
    double f();
    void e(double threshold);
    int g();
    void h(int level);
    double i();
    double j();
    double k();
    void l(double upper);
    double m();
    double o();
    double p();
    void q(double ratio);
    void r(double weight);
    void s(double lower);
    void t(double startValue);
    void u(double peak);
    double v();
    int w();
    double F();
    void x(double amplitude);
    Date y();
    void B(int mode);
    void C(double endValue);
    void E(Date time);
}
