/*
 * Realm-stored storage record with a display name, a second name, a slot count, a heat value kept
 * as text and the name of what is equipped.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Storage extends RealmObject{
    String name;
    String thename;
    int slots;
    String heat;
    String equippedName;

    public Storage() {}
    public Storage(String thename, String name, int slots, String heat) {
        this.setSt(thename);
        this.setName(name);
        this.setSlots(slots);
        this.setStorageHeat(heat);
    }
    public void setSt(String thename) {
        this.thename = thename;
    }
    public int getSlots() {
        return slots;
    }
    public void setSlots(int slots) {
        this.slots = slots;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setStorageHeat(String heat) {
        this.heat = heat;
    }

    public double getStorageHeat() {
        // Heat is stored as a string and parsed on every read, so a null or non-numeric value
        // throws here.
        return Double.parseDouble(heat);
    }

    public String getEquippedName() {
        return equippedName;
    }

    public void setEquippedName(String name) {
        equippedName = name;
    }

}
