/*
 * Adds up a list of integers, returning 0 for a null or empty list.
 */
package tordafen.com.kingdomtrader;

import java.util.List;

public class ListUtil {
    public static int sum(List<Integer> values) {
        int sum = 0;

        if (values != null && values.size() >= 1) {
            // A null element throws when it is unboxed, and sums past the int range wrap without
            // warning.
            for(int value : values) sum += value;
            return sum;
        }

        return 0;
    }
}
