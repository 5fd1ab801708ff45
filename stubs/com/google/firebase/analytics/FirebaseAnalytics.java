// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (not served): the game only declares
// a field of this type.
package com.google.firebase.analytics;

public class FirebaseAnalytics {
}
