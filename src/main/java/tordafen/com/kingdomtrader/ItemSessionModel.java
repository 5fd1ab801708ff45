/*
 * Plain holder that pairs an item name with a BigInteger value; it is not a Realm object.
 */
package tordafen.com.kingdomtrader;

import java.math.BigInteger;

public class ItemSessionModel {
    public String name;
    public BigInteger value;

}
