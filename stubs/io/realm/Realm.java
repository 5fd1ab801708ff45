// Stand-in for Realm's io.realm.Realm (the native Realm does not load on the JVM): a small in-memory object store.
// It keeps one Java object per row, per class, in insertion order, so every reference sees later changes.
// Realm.init(Context) starts an empty default store; every instance from getDefaultInstance() shares it.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    /** The rows of every class, and whether a write transaction is open. */
    private static class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<Class<?>, List<Object>>();
        boolean inTransaction;

        List<Object> table(Class<?> clazz) {
            List<Object> rows = tables.get(clazz);
            if (rows == null) {
                rows = new ArrayList<Object>();
                tables.put(clazz, rows);
            }
            return rows;
        }
    }

    private static Store defaultStore;

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Each call drops all stored rows and starts an empty in-memory store, unlike Realm, whose
        // data stays on disk.
        defaultStore = new Store();
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultStore == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call gives a new instance, unlike Realm, which hands back one reference-counted
        // instance per thread.
        return new Realm(defaultStore);
    }

    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<E>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!store.inTransaction) {
            throw new IllegalStateException("Not in a write transaction; call beginTransaction() first.");
        }
        store.inTransaction = false;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkWrite();
        E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create a " + clazz.getName()
                    + " with its no-argument constructor", e);
        }
        store.table(clazz).add(object);
        return object;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        List<Object> rows = store.table(object.getClass());
        for (Object row : rows) {
            if (row == object) {
                return object;
            }
        }
        // The caller's own object is stored and returned, unlike Realm, which returns a new
        // managed copy.
        rows.add(object);
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkWrite();
        store.tables.remove(clazz);
    }

    /** The stored rows of one class, in insertion order (read-only view). */
    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> clazz) {
        checkOpen();
        List<Object> rows = store.tables.get(clazz);
        if (rows == null) {
            return Collections.emptyList();
        }
        return (List<E>) Collections.unmodifiableList(rows);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!store.inTransaction) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }
}
