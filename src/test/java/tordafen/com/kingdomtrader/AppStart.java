/*
 * Drives a first launch under Robolectric and prints the visible text at each step. The launcher
 * activity is found from the package manager's launch intent, built and set up, and its New Game
 * button is clicked; the intent that click started for a result is then used to build
 * MainActivity. print writes a heading and passes the root view to walk, which goes depth-first
 * through the tree and prints the text of each visible TextView that has any text.
 */
package tordafen.com.kingdomtrader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

// The README's start command: launches the app through the manifest's launcher intent, presses New Game
// and prints what MainActivity's Home page shows.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("tordafen.com.kingdomtrader");
        // The class comes from the resolved intent's component, so the test follows whatever
        // activity the manifest marks as launcher; asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity gameMode = Robolectric.buildActivity(launcher, launch).setup().get();
        print("== " + launcher.getSimpleName(), gameMode.getWindow().getDecorView());

        gameMode.findViewById(R.id.btnNewGame).performClick();
        // New Game starts its next screen for a result, so the intent is read from the shadow's
        // started-for-result record, with whatever extras the click put on it.
        Intent next = shadowOf(gameMode).getNextStartedActivityForResult().intent;
        // Building MainActivity from that same intent gives it the extras the mode screen chose.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        print("== MainActivity, Home page", main.findViewById(R.id.coordinatorLayout));
    }

    static void print(String title, View root) {
        System.out.println(title);
        walk(root);
    }

    static void walk(View v) {
        // A view that is INVISIBLE or GONE ends the walk there, so none of its children are
        // printed, even ones that are themselves visible.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i));
        }
    }
}
