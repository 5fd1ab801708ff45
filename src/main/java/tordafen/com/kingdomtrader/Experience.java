/*
 * Realm-stored record of a player's experience points and the cap for the current level.
 * setExperienceCap turns a level number into a cap with a stepped power curve. It stores both the
 * cap and the remaining amount, which is the cap minus the experience held at that moment, so
 * experience must be set before the cap is.
 */
package tordafen.com.kingdomtrader;

import android.util.Log;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.HashMap;

public class Experience extends RealmObject {

    @Ignore
    HashMap<Integer, Long> myExperienceMap;

    String exp;
    long experience;
    long experienceCap;
    long experienceRemaining;
    long levelExperience;
    long lastExperienceAdded;

    public Experience() {
    }

    /**
     * The int experience argument is widened to the long field.
     */
    public Experience(String exp, int experience) {
        this.exp = exp;
        this.experience = experience;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public long getExperience() {
        return experience;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    /**
     * The tests are separate ifs, not else-ifs, so the highest threshold passed sets the cap. Each
     * bound is strict: level 50 uses 4.5 and 51 uses 5.0. For example, 60 gives 60^5 = 777600000.
     * Above 1000 the cap is fixed at 10^18, the same value that 1000^6 gives.
     */
    public void setExperienceCap(int current) {
        // Casting the double from Math.pow to long drops the fraction: level 2 gives 2^3.6 ≈
        // 12.13, which becomes 12.
        long cap = (long) Math.pow(current, 3.6);

        if (current > 1) {
            cap = (long) Math.pow(current, 3.6);
        }
        if (current > 10) {
            cap = (long) Math.pow(current, 3.8);
        }
        if (current > 20) {
            cap = (long) Math.pow(current, 4.3);
        }
        if (current > 30) {
            cap = (long) Math.pow(current, 4.5);
        }
        if (current > 50) {
            cap = (long) Math.pow(current, 5.0);
        }
        if (current > 201) {
            cap = (long) Math.pow(current, 6.0);
        }
        if (current > 1000) {
            cap = Long.valueOf("1000000000000000000");
        }

        Log.d("xpfix", "current: " + String.valueOf(getExperience()));
        Log.d("xpfix", "cap: " + String.valueOf(cap));

        this.experienceCap = cap;
        // This value is computed only once, from the experience held now; it turns negative when
        // the experience is above the cap.
        this.experienceRemaining = cap-getExperience();
    }

    public long getExperienceCap() {
        return this.experienceCap;
    }

    public long getExperienceRemaining() {
        return this.experienceRemaining;
    }

    public void setLevelExperience(long cap) {
        this.levelExperience = cap;
    }

    public long getLevelExperience() {
        return this.levelExperience;
    }

    public int getLevelCap(int level) {
        // The stored long is narrowed to int.
        return myExperienceMap.get(level).intValue();
    }

    public long getLastExperienceAdded() {
        return lastExperienceAdded;
    }

    public void setLastExperienceAdded(long lastExperienceAdded) {
        this.lastExperienceAdded = lastExperienceAdded;
    }

}
