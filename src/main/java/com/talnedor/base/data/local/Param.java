/*
 * Stores in Realm a name/value pair of strings keyed by a random UUID string. Only the value has
 * public final accessors, which forward to r0 and M; the name is reached through the interface
 * methods k0 and L.
 */
package com.talnedor.base.data.local;

import io.realm.RealmObject;
import io.realm.com_talnedor_base_data_local_ParamRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class Param extends RealmObject implements com_talnedor_base_data_local_ParamRealmProxyInterface {

    private String id;
    private String name;
    private String value;

    public final String getValue() {
        return r0();
    }
    public final void setValue(String param) {
        M(param);
    }

    /**
     * Both strings start empty and the id becomes a UUID, so a default Param has an empty name and
     * an empty value.
     */
    public Param() {
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        a("");
        L("");
        M("");
        String uuid = UUID.randomUUID().toString();
        a(uuid);
    }

    public Param(
            String name,
            String value
    ) {
        // this() supplies the UUID; the name and value arguments then replace the empty defaults,
        // and a null argument is stored as given.
        this();
        // a Realm proxy sets up its object context first
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        L(name);
        M(value);
    }

    @Override
    public String b() {
        return id;
    }

    @Override
    public void a(String id) {
        this.id = id;
    }

    /**
     * Returns the name field; it is the only reader of name, since no public getName exists.
     */
    @Override
    public String k0() {
        return name;
    }

    @Override
    public void L(String name) {
        this.name = name;
    }

    @Override
    public String r0() {
        return value;
    }

    @Override
    public void M(String value) {
        this.value = value;
    }

}
