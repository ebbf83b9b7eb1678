/* Stand-in for Realm's query (see Realm.java): equality filters on the model's fields, one sort. */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Filters and sorts in memory over the stub Realm's row lists; unlike Realm's live, managed
 * results, findAll hands back detached copies that later writes never change.
 */
public final class RealmQuery<T extends RealmObject> {
    private final Realm realm;
    private final Class<T> modelClass;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<T> modelClass) {
        this.realm = realm;
        this.modelClass = modelClass;
    }

    public RealmQuery<T> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<T> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmQuery<T> equalTo(String fieldName, java.util.Date value) {
        return filter(fieldName, value);
    }

    public RealmQuery<T> sort(String fieldName, Sort order) {
        Realm.field(modelClass, fieldName);
        sortField = fieldName;
        sortOrder = order;
        return this;
    }

    /** Detached copies of the matching rows, in stored order unless sorted. */
    public List<T> findAll() {
        List<T> found = new ArrayList<>();
        synchronized (realm) {
            for (RealmObject row : realm.table(modelClass)) {
                if (matches(row)) {
                    found.add(Realm.copy(modelClass.cast(row)));
                }
            }
        }
        if (sortField != null) {
            Collections.sort(found, (a, b) -> {
                @SuppressWarnings({"unchecked", "rawtypes"})
                int c = compare((Comparable) Realm.value(a, sortField), Realm.value(b, sortField));
                return sortOrder == Sort.DESCENDING ? -c : c;
            });
        }
        return found;
    }

    /**
     * Removes matching rows at once with no write transaction, unlike Realm, which throws on
     * deletes outside one.
     */
    public void deleteAllFromRealm() {
        synchronized (realm) {
            for (Iterator<RealmObject> it = realm.table(modelClass).iterator(); it.hasNext(); ) {
                if (matches(it.next())) {
                    it.remove();
                }
            }
        }
    }

    private RealmQuery<T> filter(String fieldName, Object value) {
        Realm.field(modelClass, fieldName);
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(Realm.value(row, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Comparable a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}
