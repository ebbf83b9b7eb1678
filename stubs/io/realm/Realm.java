/*
 * Stand-in for Realm's runtime (io.realm:realm-android). Realm's native core can't load on a JVM,
 * so this keeps the records of each model class in memory, one store per database file of the
 * default configuration (Context.getFilesDir()/<name>), for as long as the process runs. Only what
 * the app and the DataStore stand-in call is here.
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm {
    private static final Map<String, Realm> OPEN = new HashMap<>();
    private static File directory;
    private static RealmConfiguration defaultConfiguration;

    final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    private Realm() {
    }

    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (directory == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and setDefaultConfiguration first");
        }
        String path = new File(directory, defaultConfiguration.name).getAbsolutePath();
        Realm realm = OPEN.get(path);
        if (realm == null) {
            realm = new Realm();
            OPEN.put(path, realm);
        }
        return realm;
    }

    public <T extends RealmObject> RealmQuery<T> where(Class<T> modelClass) {
        return new RealmQuery<>(this, modelClass);
    }

    /** Replaces the stored row whose id equals the object's id, else adds a copy of the object. */
    public synchronized void insertOrUpdate(RealmObject object) {
        List<RealmObject> rows = table(object.getClass());
        Object id = idOf(object);
        RealmObject copy = copy(object);
        for (int i = 0; i < rows.size(); i++) {
            if (id != null && id.equals(idOf(rows.get(i)))) {
                rows.set(i, copy);
                return;
            }
        }
        rows.add(copy);
    }

    synchronized List<RealmObject> table(Class<?> modelClass) {
        List<RealmObject> rows = tables.get(modelClass);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(modelClass, rows);
        }
        return rows;
    }

    static Field field(Class<?> modelClass, String name) {
        for (Class<?> c = modelClass; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + modelClass.getSimpleName());
    }

    static Object value(RealmObject object, String name) {
        try {
            return field(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object idOf(RealmObject object) {
        for (Field f : object.getClass().getDeclaredFields()) {
            if (f.getName().equalsIgnoreCase("id")) {
                return value(object, f.getName());
            }
        }
        return null;
    }

    /** A detached copy: the stored rows are never handed out or taken in by reference. */
    @SuppressWarnings("unchecked")
    static <T extends RealmObject> T copy(T object) {
        try {
            T copy = (T) object.getClass().getConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object v = f.get(object);
                    f.set(copy, v instanceof Date ? new Date(((Date) v).getTime()) : v);
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
