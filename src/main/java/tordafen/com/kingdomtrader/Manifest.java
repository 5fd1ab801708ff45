/*
 * Holds the package-qualified name of a custom C2D_MESSAGE permission as a static string constant.
 */
package tordafen.com.kingdomtrader;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE=
                "tordafen.com.kingdomtrader.permission.C2D_MESSAGE";
    }
}
