/*
 * Realm-stored record of one sale, holding item name, location, amount, value and a date-time
 * string, all set by the five-argument constructor.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

//Records sold items
public class Sold extends RealmObject{
    String name;
    String location;
    int amount;
    int value;
    String datetime;


    public Sold(){}
    public Sold(String Name, String Location, int Amount, int Value, String DateTime) {
        name = Name;
        location = Location;
        amount = Amount;
        value = Value;
        datetime = DateTime;
    }
}
