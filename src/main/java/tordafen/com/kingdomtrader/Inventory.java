package tordafen.com.kingdomtrader;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.zdkapps_com_kingdomtrader_InventoryRealmProxyInterface;

public class Inventory extends RealmObject implements zdkapps_com_kingdomtrader_InventoryRealmProxyInterface {
    int value;
    int stock;

    String theinv;

    String name;

    public Inventory() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Inventory(String theinv, String name, int value, int stock) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$theinv(theinv);
        realmSet$name(name);
        realmSet$value(value);
        realmSet$stock(stock);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getValue() {
        return realmGet$value();
    }

    public void setValue(int value) {
        realmSet$value(value);
    }

    public int getStock() {
        return realmGet$stock();
    }

    public void setStock(int stock) {
        realmSet$stock(stock);
    }

    public void setInv(String inv) { realmSet$theinv(inv); }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$stock() {
        return stock;
    }

    @Override
    public String realmGet$theinv() {
        return theinv;
    }

    @Override
    public int realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$stock(int stock) {
        this.stock = stock;
    }

    @Override
    public void realmSet$theinv(String theinv) {
        this.theinv = theinv;
    }

    @Override
    public void realmSet$value(int value) {
        this.value = value;
    }
}
