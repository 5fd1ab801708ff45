/*
 * Plain holder of public fields for one displayed entry, with icon, colors and BigInteger amounts;
 * it has no behavior.
 */
package tordafen.com.kingdomtrader;

import android.graphics.drawable.Drawable;

import java.math.BigInteger;

public class DataModel {
    public String name, shortName, location, timedate, type;
    public Drawable icon;
    public int unitValue;
    public Integer boxColor, boxNameColor;
    public BigInteger amount, value;

}
