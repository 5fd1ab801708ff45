/*
 * Realm record of a purchase: item name, location, quantity, value and a date-time string. The
 * no-argument constructor lets Realm create instances itself.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Bought extends RealmObject {
    String name;
    String location;
    String datetime;
    int amount;
    int value;

    public Bought(){
    }

    public Bought(String name, String location, int amount, int value, String datetime) {
        this.name = name;
        this.location = location;
        this.amount = amount;
        this.value = value;
        this.datetime = datetime;
    }
}
