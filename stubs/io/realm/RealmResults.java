// Stand-in for Realm's io.realm.RealmResults (the native Realm does not load on the JVM):
// the rows a query found, in insertion order. The list is a snapshot; its elements are the stored objects.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = new ArrayList<E>(rows);
    }

    @Override
    public E get(int location) {
        if (location < 0 || location >= rows.size()) {
            throw new ArrayIndexOutOfBoundsException(
                    "Index " + location + " is out of range for " + rows.size() + " results");
        }
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
