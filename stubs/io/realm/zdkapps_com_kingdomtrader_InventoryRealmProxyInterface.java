// Stand-in for Realm's generated io.realm.zdkapps_com_kingdomtrader_InventoryRealmProxyInterface:
// the field accessors that Inventory implements.
package io.realm;

public interface zdkapps_com_kingdomtrader_InventoryRealmProxyInterface {
    String realmGet$name();

    int realmGet$stock();

    String realmGet$theinv();

    int realmGet$value();

    void realmSet$name(String name);

    void realmSet$stock(int stock);

    void realmSet$theinv(String theinv);

    void realmSet$value(int value);
}
