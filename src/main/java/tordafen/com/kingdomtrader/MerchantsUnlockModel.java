/*
 * Holds two public ints, a level and an unlock level, both 0 until set.
 */
package tordafen.com.kingdomtrader;

public class MerchantsUnlockModel {

    public int level;
    public int unlockLevel;

}
