/*
 * Realm record holding the current inventory item count. Its string field cnt acts as the lookup
 * key, and InventoryDialog queries for the value "cnt".
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class InventoryCount extends RealmObject {
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }



    String cnt;

    public InventoryCount() {
    }

    public InventoryCount(String cnt, int count) {
        setiCount(cnt);
        setCount(count);
    }

    public void setiCount(String c) {
        this.cnt = c;
    }
}
