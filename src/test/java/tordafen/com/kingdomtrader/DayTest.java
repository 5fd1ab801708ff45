/*
 * Robolectric tests of the day cycle on a fresh easy game. Tapping Home's day counter advances the
 * day, reprices the market, charges the loan's daily rate, can start events, and past the mode's
 * last day opens the game-over dialog. State is seeded by writing realm rows directly inside
 * transactions, and each UI action is followed by idle so posted work runs. Results are read from
 * rows, from market rows the adapter builds, and from the intents and results recorded on
 * MainActivity. endGame is the shared route into game over, and the tests for sign-in, leaderboard
 * ranking and continuing as unlimited build on it.
 */
package tordafen.com.kingdomtrader;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DayTest extends GameTest {

    @Before
    public void setUp() {
        startEasyGame();
    }

    /**
     * Idling after the click runs the work the click posts on the main looper before any
     * assertion.
     */
    void tapDay() {
        main.homeFragment.getView().findViewById(R.id.layoutDay).performClick();
        idle();
    }

    /**
     * Both values are written in one transaction: the cash is a BigInteger on the env row, and the
     * bank balance is an int on its own row.
     */
    void setCashAndBank(int cash, int bank) {
        realm.beginTransaction();
        env().setBalance(BigInteger.valueOf(cash));
        row(Bank.class, "thebalance").setBalance(bank);
        realm.commitTransaction();
    }

    // Past easy's last day with 12,345 cash and 2,500 in the bank: the game is over
    DialogFragment endGame() {
        realm.beginTransaction();
        // Setting the day to 60 means the next tap passes easy's last day.
        env().setDay(60);
        realm.commitTransaction();
        setCashAndBank(12345, 2500);
        tapDay();
        DialogFragment over = findDialog("gameOver");
        assertEquals("9,845", ((TextView) over.getDialog().findViewById(R.id.tvAmount)).getText().toString());
        return over;
    }

    /**
     * The single event row becomes a flood of Mead at the player's current location, so it applies
     * to the market being shown.
     */
    void floodMead() {
        realm.beginTransaction();
        Event evt = row(Event.class, "theevent");
        evt.setType("flood");
        evt.setItem("Mead");
        evt.setMarket(env().getLocation());
        realm.commitTransaction();
    }

    /**
     * Builds a new view for position i from the adapter, with no recycled view, so it reflects the
     * adapter's current data.
     */
    View marketRow(int i) {
        ListView lv = main.marketFragment.getListView();
        return lv.getAdapter().getView(i, null, lv);
    }

    // The day counter advances the day, prices change and show a down arrow, the loan's rate is charged
    @Test
    public void advanceTheDay() {
        realm.beginTransaction();
        row(Level.class, "thelevel").setLevel(3);
        // With every item valued at 1,000,000, each new price comes out lower, so every row should
        // show the green down arrow.
        for (ItemValues iv : realm.where(ItemValues.class).findAll()) iv.setValue(1000000);
        realm.commitTransaction();
        setCashAndBank(6000, 0);

        tapDay();

        assertEquals(2, env().getDay());
        assertEquals("2", ((TextView) main.homeFragment.getView().findViewById(R.id.tvDay)).getText().toString());
        // The day's charge is 50, which is 1% of the easy game's 5,000 loan.
        assertEquals(BigInteger.valueOf(6000 - 50), env().getBalance());
        ListAdapter rows = main.marketFragment.getListView().getAdapter();
        assertTrue(rows.getCount() >= 2);
        for (int i = 0; i < rows.getCount(); i++) {
            View r = marketRow(i);
            // A value still starting with 1000000/ would mean the price was not changed.
            assertFalse(((TextView) r.findViewById(R.id.tvValue)).getText().toString().startsWith("1000000/"));
            ImageView arrow = (ImageView) r.findViewById(R.id.ivChangeArrow);
            assertEquals(View.VISIBLE, arrow.getVisibility());
            assertEquals(new PorterDuffColorFilter(Color.parseColor("#4D9600"), PorterDuff.Mode.SRC_ATOP), arrow.getColorFilter());
        }
    }

    // Rule: with cash short of the daily rate, the loan is charged from the bank
    @Test
    public void loanChargedFromBankWhenCashIsShort() {
        setCashAndBank(10, 1000);
        tapDay();
        // Ten in cash is short of the 50 due, so the cash is left alone and the bank goes from
        // 1,000 to 950.
        assertEquals(BigInteger.TEN, env().getBalance());
        assertEquals(950, row(Bank.class, "thebalance").getBalance());
    }

    // A flood in this market multiplies the item's stock by 10 and halves its price; skip it for cash
    @Test
    public void floodAndSkipEventForCash() {
        ItemValues mead = row(ItemValues.class, "title", "Mead");
        // The stored stock and value are captured before the flood, so the shown figures can be
        // compared with them.
        int stock = mead.getStock(), value = mead.getValue();
        floodMead();
        // The market and top bar are refreshed by hand because the event row was changed directly,
        // not through a day.
        main.marketFragment.refreshMarket(false, false);
        main.refreshTopBar();

        View r = marketRow(0);
        assertEquals("Mead", ((TextView) r.findViewById(R.id.tvLabel)).getText().toString());
        // The shown stock is ten times the stored stock; for example, 40 stored shows as 400
        // available.
        assertTrue(((TextView) r.findViewById(R.id.tvAmount)).getText().toString().startsWith(10 * stock + " available"));
        // The halved price is truncated by the int cast; for example, a value of 75 shows as
        // 37/unit.
        assertEquals((int) (0.5 * value) + "/unit", ((TextView) r.findViewById(R.id.tvValue)).getText().toString());

        setCashAndBank(6000, 0);
        main.findViewById(R.id.tvEvent).performClick();
        idle();
        DialogFragment skip = findDialog("skipEvent");
        assertEquals("500", ((TextView) skip.getDialog().findViewById(R.id.tvPrice)).getText().toString());
        skip.getDialog().findViewById(R.id.btnSkipEventCash).performClick();
        idle();

        assertNull(row(Event.class, "theevent").getType());
        // Skipping costs 500, so cash goes from 6,000 to 5,500; a null type means there is no
        // event.
        assertEquals(BigInteger.valueOf(5500), env().getBalance());
        assertEquals("No event", ((TextView) main.findViewById(R.id.tvEvent)).getText().toString());
        assertTrue(((TextView) marketRow(0).findViewById(R.id.tvAmount)).getText().toString().startsWith(stock + " available"));
    }

    // Rule: a flood shows ten times the stored stock, so buying all of it empties the store and no more
    @Test
    public void floodBuyTakesATenthOfTheStoredStock() {
        ItemValues mead = row(ItemValues.class, "title", "Mead");
        floodMead();
        // Capacity is raised to 1,000 so it does not limit how much of the flooded stock can be
        // bought.
        main.changeInventoryCap(1000);
        int shown = 10 * mead.getStock();

        // Buying the full shown amount drains the stored stock to zero and puts all of the shown
        // count into the inventory.
        main.onBuyPressedDialog(null, "Mead", shown);
        idle();
        assertEquals(0, mead.getStock());
        assertEquals(shown, row(Inventory.class, "name", "Mead").getStock());
    }

    // Rule: an event started by a day ends by itself after its duration, on the UI thread's clock
    @Test
    public void eventExpiresOnTheClock() {
        TextView ticker = (TextView) main.findViewById(R.id.tvEvent);
        // The day is reset to 1 before each tap so repeated taps never reach game over; up to 200
        // taps are made until an event starts.
        for (int i = 0; i < 200 && row(Event.class, "theevent").getType() == null; i++) {
            realm.beginTransaction();
            env().setDay(1);
            realm.commitTransaction();
            tapDay();
        }
        // The stored duration is multiplied by 10 to get milliseconds on the clock.
        int duration = row(Event.class, "theevent").getDuration() * 10;
        assertTrue(duration >= 30000);
        assertFalse("No event".equals(ticker.getText().toString()));

        // One second before the end the event is still active; two seconds later it has cleared.
        idle(duration - 1000);
        assertNotNull(row(Event.class, "theevent").getType());
        idle(2000);
        assertNull(row(Event.class, "theevent").getType());
        assertEquals("No event", ticker.getText().toString());
    }

    // Past easy's last day the game is over; Main Menu clears it and leaves MainActivity, and the mode screen offers no Continue
    @Test
    public void gameOverAndBackToMain() {
        DialogFragment over = endGame();
        TableLayout table = (TableLayout) over.getDialog().findViewById(R.id.table);
        // The leaderboard was empty, so only this game's score appears, marked as a new best.
        assertEquals(1, table.getChildCount());
        assertEquals("9,845 NEW!", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(1)).getText().toString());

        over.getDialog().findViewById(R.id.buttonMainMenu).performClick();
        idle();
        // Main Menu finishes MainActivity with a canceled result whose extra says backToMain.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(main).getResultCode());
        assertEquals("backToMain", shadowOf(main).getResultIntent().getStringExtra("resultType"));
        assertTrue(main.isFinishing());
        // The clock is advanced and the activity destroyed before checking that the env rows were
        // removed, one leaderboard entry was kept and activeGame was cleared.
        idle(60000);
        controller.pause().stop().destroy();
        assertEquals(0, realm.where(Env.class).findAll().size());
        assertEquals(1, realm.where(Leaderboard.class).findAll().size());
        assertFalse(main.getSharedPreferences("GameModeActivity", Context.MODE_PRIVATE).getBoolean("activeGame", true));

        GameModeActivity gm = Robolectric.buildActivity(GameModeActivity.class).setup().get();
        assertEquals(View.GONE, gm.findViewById(R.id.btnContinue).getVisibility());
    }

    // A player who never signed in picks an account in the sign-in intent; the score is submitted and the
    // leaderboard shows it. Asked for before signing in, the leaderboard starts the sign-in instead.
    @Test
    public void gameOverSignInAndLeaderboard() {
        DialogFragment over = endGame();
        assertFalse(main.isSignedIn());
        // Asked for before signing in, the leaderboard starts the sign-in intent instead.
        main.showLeaderboard("easy");
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        assertFalse(main.isSignedIn());

        over.getDialog().findViewById(R.id.enableLeaderboard).performClick();
        assertEquals(signIn.getAction(), shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // Delivering RESULT_OK for the sign-in intent signs the player in and reveals the
        // view-leaderboard button.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertTrue(main.isSignedIn());
        assertEquals(View.VISIBLE, over.getDialog().findViewById(R.id.viewLeaderboard).getVisibility());

        over.getDialog().findViewById(R.id.viewLeaderboard).performClick();
        // The score just earned, 9,845, is the last value in the scores extra.
        long[] scores = shadowOf(main).getNextStartedActivityForResult().intent.getLongArrayExtra("scores");
        assertEquals(9845, scores[scores.length - 1]);
        main.signOut();
    }

    // Rule: the leaderboard lists this mode's top 5, highest first, and marks NEW! only a new best
    @Test
    public void leaderboardTopFiveInOrderWithoutNewMark() {
        // Six easy scores and one hard score; the hard score must not appear in the easy table.
        String[][] scores = {{"easy", "100"}, {"easy", "50000"}, {"easy", "7000"}, {"easy", "300"},
                {"easy", "20000"}, {"easy", "800"}, {"hard", "999999"}};
        realm.beginTransaction();
        for (String[] s : scores) {
            Leaderboard l = realm.createObject(Leaderboard.class);
            l.setMode(s[0]);
            l.setScore(s[1]);
        }
        realm.commitTransaction();

        DialogFragment over = endGame();
        TableLayout table = (TableLayout) over.getDialog().findViewById(R.id.table);
        // Sorting the easy scores together with 9,845 and keeping the top five drops 300 and 100;
        // there is no NEW! mark because 50,000 is still the best.
        String[] expected = {"50,000", "20,000", "9,845", "7,000", "800"};
        assertEquals(expected.length, table.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            TableRow tr = (TableRow) table.getChildAt(i);
            assertEquals((i + 1) + ". ", ((TextView) tr.getChildAt(0)).getText().toString());
            assertEquals(expected[i], ((TextView) tr.getChildAt(1)).getText().toString());
        }
    }

    // Continue after game over plays the video, hands back continueAsUnlimited, and the game reopens unlimited
    @Test
    public void continueAsUnlimited() {
        DialogFragment over = endGame();
        // Continue hands back continueAsUnlimited as the result type.
        over.getDialog().findViewById(R.id.buttonContinue).performClick();
        idle();
        assertEquals("continueAsUnlimited", shadowOf(main).getResultIntent().getStringExtra("resultType"));

        GameModeActivity gm = Robolectric.buildActivity(GameModeActivity.class).setup().get();
        // Continue on the mode screen starts MainActivity for a result; main's recorded result is
        // fed back as if that activity had returned it.
        gm.findViewById(R.id.btnContinue).performClick();
        Intent toMain = shadowOf(gm).getNextStartedActivityForResult().intent;
        shadowOf(gm).receiveResult(toMain, Activity.RESULT_CANCELED, shadowOf(main).getResultIntent());
        // After the result, the mode screen starts MainActivity again, and the next game is built
        // from that intent.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(gm).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("unlimited", env().getGameType());
        assertEquals(0, row(GameMode.class, "md").getDays());
        tapDay();
        // The day keeps counting from the finished game rather than starting over, and with 0 days
        // in the mode no game-over dialog appears.
        assertEquals(62, env().getDay());
        assertNull(main.getFragmentManager().findFragmentByTag("gameOver"));
    }
}
