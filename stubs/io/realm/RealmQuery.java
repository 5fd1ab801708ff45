// Stand-in for Realm's io.realm.RealmQuery (the native Realm does not load on the JVM):
// filters the rows of one class of the in-memory store by field values read by reflection.
package io.realm;

import io.realm.annotations.Ignore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Filters the rows of one class in the in-memory store: equalTo conditions are collected and all
 * applied in findAll, and distinct keeps only the first row for each combination of the named
 * fields' values. findAll returns a fixed list, unlike Realm, whose query results update
 * themselves as the data changes.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<Field>();
    private final List<String> values = new ArrayList<String>();
    private final List<Field> distinctFields = new ArrayList<Field>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = field(fieldName);
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + clazz.getSimpleName()
                    + " is not a String field");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        distinctFields.add(field(fieldName));
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<E>();
        List<Object> seen = new ArrayList<Object>();
        for (E row : realm.rows(clazz)) {
            if (!matches(row)) {
                continue;
            }
            if (!distinctFields.isEmpty()) {
                List<Object> key = new ArrayList<Object>();
                for (Field f : distinctFields) {
                    key.add(read(f, row));
                }
                if (seen.contains(key)) {
                    continue;
                }
                seen.add(key);
            }
            found.add(row);
        }
        return new RealmResults<E>(found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.size() == 0 ? null : found.get(0);
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = read(fields.get(i), row);
            String wanted = values.get(i);
            if (wanted == null ? actual != null : !wanted.equals(actual)) {
                return false;
            }
        }
        return true;
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Ignore.class)) {
                    throw new IllegalArgumentException("Field '" + name + "' of " + clazz.getSimpleName()
                            + " is not stored, so it cannot be queried");
                }
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in "
                + clazz.getSimpleName());
    }

    private static Object read(Field f, Object row) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
