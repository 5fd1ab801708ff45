/*
 * Realm-stored entry pairing a name and a day with an arbitrary-size amount, persisted as its
 * decimal string.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.math.BigInteger;

public class LocationTransactions extends RealmObject {
    String name;
    /**
     * Realm skips this field, so amountStr is the only stored copy.
     */
    @Ignore
    BigInteger amount;
    String amountStr;
    int day;

    public LocationTransactions() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * After a load only amountStr is set, so the first read rebuilds the BigInteger from it;
     * amountStr must then hold a decimal string.
     */
    public BigInteger getAmount() {
        if (amount == null)
            amount = new BigInteger(amountStr);
        return amount;
    }

    public void setAmount(BigInteger amount) {
        this.amount = amount;

        // Keeps the stored string in step, e.g. 1500 is saved as "1500".
        amountStr = String.valueOf(amount);
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
