/*
 * Realm-stored record of which cheat is active; CheatDialog finds it by thecheat and switches
 * activeCheat between "none" and "bonus".
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Cheats extends RealmObject {

    String thecheat;
    String activeCheat;

    /**
     * Realm needs a public no-argument constructor to build stored objects.
     */
    public Cheats() {

    }

    public Cheats(String thecheat, String activeCheat) {
        this.thecheat = thecheat;
        this.activeCheat = activeCheat;
    }

    public String getActiveCheat() {
        return activeCheat;
    }

    public void setActiveCheat(String activeCheat) {
        this.activeCheat = activeCheat;
    }

    public void setCht(String cht) {
        this.thecheat = cht;
    }
}
