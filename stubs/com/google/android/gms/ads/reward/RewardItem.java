// Stand-in for AdMob's com.google.android.gms.ads.reward.RewardItem (not served): what a watched video earns.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
