/* Stand-in for Realm's configuration (see Realm.java): only the database file's name. */
package io.realm;

public final class RealmConfiguration {
    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static final class Builder {
        public RealmConfiguration build() {
            return new RealmConfiguration("default.realm");
        }
    }
}
