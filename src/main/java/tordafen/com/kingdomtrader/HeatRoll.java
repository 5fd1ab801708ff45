/*
 * Decides, as soon as it is constructed, whether the player is busted for the given heat. On a
 * bust it updates the stored bust counter and takes a share of the on-hand balance. The
 * constructor reads the Busted record from Realm, computes a whole-number percent chance from
 * heat, and draws a random number from 0 to 99 against it. A first bust only clears heat and shows
 * a first-bust dialog; later busts pick a deduction rate from the bust count and pass it to
 * processBust, which reads the Env record, removes cash and heat through MainActivity and shows
 * BustedDialog. The context must be a MainActivity, since both paths cast it.
 */
package tordafen.com.kingdomtrader;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Random;

public class HeatRoll {
    public String type;
    public int heat;
    public int typeMulti;
    Realm realm;
    Context mContext;
    /**
     * Busted record found by the key "thebusted"; its bust count is kept in Realm between rolls.
     */
    Busted bst;
    Env env;
    InventoryCapacity invCap;


    public HeatRoll(Context context, String type, int heat, Realm realm) {
        this.mContext = context;
        this.type = type;
        this.heat = heat;
        this.realm = realm;
        RealmResults<Busted> b = realm.where(Busted.class)
                .equalTo("thebusted", "thebusted")
                .findAll();
        // Assumes the record exists; get(0) is taken without a size check.
        bst = b.get(0);
        // Both the "Skip" case and the default set the multiplier to 1.
        switch (type) {
            case "Skip":
                typeMulti = 1;
                break;
            default:
                typeMulti = 1;
                break;
        }

        // Zero heat skips the roll, so no bust and no Realm writes happen.
        if (heat != 0) {
            Random rand = new Random();
            int randomNum = rand.nextInt(100);
            // heat / 10 is integer division before the 0.44 factor, and the cast drops the
            // fraction. Heat 100 gives 10 × 0.44 = 4.4, so finalChance is 4: a bust on randomNum 0
            // to 3, which is 4 in 100. Any heat below 10 gives 0 and can never bust.
            int finalChance = (int) ((heat / 10) * 0.44);
            Log.d("HEATROLL", "heat: " + String.valueOf(heat));
            Log.d("HEATROLL", "randomNum: " + String.valueOf(randomNum));
            Log.d("HEATROLL", "finalChance: " + String.valueOf(finalChance));
            if (randomNum < finalChance) {
                //BUSTED!!
                if (bst.getBustedCount() == 0) {
                    // Realm managed objects can only be written inside a transaction, so each
                    // count change is wrapped in one.
                    realm.beginTransaction();
                    bst.setBustedCount(1);
                    realm.commitTransaction();
                    Log.d("BUST", "First bust");
                    MainActivity main = (MainActivity) mContext;
                    main.removeHeat();
                    DialogFragment bustedDialog = new BustedDialog();
                    Bundle args = new Bundle();
                    args.putBoolean("firstBust", true);
                    bustedDialog.setArguments(args);
                    bustedDialog.show(main.getFragmentManager(), "newLevel");
                } else {
                    realm.beginTransaction();
                    // The count is raised before the tier checks, so the tiers see the new count;
                    // the second bust is count 2.
                    bst.setBustedCount(bst.getBustedCount() + 1);
                    realm.commitTransaction();
                    Log.d("BUST", "Busted " + bst.getBustedCount() + " times");
                    // Tiers by the new count: 2 to 4 take 25%, 5 to 7 take 50%, 8 to 10 take 75%,
                    // and 11 and above take 99%. The last count in each tier (4, 7 and 10) also
                    // passes the next tier's rate; count 7, for example, takes 50% and sends 75 as
                    // nextTimeDeduction.
                    if (bst.getBustedCount() >= 1 && bst.getBustedCount() <= 4) {
                        if (bst.getBustedCount() == 4) {
                            double deduction = 0.25;
                            boolean nextTimeIncrease = true;
                            double nextTimeDeduction = 0.50;
                            processBust(deduction, nextTimeIncrease, nextTimeDeduction);
                        } else {
                            processBust(0.25, false, 0.00);
                        }
                    } else if (bst.getBustedCount() >= 5 && bst.getBustedCount() <= 7) {
                        if (bst.getBustedCount() == 7) {
                            double deduction = 0.50;
                            boolean nextTimeIncrease = true;
                            double nextTimeDeduction = 0.75;
                            processBust(deduction, nextTimeIncrease, nextTimeDeduction);
                        } else {
                            processBust(0.50, false, 0.00);
                        }
                    } else if (bst.getBustedCount() >= 8 && bst.getBustedCount() <= 10) {
                        if (bst.getBustedCount() == 10) {
                            double deduction = 0.75;
                            boolean nextTimeIncrease = true;
                            double nextTimeDeduction = 0.99;
                            processBust(deduction, nextTimeIncrease, nextTimeDeduction);
                        } else {
                            processBust(0.75, false, 0.00);
                        }
                    } else if (bst.getBustedCount() >= 11) {
                        double deduction = 0.99;
                        boolean nextTimeIncrease = false;
                        double nextTimeDeduction = 0.00;
                        processBust(deduction, nextTimeIncrease, nextTimeDeduction);
                    } else {
                        double deduction = 0.25;
                        boolean nextTimeIncrease = false;
                        double nextTimeDeduction = 0.00;
                        processBust(deduction, nextTimeIncrease, nextTimeDeduction);
                        Log.d("BUST", "CHOSE ELSE BUST!");
                    }
                }

            }
        }
    }

