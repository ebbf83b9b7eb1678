/*
 * Stores in Realm a record holding a device id, a sequence number, three dates, two doubles and an
 * int order, keyed by a random UUID string. Final public accessors forward to the short-named
 * proxy-interface methods, which alone read and write the fields. The full constructor runs the
 * no-argument one first. The UUID and the current-time date defaults therefore exist before the
 * arguments overwrite every field except the id.
 */
package com.talnedor.base.data.local;

import io.realm.RealmObject;
import io.realm.com_talnedor_base_data_local_LunarRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.UUID;

public class Lunar extends RealmObject implements com_talnedor_base_data_local_LunarRealmProxyInterface {

    /**
     * Assigned a UUID on every construction; there is no public setter, so later changes can only
     * go through a.
     */
    private String id;
    private String deviceId;
    private double strength;
    private double magnitude;
    private int order;
    private Date fullmoonDate;
    private Date startTime;
    private Date endTime;
    private int sequence;

    /**
     * deviceId is readable both through getDeviceId and through c, which returns the same field.
     */
    public final Date getEndTime() {
        return q0();
    }
    public final Date getFullmoonDate() {
        return P();
    }
    public final double getMagnitude() {
        return d0();
    }
    public final String getId() {
        return b();
    }
    public final int getSequence() {
        return T();
    }
    public final double getStrength() {
        return f();
    }
    public final Date getStartTime() {
        return D();
    }
    public final void setOrder(int param) {
        h(param);
    }
    public final void setDeviceId(String param) {
        d(param);
    }
    public final void setEndTime(Date param) {
        n0(param);
    }
    public final void setFullmoonDate(Date param) {
        V(param);
    }
    public final void setMagnitude(double param) {
        t0(param);
    }
    public final void setSequence(int param) {
        m0(param);
    }
    public final void setStrength(double param) {
        e(param);
    }
    public final void setStartTime(Date param) {
        n(param);
    }
    public final int getOrder() {
        return g();
    }
    public final String getDeviceId() {
        return c();
    }

    /**
     * Fills id and deviceId with empty strings and all three dates with the current time. Each
     * date is a separate Date object, so mutating one leaves the other two unchanged.
     */
    public Lunar() {
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The empty id is overwritten by the UUID below, so it is never visible once construction
        // ends.
        a("");
        d("");
        V(new Date());
        n(new Date());
        n0(new Date());
        String uuid = UUID.randomUUID().toString();
        a(uuid);
    }

    public Lunar(
            String deviceId,
            int sequence,
            Date fullmoonDate,
            Date startTime,
            Date endTime,
            double magnitude,
            double strength,
            int order
    ) {
        // After this() the object already has its UUID and three current-time dates. The
        // assignments that follow replace the dates, so null date arguments leave null dates.
        this();
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        d(deviceId);
        m0(sequence);
        V(fullmoonDate);
        n(startTime);
        n0(endTime);
        // magnitude is written through t0 and strength through e; getStrength reads it back
        // through f and getMagnitude through d0.
        t0(magnitude);
        e(strength);
        // order goes through h and is read back by getOrder through g.
        h(order);
    }

    /**
     * Each method below is a single field read or write with no checks. Any value, including a
     * null date, an end time before the start time, or a negative sequence, is stored as given.
     */
    @Override
    public Date P() {
        return fullmoonDate;
    }

    @Override
    public void V(Date fullmoonDate) {
        this.fullmoonDate = fullmoonDate;
    }

    @Override
    public int g() {
        return order;
    }

    @Override
    public void h(int order) {
        this.order = order;
    }

    @Override
    public double d0() {
        return magnitude;
    }

    @Override
    public void t0(double magnitude) {
        this.magnitude = magnitude;
    }

    @Override
    public double f() {
        return strength;
    }

    @Override
    public void e(double strength) {
        this.strength = strength;
    }

    @Override
    public int T() {
        return sequence;
    }

    @Override
    public void m0(int sequence) {
        this.sequence = sequence;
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
    public Date q0() {
        return endTime;
    }

    @Override
    public void n0(Date endTime) {
        this.endTime = endTime;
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
