/*
 * Stores in Realm a record pairing a device id with an enabled flag, a visible flag and an int
 * index, keyed by a random UUID string. Final public accessors forward to short-named
 * proxy-interface methods, which alone touch the fields. The full constructor runs the no-argument
 * one first to get the id and defaults, then overwrites every field except the id.
 */
package com.talnedor.base.data.local;

import io.realm.RealmObject;
import io.realm.com_talnedor_base_data_local_OptionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class Option extends RealmObject implements com_talnedor_base_data_local_OptionRealmProxyInterface {

    private String id;
    private String deviceId;
    private boolean enabled;
    private boolean visible;
    private int index;

    public final int getIndex() {
        return N();
    }
    public final String getId() {
        return b();
    }
    public final boolean isEnabled() {
        return Y();
    }
    public final void setVisible(boolean param) {
        p0(param);
    }
    public final void setDeviceId(String param) {
        d(param);
    }
    public final void setIndex(int param) {
        g0(param);
    }
    public final void setEnabled(boolean param) {
        b0(param);
    }
    public final boolean isVisible() {
        return o0();
    }
    public final String getDeviceId() {
        return c();
    }

    /**
     * Defaults differ from Java's: both flags start true, while index stays 0 and deviceId is the
     * empty string.
     */
    public Option() {
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        a("");
        d("");
        b0(true);
        p0(true);
        // Overwrites the empty id set above, so every Option leaves construction with a UUID.
        String uuid = UUID.randomUUID().toString();
        a(uuid);
    }

    public Option(
            String deviceId,
            boolean enabled,
            boolean visible,
            int index
    ) {
        // The explicit arguments replace the true defaults. For example, new Option(d, false,
        // false, 2) ends with both flags false, index 2 and the UUID from this().
        this();
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        d(deviceId);
        b0(enabled);
        p0(visible);
        g0(index);
    }

    /**
     * Each method below is a plain field read or write; nothing checks index for range or sign.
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
    public boolean Y() {
        return enabled;
    }

    @Override
    public void b0(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean o0() {
        return visible;
    }

    @Override
    public void p0(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int N() {
        return index;
    }

    @Override
    public void g0(int index) {
        this.index = index;
    }
}
