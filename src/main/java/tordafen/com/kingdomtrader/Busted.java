/*
 * Realm record holding a bust count under a key string set by setBst. addBustedCount adds to the
 * stored count, so a negative value lowers it, while setBustedCount replaces it.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Busted extends RealmObject {

    String thebusted;
    int bustedCount;

    public Busted(){
    }

    public Busted(String bst, int busted) {
        this.thebusted = bst;
        this.bustedCount = busted;
    }

    public int getBustedCount() {
        return this.bustedCount;
    }

    public void addBustedCount(int add) {
        this.bustedCount = this.bustedCount + add;
    }

    public void setBustedCount(int bust) {
        this.bustedCount = bust;
    }

    public void setBst(String bst) {
        this.thebusted = bst;
    }
}
