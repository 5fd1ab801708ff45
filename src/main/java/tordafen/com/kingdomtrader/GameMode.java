/*
 * Realm-stored description of one game mode, holding a code, name, day count, term, rate text,
 * amount and icon value. Its accessors only read and write the fields, with no checks.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class GameMode extends RealmObject {

    String md;
    String name;
    int days;
    int term;
    String rate;
    int amount;
    int icon;

    /**
     * Realm needs a public no-argument constructor to build stored objects.
     */
    public GameMode() {
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
