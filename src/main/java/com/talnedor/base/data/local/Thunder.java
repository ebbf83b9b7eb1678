/*
 * Stores in Realm a record keyed by a random UUID string. It holds a device id, a double power,
 * int priority, interval, step and repeat count, active and muted flags, and a start date and
 * start time. Final public accessors forward to short-named proxy-interface methods, which alone
 * touch the fields. The no-argument constructor sets both dates to now and muted to true. The full
 * constructor runs it first and then overwrites every field except the id.
 */
package com.talnedor.base.data.local;

import io.realm.RealmObject;
import io.realm.com_talnedor_base_data_local_ThunderRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.UUID;

public class Thunder extends RealmObject implements com_talnedor_base_data_local_ThunderRealmProxyInterface {

    private String id;
    private String deviceId;
    private double power;
    private int priority;
    private int interval;
    /**
     * Stores the step value: setStep writes it through a0 and getStep reads it through Z.
     */
    private int Grade;
    private boolean active;
    /**
     * Starts true after the no-argument constructor. It has no public accessor, so it is reached
     * only through z and A.
     */
    private boolean muted;
    private Date startDate;
    private Date startTime;
    private int repeatCount;

    public final int getStep() {
        return Z();
    }
    public final String getId() {
        return b();
    }
    public final int getInterval() {
        return u0();
    }
    public final double getPower() {
        return f();
    }
    public final int getRepeatCount() {
        return Q();
    }
    public final Date getStartDate() {
        return c0();
    }
    public final Date getStartTime() {
        return D();
    }
    public final boolean isActive() {
        return h0();
    }
    public final void setPriority(int param) {
        h(param);
    }
    public final void setDeviceId(String param) {
        d(param);
    }
    public final void setStep(int param) {
        a0(param);
    }
    public final void setInterval(int param) {
        I(param);
    }
    public final void setPower(double param) {
        e(param);
    }
    public final void setRepeatCount(int param) {
        H(param);
    }
    public final void setStartDate(Date param) {
        l0(param);
    }
    public final void setStartTime(Date param) {
        n(param);
    }
    public final void setActive(boolean param) {
        f0(param);
    }
    public final int getPriority() {
        return g();
    }
    public final String getDeviceId() {
        return c();
    }

    /**
     * Leaves active false, and interval, repeatCount, Grade, priority and power at zero, while
     * both dates become separate current-time Date objects.
     */
    public Thunder() {
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        a("");
        d("");
        l0(new Date());
        n(new Date());
        // muted starts true, the opposite of active, which keeps Java's default false.
        z(true);
        String uuid = UUID.randomUUID().toString();
        // Replaces the empty id set above, so the finished record always carries a UUID.
        a(uuid);
    }

    public Thunder(
            String deviceId,
            boolean active,
            Date startDate,
            int interval,
            Date startTime,
            int repeatCount,
            int step,
            boolean muted,
            double power,
            int priority
    ) {
        // After this() the id is a UUID and both dates are current. The arguments below replace
        // every other field, so passing muted false undoes the true default and a null startDate
        // leaves it null.
        this();
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        d(deviceId);
        f0(active);
        l0(startDate);
        I(interval);
        n(startTime);
        H(repeatCount);
        // The step argument is stored in Grade through a0.
        a0(step);
        z(muted);
        e(power);
        h(priority);
    }


    /**
     * This and the other interface methods below are plain field reads and writes, with no range
     * checks on interval, repeatCount or priority.
     */
    @Override
    public boolean A() {
        return muted;
    }

    @Override
    public int Q() {
        return repeatCount;
    }

    @Override
    public void H(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public double f() {
        return power;
    }

    @Override
    public void e(double power) {
        this.power = power;
    }

    @Override
    public int g() {
        return priority;
    }

    @Override
    public void h(int priority) {
        this.priority = priority;
    }

    @Override
    public int u0() {
        return interval;
    }

    @Override
    public void I(int interval) {
        this.interval = interval;
    }

    @Override
    public boolean h0() {
        return active;
    }

    @Override
    public void f0(boolean active) {
        this.active = active;
    }

    @Override
    public int Z() {
        return Grade;
    }

    @Override
    public void a0(int step) {
        this.Grade = step;
    }

    @Override
    public void z(boolean muted) {
        this.muted = muted;
    }

    @Override
    public Date D() {
        return startTime;
    }

    @Override
    public void n(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public Date c0() {
        return startDate;
    }

    @Override
    public void l0(Date startDate) {
        this.startDate = startDate;
    }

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
}
