/*
 * Realm-stored game environment holding balance, location, day, game type and a data string; the
 * BigInteger balance is @Ignore'd, so only its string form balanceStr is saved.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.math.BigInteger;

public class Env extends RealmObject {
    @Ignore
    BigInteger balance;
    String balanceStr, location,gameType;
    int day;
    String data;

    public Env() {
    }

    /**
     * Parses balanceStr on first use and caches the result; balanceStr must already hold a number,
     * set earlier through setBalance.
     */
    public BigInteger getBalance() {
        if (balance == null)
            balance = new BigInteger(balanceStr);
        return balance;
    }

    /**
     * Keeps both forms in step, e.g. 1500 becomes "1500", so the stored string matches the cached
     * value.
     */
    public void setBalance(BigInteger balance) {
        this.balance = balance;
        this.balanceStr = String.valueOf(balance);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setEnv(String data) {
        this.data = data;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
