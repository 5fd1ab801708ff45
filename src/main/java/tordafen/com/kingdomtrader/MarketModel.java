package tordafen.com.kingdomtrader;

public class MarketModel {

    public String name;
    public Integer level;
    public Integer price;

    public MarketModel(String name, Integer level, Integer price) {
        this.name = name;
        this.level = level;
        this.price = price;
    }

}
