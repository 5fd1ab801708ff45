/*
 * Plain holder for a vehicle's name, details, icon, price, durability and speed.
 */
package tordafen.com.kingdomtrader;

public class VehicleModel {
    public String name;
    public String details;
    public int icon;
    public int price;
    public int durability;
    public int speed;
}
