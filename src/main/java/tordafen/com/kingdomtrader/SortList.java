/*
 * Orders DataModel entries ascending by the natural ordering of their timedate field.
 */
package tordafen.com.kingdomtrader;

import java.util.Comparator;

public class SortList implements Comparator<DataModel>
{
    public int compare(DataModel a, DataModel b)
    {
        return a.timedate.compareTo (b.timedate);
    }
}
