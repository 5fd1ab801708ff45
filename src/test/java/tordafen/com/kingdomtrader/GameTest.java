package tordafen.com.kingdomtrader;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.time.Duration;

import io.realm.Realm;
import io.realm.RealmObject;

import static org.robolectric.Shadows.shadowOf;

// What the game's tests share: an easy game's MainActivity and its Realm, the main looper, dialogs by tag
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Kept so that a test can drive the activity's lifecycle, as DayTest does when it destroys it.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    Realm realm;

    // SnackbarManager outlives a test: a snack still showing at its end would hold back the next test's snacks
    @After
    public void letSnacksTimeOut() {
        idle(4000);
    }

    static void noTour() {
        // commit() writes the preference at once, so the activity reads it when it is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putBoolean("showTour", false).commit();
    }

    static Intent easyGame() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("gameMode", "easy").putExtra("consentSet", true);
    }

    MainActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        // This is the activity's own Realm, so writes made through it are what the game reads.
        realm = MainActivity.getRealm(main);
        return main;
    }

    // An easy game with the tour switched off
    void startEasyGame() {
        noTour();
        launch(easyGame());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    DialogFragment findDialog(String tag) {
        return (DialogFragment) main.getFragmentManager().findFragmentByTag(tag);
    }

    DialogFragment tap(View v, String tag) {
        v.performClick();
        // Gives the dialog's fragment transaction time to run. The result is null if the tap
        // opened no dialog with that tag.
        idle(100);
        return findDialog(tag);
    }

    <T extends RealmObject> T row(Class<T> clazz, String field, String key) {
        // Returns the first match; get(0) throws when nothing matches.
        return realm.where(clazz).equalTo(field, key).findAll().get(0);
    }

    // The game's single-row tables are keyed by a field holding its own name
    <T extends RealmObject> T row(Class<T> clazz, String field) {
        // For example, row(Bank.class, "thebalance") is the Bank row whose thebalance field holds
        // "thebalance".
        return row(clazz, field, field);
    }

    Env env() {
        return row(Env.class, "data");
    }

    void setCash(long cash) {
        // Opens its own transaction, so it must not be called while one is already open.
        realm.beginTransaction();
        env().setBalance(BigInteger.valueOf(cash));
        realm.commitTransaction();
    }

    void setHeat(int heat) {
        realm.beginTransaction();
        row(Heat.class, "theheat").setHeat(heat);
        realm.commitTransaction();
    }
}
