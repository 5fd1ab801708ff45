/*
 * Checks travel between markets and the heat outcomes of a day, with the clock advanced through
 * the main looper. setUp clears Constants.currentAd and starts an easy game without the tour.
 * travel draws TravelingDialog's progress wheel once per simulated second and polls Env's location
 * until it matches the destination, returning the elapsed seconds so the tests can compare a
 * normal trip with a broken vehicle's slow one. The bust test replays a day at full heat until the
 * random roll busts, then follows the deduction, its reversal, and clearing heat from HeatDialog.
 */
package tordafen.com.kingdomtrader;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import org.junit.Before;
import org.junit.Test;

import java.math.BigInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class TravelHeatTest extends GameTest {

    @Before
    public void setUp() {
        // currentAd is a static field, so it is reset before each game rather than left over from
        // an earlier test.
        Constants.currentAd = "";
        startEasyGame();
    }

    Vehicles vehicle() {
        return row(Vehicles.class, "thename");
    }

    /**
     * Lets 100 ms of posted work run so that a just-shown dialog is attached before the lookup.
     */
    DialogFragment dialog(String tag) {
        idle(100);
        return findDialog(tag);
    }

    // Drives TravelingDialog's wheel on the clock; returns the seconds the trip took, or -1
    int travel(String market, int maxSeconds) {
        ProgressWheel wheel = (ProgressWheel) dialog("travel").getView().findViewById(R.id.progress_wheel);
        // The wheel is drawn onto a 50×50 offscreen bitmap after each simulated second; a return
        // of -1 means the destination was not reached within maxSeconds.
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        for (int s = 1; s <= maxSeconds; s++) {
            idle(1000);
            wheel.draw(canvas);
            if (market.equals(env().getLocation())) return s;
        }
        return -1;
    }

    // Buy slot 1 at its level, travel there on the wheel: new market, 1 durability, next day
    @Test
    public void buyAndTravel() {
        realm.beginTransaction();
        row(Level.class, "thelevel").setLevel(3);
        realm.commitTransaction();
        setCash(6000);
        main.marketFragment.getView().findViewById(R.id.btnGoToTravel).performClick();
        ListView list = (ListView) dialog("travel").getView().findViewById(R.id.listView);

        // The second slot, Coldharbour, stays locked at level 3 and shows the level that unlocks
        // it.
        View locked = list.getChildAt(1);
        assertEquals("Coldharbour", ((TextView) locked.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Unlock at Level 6", ((TextView) locked.findViewById(R.id.tvUnlockTitle)).getText().toString()
                + ((TextView) locked.findViewById(R.id.tvUnlockText)).getText().toString());

        // The first tap on slot 1 buys Brightwater: 6,000 - 5,000 leaves 1,000.
        list.getChildAt(0).performClick();
        assertEquals(BigInteger.valueOf(1000), env().getBalance());
        assertTrue(row(Locations.class, "name", "Brightwater").isOwned());

        idle(100);
        // A second tap on the now-owned slot starts the trip.
        list.getChildAt(0).performClick();
        int seconds = travel("Brightwater", 30);
        assertTrue(seconds > 0 && seconds <= 11);
        assertEquals("Brightwater", ((TextView) main.findViewById(R.id.tvLocation)).getText().toString());
        ListView market = main.marketFragment.getListView();
        TextView amount = (TextView) market.getAdapter().getView(0, null, market).findViewById(R.id.tvAmount);
        assertTrue(amount.getText().toString().endsWith("available in Brightwater"));
        // One trip costs one point of durability, from 20 to 19, and moves the day from 1 to 2.
        assertEquals(19, vehicle().getCurrentDurability());
        assertEquals(2, env().getDay());
    }

    // Rule: a vehicle at 0 durability shows the repair panel, travels on the slow wheel, and stays at 0
    @Test
    public void brokenVehicleTravelsSlowlyAndStaysAtZero() {
        realm.beginTransaction();
        vehicle().setCurrentDurability(0);
        realm.commitTransaction();
        // The dialog is shown directly, with the destination in its arguments, which skips buying
        // the slot.
        DialogFragment trip = new TravelingDialog();
        Bundle args = new Bundle();
        args.putString("market", "Brightwater");
        trip.setArguments(args);
        trip.show(main.getFragmentManager(), "travel");

        assertEquals(View.VISIBLE, dialog("travel").getView().findViewById(R.id.layoutRepair).getVisibility());
        int seconds = travel("Brightwater", 80);
        // The broken vehicle takes more than 30 seconds, where a working one arrived within 11 in
        // buyAndTravel.
        assertTrue("took " + seconds, seconds > 30);
        assertEquals(0, vehicle().getCurrentDurability());
        assertEquals(2, env().getDay());
    }

    // At full heat the day's roll busts; the deduction is shown and taken, the BUST video returns it,
    // and HeatDialog's video clears the heat
    @Test
    public void bustReverseAndRemoveHeat() {
        realm.beginTransaction();
        row(Busted.class, "thebusted").setBustedCount(1);
        row(Loan.class, "theloan").setLoanRate(0);
        realm.commitTransaction();
        DialogFragment busted = null;
        // The bust is a random roll, so the day is replayed up to 200 times, each try restoring
        // heat 1000, cash 8,000 and day 1 before the day is advanced.
        for (int i = 0; i < 200 && busted == null; i++) {
            setHeat(1000);
            setCash(8000);
            realm.beginTransaction();
            env().setDay(1);
            realm.commitTransaction();
            main.homeFragment.getView().findViewById(R.id.layoutDay).performClick();
            // The bust dialog is shown under the tag newLevel.
            busted = dialog("newLevel");
        }
        assertNotNull(busted);
        assertEquals("-25%", ((TextView) busted.getDialog().findViewById(R.id.tvCash)).getText().toString());
        // 25% of 8,000 is 2,000, leaving 6,000, and the bust also clears heat to 0.
        assertEquals(BigInteger.valueOf(6000), env().getBalance());
        assertEquals(0, row(Heat.class, "theheat").getHeat());

        busted.getDialog().findViewById(R.id.btnReverseBust).performClick();
        DialogFragment reverse = dialog("bustReverse");
        assertEquals("+2,000", ((TextView) reverse.getDialog().findViewById(R.id.tvCash)).getText().toString());
        // Reversing the bust returns the 2,000, restoring the balance to 8,000.
        assertEquals(BigInteger.valueOf(8000), env().getBalance());

        setHeat(500);
        main.findViewById(R.id.tvHeat).performClick();
        DialogFragment heat = dialog("heat");
        assertEquals("50%", ((TextView) heat.getDialog().findViewById(R.id.tvBounty)).getText().toString());
        // Heat of 500 shows as 50%; the remove-heat button clears it to 0, and the top bar
        // follows.
        heat.getDialog().findViewById(R.id.btnRemoveHeat).performClick();
        idle(100);
        assertEquals(0, row(Heat.class, "theheat").getHeat());
        assertEquals("Heat 0%", ((TextView) main.findViewById(R.id.tvHeat)).getText().toString());
    }
}

