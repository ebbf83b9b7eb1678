/* Stand-in for the interface of Realm's generated proxies (see io/realm/Realm.java); no proxy is made here. */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
