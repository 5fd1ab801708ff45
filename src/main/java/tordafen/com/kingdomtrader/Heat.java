/*
 * Realm-stored heat record holding a key string and an integer heat value, plus a level-based
 * fine: for levels up to 100 it is the level to the power 2.5, times 1000, truncated to int.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

public class Heat extends RealmObject {
    private static Heat instance;
    String theheat;
    int heat;

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public Heat() {
    }

    public Heat(String theheat, int heat) {
        this.theheat = theheat;
        this.heat = heat;
    }

    /**
     * Level 4 gives 4^2.5 = 32, times 1000 = 32000. Levels of 101 and above skip the table and
     * return 0.
     */
    public int getHeatFine(int level) {
        Map<Integer, Double> map = new HashMap<>();

        int product = 0;

        if (level < 101) {
            for (int i = 1; i < 101; i++) {
                double bounty = Math.pow(i, 2.5) * 1000;

                map.put(i, bounty);
            }

            product = map.get(level).intValue();
        }

        return product;
    }

    public void setHt(String theheat) {

        this.theheat = theheat;
    }
}
