/*
 * Realm record of an item's current market value and its stock, looked up by title.
 * InventoryAdapter.showMarketChange finds a row by title and compares its value with a
 * transaction's unit value.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class ItemValues extends RealmObject {
    String title;
    int value;
    int stock;

    public ItemValues() {

    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public ItemValues(String title, int value, int stock) {
        setTitle(title);
        setValue(value);
        setStock(stock);
    }
}
