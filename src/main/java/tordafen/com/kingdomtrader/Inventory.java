/*
 * Realm model for one inventory item, holding a name, an int value and stock, and the string
 * theinv set through setInv.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Inventory extends RealmObject {
    int value;
    int stock;

    String theinv;

    String name;

    /**
     * Realm needs this no-argument constructor to create managed instances.
     */
    public Inventory() {
    }

    public Inventory(String theinv, String name, int value, int stock) {
        this.theinv = theinv;
        this.name = name;
        this.value = value;
        this.stock = stock;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setInv(String inv) { this.theinv = inv; }
}
