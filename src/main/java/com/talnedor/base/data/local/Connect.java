/*
 * Stores in Realm a record of five strings (name, IP address, MAC address, alias and group) plus
 * enabled and pinned flags, keyed by a UUID string. Final public accessors forward to the
 * short-named proxy-interface methods, which alone read and write the fields. Construction flows
 * from the five-argument constructor, which passes false for both flags, into the seven-argument
 * one. That constructor runs the no-argument constructor for empty-string defaults, then assigns a
 * fresh UUID and every argument.
 */
package com.talnedor.base.data.local;

import io.realm.RealmObject;
import io.realm.com_talnedor_base_data_local_ConnectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class Connect extends RealmObject implements com_talnedor_base_data_local_ConnectRealmProxyInterface {

    private String Id;
    private String ConnectName;
    private String IPAddr;
    private String macAddress;
    private String aliasName;
    private String groupName;
    /**
     * Left at Java's false by the no-argument constructor; the five-argument constructor also
     * passes false for this flag and for pinned.
     */
    private boolean enabled;
    private boolean pinned;

    public final String getGroupName() {
        return G();
    }
    /**
     * Name, MAC address and group have public getters, but they are written only through the
     * interface writers R, U and S, or through a constructor.
     */
    public final String getIpAddress() {
        return j0();
    }
    public final String getId() {
        return b();
    }
    public final boolean isEnabled() {
        return s0();
    }
    public final boolean isPinned() {
        return A();
    }
    public final String getMacAddress() {
        return W();
    }
    public final void setAliasName(String param) {
        e0(param);
    }
    public final void setIpAddress(String param) {
        X(param);
    }
    public final void setEnabled(boolean param) {
        J(param);
    }
    public final void setPinned(boolean param) {
        z(param);
    }
    public final String getAliasName() {
        return K();
    }
    public final String getName() {
        return i0();
    }

    /**
     * This constructor assigns no UUID. When it is called directly, the id stays the empty string
     * unless a is called afterwards.
     */
    public Connect() {
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        a("");
        R("");
        X("");
        U("");
        e0("");
        S("");
    }

    public Connect(
        String name,
        String ipAddress,
        String macAddress,
        String aliasName,
        String groupName,
        boolean enabled,
        boolean pinned
    ) {
        this();
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The UUID replaces the empty id left by this(). Only instances built through this
        // constructor, directly or through the five-argument one, receive a generated id.
        String uuid = UUID.randomUUID().toString();
        a(uuid);
        R(name);
        X(ipAddress);
        U(macAddress);
        e0(aliasName);
        S(groupName);
        J(enabled);
        z(pinned);
    }

    /**
     * Example: new Connect(n, ip, mac, alias, group) ends with enabled false and pinned false, the
     * same values the no-argument constructor leaves by default.
     */
    public Connect(String name, String ipAddress, String macAddress, String aliasName, String groupName) {
        this(name, ipAddress, macAddress, aliasName, groupName, false, false);
    }

    /**
     * Each interface method below is a plain field read or write. ConnectName and IPAddr are the
     * fields behind getName and getIpAddress, through i0 and j0.
     */
    @Override
    public String b() {
        return Id;
    }

    @Override
    public void a(String id) {
        this.Id = id;
    }

    @Override
    public void R(String name) {
        this.ConnectName = name;
    }

    @Override
    public void X(String ipAddress) {
        this.IPAddr = ipAddress;
    }

    @Override
    public void U(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public void e0(String aliasName) {
        this.aliasName = aliasName;
    }

    @Override
    public void S(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void J(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void z(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public String i0() {
        return ConnectName;
    }

    @Override
    public String j0() {
        return IPAddr;
    }

    @Override
    public String W() {
        return macAddress;
    }

    @Override
    public String K() {
        return aliasName;
    }

    @Override
    public String G() {
        return groupName;
    }

    @Override
    public boolean s0() {
        return enabled;
    }

    @Override
    public boolean A() {
        return pinned;
    }
}
