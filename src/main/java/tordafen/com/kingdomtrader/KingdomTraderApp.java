/*
 * Sets up Realm when the application process starts, before any activity is created.
 */
package tordafen.com.kingdomtrader;

import android.app.Application;

import io.realm.Realm;

public class KingdomTraderApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
