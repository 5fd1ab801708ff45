/*
 * Stores a bonus percentage in Realm as a decimal string and rebuilds a BigInteger from that
 * string the first time it is read.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.math.BigInteger;

public class Bonus extends RealmObject {

    String thebonus;
    String bonusStr;

    /**
     * Realm skips this field, so only bonusStr is saved. getBonus parses bonusStr lazily, so it
     * must be set by then.
     */
    @Ignore
    BigInteger bonus;

    public BigInteger getBonus() {
        if(bonus == null) bonus = new BigInteger(bonusStr);
        return bonus;
    }

    public BigInteger setBonus(BigInteger amount) {
        this.bonus = amount;
        bonusStr = String.valueOf(amount);
        return bonus;
    }

    public void setBns(String bns) {
        this.thebonus = bns;
    }
}
