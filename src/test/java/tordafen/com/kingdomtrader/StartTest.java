package tordafen.com.kingdomtrader;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void starts() {
        GameModeActivity gm = Robolectric.buildActivity(GameModeActivity.class).setup().get();
        assertNotNull(gm);
        Intent i = new Intent().putExtra("gameMode", "easy");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        assertNotNull(main);
    }
}
