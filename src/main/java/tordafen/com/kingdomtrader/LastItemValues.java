/*
 * Realm record that pairs an item title with an integer value. It has only constructors and
 * accessors, with no other logic.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class LastItemValues extends RealmObject {
    String title;
    int value;

    public LastItemValues() {
    }

    public LastItemValues(String title, int value) {
        setTitle(title);
        setValue(value);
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

}
