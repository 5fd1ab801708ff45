// Stand-in for Fabric's com.crashlytics.android.Crashlytics (not served): keeps the custom keys set on it,
// as they would be attached to a crash report.
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics {
    private static final Map<String, String> keys = new HashMap<String, String>();

    private Crashlytics() {
    }

    public static synchronized void setBool(String key, boolean value) {
        keys.put(key, Boolean.toString(value));
    }

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }
}
