/*
 * Checks the top bar's value dialogs, the About dialog, the first-time tour, ad consent and the
 * Firebase token service. Tour progress is kept in static Constants flags that survive between
 * tests, so setUp and tearDown clear them, and tearDown also signs out any game left signed in.
 * Helpers read a dialog's TextView, search a view tree for a given text, and pick the tour's step
 * view off the top of the activity's content frame. The About test runs a full round trip: New
 * Game, sign-in, links, sign out, and a change of consent that bounces back through
 * GameModeActivity, which reopens its consent form.
 */
package tordafen.com.kingdomtrader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The top bar's dialogs, About, the first-time tour, consent and Firebase.
public class TopBarAboutTourTest extends GameTest {
    /**
     * Application whose package manager the Firebase test queries for the declared token service.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        resetTour();
    }

    @After
    public void tearDown() {
        // A signed-in session would otherwise carry into the next test; main stays null when a
        // test never launched MainActivity.
        if (main != null) main.signOut();
        resetTour();
    }

    /**
     * The tour flags are static fields, so they outlive a single test's activities unless they are
     * cleared here.
     */
    static void resetTour() {
        Constants.inTourMode = false;
        Constants.inTour1 = false;
        Constants.inTour2 = false;
        Constants.inTour3 = false;
    }

    /**
     * Looks the id up in the shown Dialog's window, so the dialog must already be showing when
     * this is called.
     */
    static String text(DialogFragment d, int id) {
        return ((TextView) d.getDialog().findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns true at the first TextView whose whole text equals the given
     * text; partial matches do not count.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    // The tour stand-in's step view, laid over the activity's content
    static View tourStep(Activity a) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        // A tour step, when one is showing, is the last child added to the content frame; any
        // other last child means no step is up, and null is returned.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last.getClass().getSimpleName().equals("StepView") ? last : null;
    }

    // The balance, heat, level and inventory entries open their dialogs with the stored values
    @Test
    public void topBarDialogsShowStoredValues() {
        startEasyGame();
        realm.beginTransaction();
        // Heat is stored in tenths of a percent, so 420 shows as 42%.
        main.getEnv().setBalance(BigInteger.valueOf(12345));
        main.getHeat().setHeat(420);
        row(Level.class, "thelevel").setLevel(3);
        row(InventoryCount.class, "cnt").setCount(4);
        realm.commitTransaction();

        assertEquals("12,345", text(tap(main.tvBalance, "balance"), R.id.tvBonusText));
        assertEquals("42%", text(tap(main.tvHeat, "heat"), R.id.tvBounty));
        assertEquals("3", text(tap(main.tvLevel, "level"), R.id.tvLevelText));
        // The count of 4 is shown against the room of 5 that an easy game starts with.
        assertEquals("4 / 5", text(tap(main.tvInventory, "inventory"), R.id.tvInventory));
    }

    // Version, store and subreddit links, sign out, and change consent back through GameModeActivity's form
    @Test
    public void aboutLinksSignOutAndConsent() {
        noTour();
        GameModeActivity gm = Robolectric.buildActivity(GameModeActivity.class).setup().get();
        // The intent is kept so the same request can later be handed back to GameModeActivity
        // along with MainActivity's result.
        gm.btnNewGame.performClick();
        Intent toMain = shadowOf(gm).getNextStartedActivity();
        launch(toMain);
        main.startSignInIntent();
        // Answers the sign-in request with RESULT_OK and an empty intent, which is enough for
        // isSignedIn to report true.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(main.isSignedIn());

        DialogFragment about = tap(main.tvAbout, "about");
        assertEquals("v0.1.7", text(about, R.id.tvAboutVer));
        about.getDialog().findViewById(R.id.storeButton).performClick();
        // Each button starts an ACTION_VIEW intent, and each must be taken from the queue before
        // the next click so the intents are read in order.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=tordafen.com.kingdomtrader", store.getDataString());
        about.getDialog().findViewById(R.id.subredditButton).performClick();
        Intent reddit = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, reddit.getAction());
        assertEquals("https://www.reddit.com/r/KingdomTrader", reddit.getDataString());

        View signOut = about.getDialog().findViewById(R.id.tvSignOut);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        idle(100);
        assertFalse(main.isSignedIn());
        about = tap(main.tvAbout, "about");
        // Once signed out, a freshly opened About dialog hides the sign-out entry.
        assertEquals(View.GONE, about.getDialog().findViewById(R.id.tvSignOut).getVisibility());

        // Tapping the consent entry finishes MainActivity with resultType resetConsent; the dialog
        // that tap returns is not used.
        tap(about.getDialog().findViewById(R.id.tvConsent), "about");
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(main).getResultCode());
        Intent result = shadowOf(main).getResultIntent();
        assertEquals("resetConsent", result.getStringExtra("resultType"));

