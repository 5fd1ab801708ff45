// Stand-in for Realm's io.realm.RealmObject (the native Realm does not load on the JVM): the base class of the
// model classes. The in-memory store keeps the model objects themselves, so nothing is needed here.
package io.realm;

public abstract class RealmObject {

    public RealmObject() {
    }
}
