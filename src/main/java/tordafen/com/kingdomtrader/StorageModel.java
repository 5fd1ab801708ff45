/*
 * Plain holder of a storage option's display and purchase data.
 */
package tordafen.com.kingdomtrader;

public class StorageModel {
    public String name;
    public int price;
    public String details;
    public String heat;
    public int icon;
    public int slots;
}
