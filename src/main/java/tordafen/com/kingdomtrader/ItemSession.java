/*
 * Realm-stored item entry whose BigInteger value and total are kept as decimal strings. The
 * BigInteger fields are marked @Ignore, so Realm does not save them.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.math.BigInteger;

public class ItemSession extends RealmObject {
    String title;

    @Ignore
    BigInteger value;

    @Ignore
    BigInteger total;

    String valueStr;

    String totalStr;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Parses valueStr on the first call and caches the result. A null or non-numeric string makes
     * the BigInteger constructor throw.
     */
    public BigInteger getValue() {
        if (value == null) {
            value = new BigInteger(valueStr);
        }
        return value;
    }

    /**
     * Updates both forms together so that the stored string always matches the cached number.
     */
    public void setValue(BigInteger value) {
        this.value = value;
        this.valueStr = String.valueOf(value);
    }

    public BigInteger getTotal() {
        if (total == null) {
            total = new BigInteger(totalStr);
        }
        return total;
    }

    public void setTotal(BigInteger total) {
        this.total = total;
        this.totalStr = String.valueOf(total);
    }

    public ItemSession() {
    }


}
