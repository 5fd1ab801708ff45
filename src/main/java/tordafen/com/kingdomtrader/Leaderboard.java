/*
 * Realm record holding a score and a mode, both stored as strings, so sorting scores by number
 * needs them parsed first.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Leaderboard extends RealmObject {
    String score;
    String mode;

    public Leaderboard() {
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }


}
