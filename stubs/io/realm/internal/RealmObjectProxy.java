// Stand-in for Realm's io.realm.internal.RealmObjectProxy: the interface generated proxies implement.
// The in-memory store keeps plain model objects, so no class implements it here.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
