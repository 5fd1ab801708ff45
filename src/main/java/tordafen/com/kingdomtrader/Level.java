/*
 * Realm record for the player's level, found through its key field thelevel.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Level extends RealmObject {
    int level;

    /**
     * Values of 500 and above are stored as they are but reported as 500, so a stored 612 reads as
     * 500.
     */
    public int getLevel() {
        if (level >= 500) {
            return 500;
        } else {
            return level;
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }



    String thelevel;

    public Level() {
    }

    public Level(String thelevel, int level) {
        setLvl(thelevel);
        setLevel(level);
    }

    public void setLvl(String l) {
        this.thelevel = l;
    }
}
