/*
 * Plain holder for one game mode's settings, filled from resource arrays.
 */
package tordafen.com.kingdomtrader;

import java.io.Serializable;

public class GameModeModel implements Serializable {

    public String name;
    public int days;
    public int term;
    public String rate;
    public int amount;
    public int icon;

}
