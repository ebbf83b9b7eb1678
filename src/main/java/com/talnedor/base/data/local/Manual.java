/*
 * Stores in Realm a record of the same shape as the Auto class, keyed by a random UUID string: a
 * device id, an int mode, a timestamp, nine double readings and an int level. Final public
 * accessors forward to short-named proxy-interface methods, which are the only code touching the
 * fields. The int passed as mode is kept in the field Seqn, read by w and written by B. The full
 * constructor runs the no-argument one first, so the UUID and the current-time default exist
 * before the arguments are copied in.
 */
package com.talnedor.base.data.local;

import io.realm.RealmObject;
import io.realm.com_talnedor_base_data_local_ManualRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.UUID;

public class Manual extends RealmObject implements com_talnedor_base_data_local_ManualRealmProxyInterface {

    private String id;
    private String deviceId;
    /**
     * Holds the value written by setMode or B and returned by getMode or w.
     */
    private int Seqn;
    /**
     * Defaults to the construction instant. It is written publicly by setTime and read back
     * through y.
     */
    private Date time;
    private double amplitude;
    private double startValue;
    private double endValue;
    private double upper;
    private double lower;
    private double peak;
    private double ratio;
    private double weight;
    private double threshold;
    private int level;

    public final double getLower() {
        return v();
    }
    public final double getEndValue() {
        return o();
    }
    public final double getPeak() {
        return i();
    }
    public final int getLevel() {
        return g();
    }
    public final String getId() {
        return b();
    }
    public final double getRatio() {
        return m();
    }
    public final double getThreshold() {
        return f();
    }
    /**
     * Returns Seqn by way of w, so setMode(3) followed by getMode() gives 3.
     */
    public final int getMode() {
        return w();
    }
    public final double getAmplitude() {
        return F();
    }
    public final double getStartValue() {
        return j();
    }
    public final void setUpper(double param) {
        l(param);
    }
    public final void setWeight(double param) {
        r(param);
    }
    public final void setLower(double param) {
        s(param);
    }
    public final void setEndValue(double param) {
        C(param);
    }
    public final void setPeak(double param) {
        u(param);
    }
    public final void setLevel(int param) {
        h(param);
    }
    public final void setDeviceId(String param) {
        d(param);
    }
    public final void setRatio(double param) {
        q(param);
    }
    public final void setThreshold(double param) {
        e(param);
    }
    public final void setMode(int param) {
        B(param);
    }
    public final void setTime(Date param) {
        E(param);
    }
    public final void setAmplitude(double param) {
        x(param);
    }
    public final void setStartValue(double param) {
        t(param);
    }
    public final double getUpper() {
        return p();
    }
    public final double getWeight() {
        return k();
    }

    /**
     * Builds an unmanaged record with empty id and deviceId, time set to now, and every number
     * left at zero.
     */
    public Manual() {
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Overwritten by the UUID a few steps below, so the empty id is never visible after
        // construction.
        a("");
        d("");
        E(new Date());
        String uuid = UUID.randomUUID().toString();
        a(uuid);
    }

    public Manual(
        String deviceId,
        int mode,
        Date time,
        double threshold,
        int level,
        double amplitude,
        double startValue,
        double endValue,
        double upper,
        double lower,
        double peak,
        double ratio,
        double weight
    ) {
        // The UUID produced by this() is the only id this object gets; none of the assignments
        // below change it.
        this();
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        d(deviceId);
        // The mode argument lands in Seqn through B.
        B(mode);
        // A null time replaces the current-time default with null rather than keeping now.
        E(time);
        e(threshold);
        h(level);
        x(amplitude);
        t(startValue);
        // endValue goes through C and upper through l. Each double is copied as given, so upper
        // smaller than lower is accepted.
        C(endValue);
        l(upper);
        s(lower);
        u(peak);
        q(ratio);
        r(weight);
    }

    /**
     * Every interface method below is a single field read or write with no validation.
     */
    @Override
    public String b() {
        return id;
    }

    @Override
    public void a(String id) {
        this.id = id;
    }

    @Override
    public String c() {
        return deviceId;
    }

    @Override
    public void d(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public double f() {
        return threshold;
    }

    @Override
    public void e(double threshold) {
        this.threshold = threshold;
    }

    @Override
    public int g() {
        return level;
    }

    @Override
    public void h(int level) {
        this.level = level;
    }

    @Override
    public double i() {
        return peak;
    }

    @Override
    public double j() {
        return startValue;
    }

    @Override
    public double k() {
        return weight;
    }

    @Override
    public void l(double upper) {
        this.upper = upper;
    }

    @Override
    public double m() {
        return ratio;
    }

    @Override
    public double o() {
        return endValue;
    }

    @Override
    public double p() {
        return upper;
    }

    @Override
    public void q(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public void r(double weight) {
        this.weight = weight;
    }

    @Override
    public void s(double lower) {
        this.lower = lower;
    }

    @Override
    public void t(double startValue) {
        this.startValue = startValue;
    }

    @Override
    public void u(double peak) {
        this.peak = peak;
    }

    @Override
    public double v() {
        return lower;
    }

    @Override
    public int w() {
        return Seqn;
    }

    @Override
    public double F() {
        return amplitude;
    }

    @Override
    public void x(double amplitude) {
        this.amplitude = amplitude;
    }

    @Override
    public Date y() {
        return time;
    }

    @Override
    public void B(int mode) {
        this.Seqn = mode;
    }

    @Override
    public void C(double endValue) {
        this.endValue = endValue;
    }

    @Override
    public void E(Date time) {
        this.time = time;
    }

}
