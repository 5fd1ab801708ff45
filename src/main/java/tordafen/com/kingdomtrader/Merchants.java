/*
 * Realm-stored state for a group of merchants: their count and level, the price of adding another,
 * total earnings with per-second and per-merchant rates, and start/end timestamps with an elapsed
 * value and matching earnings. Apart from getUpgradePrice, every member only stores or returns
 * fields.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Merchants extends RealmObject {
    String themerchants;
    int merchants;
    long addMerchantPrice;
    int merchantLevel;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDifftime() {
        return difftime;
    }

    public void setDifftime(int difftime) {
        this.difftime = difftime;
    }

    long startTime;
    long endTime;
    int difftime;
    double diffEarnings;

    public double getDiffEarnings() {
        return diffEarnings;
    }

    public void setDiffEarnings(double diffEarnings) {
        this.diffEarnings = diffEarnings;
    }

    public Merchants() {
    }

    /**
     * Fields not passed in (addMerchantPrice, startTime, endTime, difftime, diffEarnings) keep
     * Java's zero defaults.
     */
    public Merchants(String themerchants, int merchants, double earnings, double perSecond, double perMerchant, int merchantLevel) {
        this.themerchants = themerchants;
        this.merchants = merchants;
        this.earnings = earnings;
        this.perSecond = perSecond;
        this.perMerchant = perMerchant;
        this.merchantLevel = merchantLevel;
    }

    public int getMerchants() {
        return merchants;
    }

    public void setMerchants(int merchants) {
        this.merchants = merchants;
    }

    public double getEarnings() {
        return earnings;
    }

    public void setEarnings(double earnings) {
        this.earnings = earnings;
    }

    public double getPerSecond() {
        return perSecond;
    }

    public void setPerSecond(double perSecond) {
        this.perSecond = perSecond;
    }

    public long getAddMerchantPrice() {
        return addMerchantPrice;
    }

    public void setAddMerchantPrice(long addMerchantPrice) {
        this.addMerchantPrice = addMerchantPrice;
    }

    public double getPerMerchant() {
        return perMerchant;
    }

    public void setPerMerchant(double perMerchant) {
        this.perMerchant = perMerchant;
    }

    double earnings;
    double perSecond;
    double perMerchant;

    /**
     * The price is 500 × level^8, capped at Integer.MAX_VALUE: level 1 gives 500, level 2 gives
     * 128,000, level 6 gives 839,808,000, and level 7 (about 2.88 billion) and above return the
     * cap.
     */
    public int getUpgradePrice() {
        int ugPrice;
        // The test runs in double arithmetic, so an oversized product is caught before any int
        // conversion.
        if (500 * Math.pow(merchantLevel, 8) > Integer.MAX_VALUE)
            ugPrice = Integer.MAX_VALUE;
        else
            ugPrice = (int) Math.pow(merchantLevel, 8) * 500;
        return ugPrice;
    }

    public int getMerchantLevel() {
        return merchantLevel;
    }

    public void setMerchantLevel(int merchantLevel) {
        this.merchantLevel = merchantLevel;
    }

    /**
     * Sets the merchants' label string, the same field the full constructor fills.
     */
    public void setDlr(String themerchants) {
        this.themerchants = themerchants;
    }
}
