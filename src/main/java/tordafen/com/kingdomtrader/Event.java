/*
 * Realm-stored random event with a type, an optional item and market, three effect flags and two
 * timing values. setDurations must be called to fill duration and animationDuration, which stay 0
 * until then.
 */
package tordafen.com.kingdomtrader;

import android.util.Log;

import io.realm.RealmObject;

import java.util.Random;

public class Event extends RealmObject {
    /**
     * Public fields are read both directly and through getters; theevent is set only by the
     * constructor and setEvt.
     */
    public String theevent, type, item, market;
    public boolean bonus, sellBonus, noHeat;
    public int duration, animationDuration;

    public Event() {
    }

    //an event has a type and may refer to an item and/or a market

    public Event(String evt, String type, String item, String market, boolean bonus, boolean sellBonus, boolean noHeat) {
        this.theevent = evt;
        this.type = type;
        this.item = item;
        this.market = market;
        this.bonus = bonus;
        this.sellBonus = sellBonus;
        this.noHeat = noHeat;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public boolean isBonus() {
        return bonus;
    }

    public void setBonus(boolean bonus) {
        this.bonus = bonus;
    }

    public boolean isSellBonus() {
        return sellBonus;
    }

    public void setSellBonus(boolean sellBonus) {
        this.sellBonus = sellBonus;
    }

    public boolean isNoHeat() {
        return noHeat;
    }

    public void setNoHeat(boolean noHeat) {
        this.noHeat = noHeat;
    }

    /**
     * Picks one of four timing pairs with equal chance; the animation time is always 1000 less
     * than the duration.
     */
    public void setDurations() {
        int min = 1;
        int max = 4;
        Random rand = new Random();
        // nextInt((4 - 1) + 1) gives 0 to 3 and adding 1 gives 1 to 4, so one case of the switch
        // always matches, e.g. nextInt returning 2 selects case 3 with 9000 and 8000.
        int randInt = rand.nextInt((max - min) + 1) + min;
        int dur = 0;
        int animDur = 0;

        switch (randInt) {
            case 1:
                dur = 3000;
                animDur = 2000;
                Log.d("EVENT","30s duration");
                break;
            case 2:
                dur = 6000;
                animDur = 5000;
                Log.d("EVENT","60s duration");
                break;
            case 3:
                dur = 9000;
                animDur = 8000;
                Log.d("EVENT","90s duration");
                break;
            case 4:
                dur = 12000;
                animDur = 11000;
                Log.d("EVENT","120s duration");
                break;
        }

        duration = dur;
        animationDuration = animDur;
    }

    public int getDuration() {
        return duration;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void setEvt(String evt) {
        this.theevent = evt;
    }
}
