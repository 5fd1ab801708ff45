/*
 * Process-wide mutable static state that screens share: dialog flags, game mode, skip flags, ad
 * and selection values, and tour-mode flags. Nothing here is persisted, so all values return to
 * their defaults when the process restarts.
 */
package tordafen.com.kingdomtrader;

import java.math.BigInteger;

public class Constants {
    public static boolean merchantDialogVisible;
    public static boolean showingOfflineDialog;
    public static BigInteger bustReverseAmount = new BigInteger("0");
    public static String GAMEMODE = "";

    public static String skipMarketName = "";

    public static boolean skipNextMerchantUpgradeUnlock;
    public static boolean skipNextMerchantUnlock;
    public static BigInteger doubleCashRewarded = new BigInteger("0");

    public static int lastSelection;

    public static String currentAd = "";

    //Tour mode
    public static boolean inTourMode;
    public static boolean inTour1;
    public static boolean inTour2;
    public static boolean inTour3;
    public static boolean inTour4;
}
