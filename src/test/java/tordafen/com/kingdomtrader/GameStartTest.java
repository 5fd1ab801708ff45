/*
 * Drives the mode screen through a new-game cycle and checks the first market page, using
 * GameTest's looper and text helpers. pressNewGame clicks New Game, takes the intent
 * GameModeActivity started for a result, and builds MainActivity from it, so setUp must switch the
 * tour off before any game is built. The first test moves a game to day 9 and backs out, so
 * GameModeActivity receives the cancelled result and relaunches itself. It then starts a new game
 * over the active one and checks that a single Env row remains, back at day 1 with the starting
 * balance.
 */
package tordafen.com.kingdomtrader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameStartTest extends GameTest {

    @Before
    public void setUp() {
        // Runs before any activity is built, so each new game opens without the first-time tour.
        noTour();
    }

    // Presses New Game and builds the MainActivity it asks for
    static MainActivity pressNewGame(GameModeActivity gm) {
        gm.findViewById(R.id.btnNewGame).performClick();
        Intent intent = shadowOf(gm).getNextStartedActivityForResult().intent;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Flushes the main looper so work posted during setup has run before the caller reads any
        // views.
        idle();
        return main;
    }

    @Test
    public void newGameThenContinueThenNewGameOverTheActiveOne() {
        GameModeActivity gm = Robolectric.buildActivity(GameModeActivity.class).setup().get();
        Spinner spinner = (Spinner) gm.findViewById(R.id.modeSpinner);
        // Four modes are offered, and Easy is the one preselected.
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("Easy", text(spinner.getAdapter().getView(spinner.getSelectedItemPosition(), null, spinner), R.id.tvName));

        MainActivity main = pressNewGame(gm);
        View home = main.homeFragment.getView();
        assertEquals("1", text(home, R.id.tvDay));
        assertEquals("/60", text(home, R.id.tvDayMax));
        assertEquals("6,000", main.tvBalance.getText().toString());

        // Moving the stored day to 9 puts this game in progress, so the relaunched mode screen has
        // a game to offer under Continue.
        Realm realm = MainActivity.getRealm(main);
        Env env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
        realm.beginTransaction();
        env.setDay(9);
        realm.commitTransaction();

        main.onBackPressed();
        Intent result = shadowOf(main).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(main).getResultCode());
        assertEquals("backToMain", result.getStringExtra("resultType"));
        // Hands the cancelled result back to the mode screen; on backToMain it finishes and starts
        // itself again, and that restart intent is the one built next.
        shadowOf(gm).receiveResult(new Intent(gm, MainActivity.class), Activity.RESULT_CANCELED, result);
        assertTrue(gm.isFinishing());
        Intent relaunch = shadowOf(gm).getNextStartedActivity();

        GameModeActivity gm2 = Robolectric.buildActivity(GameModeActivity.class, relaunch).setup().get();
        assertEquals(View.VISIBLE, gm2.findViewById(R.id.btnContinue).getVisibility());
        assertEquals("Easy Mode", text(gm2.getWindow().getDecorView(), R.id.tvContinueGameMode));

        MainActivity fresh = pressNewGame(gm2);
        // Starting over the active game must replace the Env row rather than add a second one, and
        // must reset the day from 9 to 1.
        assertEquals(1, realm.where(Env.class).equalTo("data", "data").findAll().size());
        assertEquals("1", text(fresh.homeFragment.getView(), R.id.tvDay));
        assertEquals("6,000", fresh.tvBalance.getText().toString());
    }

    @Test
    public void marketListsLevelOneGoodsWithPriceAndStock() {
        MainActivity main = pressNewGame(Robolectric.buildActivity(GameModeActivity.class).setup().get());
        main.setMainPagerItem(2);
        ListView list = main.marketFragment.getListView();
        // At level 1 only Mead is for sale, so the market list has exactly one row.
        assertEquals(1, list.getAdapter().getCount());

        ItemValues mead = MainActivity.getRealm(main).where(ItemValues.class).equalTo("title", "Mead").findAll().get(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mead", text(row, R.id.tvLabel));
        // Price and stock are read back from the stored Mead row rather than hard-coded, since the
        // test does not fix a new game's values.
        assertEquals(mead.getValue() + "/unit", text(row, R.id.tvValue));
        assertEquals(mead.getStock() + " available in Ashford", text(row, R.id.tvAmount));
        assertEquals("Next Unlock: Cloth at Level 2", text(main.marketFragment.getView(), R.id.tvNextItemUnlock));
    }
}
