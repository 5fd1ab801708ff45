// Stand-in for AdMob's com.google.ads.mediation.admob.AdMobAdapter (not served): only the key under which
// AdMob's network extras (such as "npa") are added to an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
