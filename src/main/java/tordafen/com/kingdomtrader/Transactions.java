/*
 * Holds one trade record as a Realm object: type, name, location, quantity, total value, per-unit
 * value and a time string. The two BigInteger fields are excluded from storage by @Ignore and
 * mirrored into decimal strings that are stored. The setters write both forms, and the getters
 * rebuild the number from the string the first time it is needed.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.math.BigInteger;

public class Transactions extends RealmObject {

    public Transactions() {}

    public Transactions(String type, String name, String location, BigInteger amount,
                        BigInteger value, Integer unitValue, String datetime) {
        this.type = type;
        this.name = name;
        this.location = location;
        // Goes through the setters rather than assigning directly, so the stored string copies are
        // filled in as well.
        this.setAmount(amount);
        this.setValue(value);
        this.unitValue = unitValue;
        this.datetime = datetime;
    }

    String type;
    String name;
    String location;
    @Ignore
    BigInteger amount;
    @Ignore
    BigInteger value;
    Integer unitValue;

    // Persisted string forms of the ignored BigInteger fields
    String amountStr;
    String valueStr;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    String datetime;

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }

    public BigInteger getAmount() {
        if(amount == null) {
            // When the cached number is null, it is parsed from amountStr and kept. A null
            // amountStr throws NullPointerException. The text "null", written by setAmount(null),
            // throws NumberFormatException.
            amount = new BigInteger(amountStr);
        }
        return amount;
    }
    public void setAmount(BigInteger amount) {
        this.amount = amount;
        // String.valueOf gives the decimal form, so 1500 becomes "1500"; a null argument stores
        // the text "null".
        this.amountStr = String.valueOf(amount);
    }

    public BigInteger getValue() {
        if(value == null) {
            value = new BigInteger(valueStr);
        }
        return value;
    }
    public void setValue(BigInteger value) {
        this.value = value;
        this.valueStr = String.valueOf(value);
    }

    /**
     * Unboxes the Integer, so a null unitValue throws NullPointerException here.
     */
    public int getUnitValue() {
        return unitValue;
    }
    public void setUnitValue(Integer unitValue) {
        this.unitValue = unitValue;
    }

}