            /**
             * Takes deduction, a fraction such as 0.25, of the current balance, truncated to a
             * whole number: a balance of 999 × 0.25 = 249.75, so 249 is removed. Both rates go to
             * the dialog as whole percents, so 0.75 becomes 75.
             */
            public void processBust (double deduction, boolean nextTimeIncrease, double nextTimeDeduction){
                RealmResults<Env> en = realm.where(Env.class)
                        .equalTo("data", "data")
                        .findAll();
                // Assumes the Env record keyed "data" exists.
                env = en.get(0);
                BigDecimal deducted = new BigDecimal(env.getBalance()).multiply(BigDecimal.valueOf(deduction));
                BigInteger amountTaken = deducted.toBigInteger();
                Log.d("BUST", "currentBalance: " + String.valueOf(env.getBalance()) + " | amountTaken: " + String.valueOf(amountTaken) + " | deduction: " + String.valueOf(deduction) + " | deducted: " + String.valueOf(deducted));
                // Stored in a static field, so the amount of the last bust outlives this HeatRoll.
                Constants.bustReverseAmount = amountTaken;
                MainActivity main = (MainActivity) mContext;
                main.removeCash(amountTaken);
                // Heat is cleared through removeHeat here too, as on the first-bust path.
                main.removeHeat();
                int current = (int)(deduction * 100);
                int next = (int)(nextTimeDeduction * 100);
                Log.d("BUST", "Process: " + String.valueOf(current) + "% deduction");
                DialogFragment bustedDialog = new BustedDialog();
                Bundle args = new Bundle();
                args.putInt("currentDeduction", current);
                // nextTimeDeduction is only put when nextTimeIncrease is true and the rate is
                // nonzero; otherwise the dialog gets currentDeduction alone.
                if (nextTimeIncrease) {
                    args.putBoolean("nextTimeIncrease", true);
                    if (nextTimeDeduction != 0.00) {
                        args.putInt("nextTimeDeduction", next);
                    }
                }
                bustedDialog.setArguments(args);
                // Uses the tag "newLevel", the same tag the first-bust path uses.
                bustedDialog.show(main.getFragmentManager(), "newLevel");
            }
        }