        // GameModeActivity handles resetConsent by finishing and restarting itself, and the
        // restarted screen shows the consent form at once.
        shadowOf(gm).receiveResult(toMain, Activity.RESULT_CANCELED, result);
        assertTrue(gm.isFinishing());
        Intent restart = shadowOf(gm).getNextStartedActivity();
        assertEquals(GameModeActivity.class.getName(), restart.getComponent().getClassName());
        GameModeActivity gm2 = Robolectric.buildActivity(GameModeActivity.class, restart).setup().get();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The negative button picks non-personalised ads: it sets useNPA and confirms with a
        // toast.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals("Consent updated!", ShadowToast.getTextOfLatestToast());
        assertTrue(gm2.useNPA);
    }

    // A first game plays tour 1, 2 and 3 by overlay taps; the first buy shows TourBoughtDialog and returns Home
    @Test
    public void firstGameTour() {
        // There is no noTour call here, so a new game starts with showTour set and the first tour
        // active.
        launch(easyGame());
        idle(100);
        assertTrue(main.getPreferences(Context.MODE_PRIVATE).getBoolean("showTour", false));
        assertTrue(Constants.inTourMode);
        assertTrue(Constants.inTour1);

        // Step titles in the order the tour shows them; tour 2 begins at Days and tour 3 at The
        // Market.
        String[] titles = {"Welcome, Trader!", "Coins", "Heat", "Days", "Bonuses", "The Bank", "Merchants",
                "Upgrades", "The Market", "Buy something!"};
        for (String title : titles) {
            View step = tourStep(main);
            assertNotNull(title, step);
            assertTrue(title, shows(step, title));
            if (title.equals("Days")) assertTrue(Constants.inTour2 && !Constants.inTour1);
            if (title.equals("The Market")) assertTrue(Constants.inTour3 && !Constants.inTour2);
            // A tap on the step advances the tour; idling lets the next step attach before the
            // loop looks for it.
            step.performClick();
            idle(100);
        }
        assertNull(tourStep(main));
        assertFalse(Constants.inTour3);
        // The last step leaves the pager on the market page, index 2.
        assertEquals(2, main.viewPager.getCurrentItem());

        ListView list = main.marketFragment.getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle(100);
        DialogFragment buy = findDialog("sell");
        DialogFragment bought = tap(buy.getDialog().findViewById(R.id.buyButton), "tourBoughtDialog");
        assertNotNull(bought);
        // The first buy turns the tour off for good, both in preferences and in Constants.
        assertFalse(main.getPreferences(Context.MODE_PRIVATE).getBoolean("showTour", true));
        assertFalse(Constants.inTourMode);
        tap(bought.getDialog().findViewById(R.id.homeButton), "tourBoughtDialog");
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    // The first consent request answers UNKNOWN (the form is built) but shows no form outside the EEA;
    // the Firebase token service is declared with its filter and refreshes against the stand-in
    @Test
    public void consentAtLaunchAndFirebaseService() {
        // Building the mode screen requests consent: the form object exists, but no dialog is
        // shown and non-personalised ads stay off.
        GameModeActivity gm = Robolectric.buildActivity(GameModeActivity.class).setup().get();
        assertNotNull(gm.form);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(gm.useNPA);

        // Resolves the service by its action within this package, which holds only if the manifest
        // declares the service with that intent filter.
        ResolveInfo info = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(MyFirebaseInstanceIDService.class.getName(), info.serviceInfo.name);
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("note")) {
            // With no token available, the service logs a null token under the tag note; the loop
            // accepts that line anywhere in the tag's log.
            logged |= item.msg.equals("Refreshed token: null");
        }
        assertTrue(logged);
    }
}
