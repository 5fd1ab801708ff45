package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Realm record for the inventory limit. InventoryDialog reads the row whose cap is "cap".
 */
public class InventoryCapacity extends RealmObject {
    int capacity;

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }



    String cap;

    public InventoryCapacity() {
    }

    /**
     * Returns floor(1.5 * level^1.1) for levels 1 to 100. Level 1 gives 1, level 10 gives 18 (from
     * 18.88), and level 100 gives 237.
     */
    public int capLevelBonus(int levelValue) {
        // first calculate a map of values for the first 100 levels
        Map<Integer, Double> results = new HashMap<Integer, Double>();
        double thisCap = 0;
        // A level of 0 or below has no map entry, so intValue() throws NullPointerException.
        if (levelValue < 101) {
            for(int i = 1; i < 101; i++) {
                thisCap = Math.pow(i, 1.1) * 1.5;
                results.put(i,thisCap);
                // should end up with a key value pair of level (key) and it's cap requirement (value)

            }
            // return the value for the current level we are on
            return results.get(levelValue).intValue();
        } else {
            // Levels above 100 get no bonus.
            return 0;
        }
    }




    public InventoryCapacity(String cap, int capacity) {
        setiCap(cap);
        setCapacity(capacity);
    }

    public void setiCap(String l) {
        this.cap = l;
    }
}
