/*
 * Realm-stored place with a name and a flag saying whether it is owned; the no-argument
 * constructor is the one Realm needs, the other sets both fields at once.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Locations extends RealmObject {
    String name;
    boolean owned;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public Locations() {
    }

    public Locations(String name, boolean owned) {
        this.name = name;
        this.owned = owned;
    }
}
