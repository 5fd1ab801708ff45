// Stand-in for AdMob's com.google.android.gms.ads.reward.RewardedVideoAdListener (not served): the events of a
// rewarded video that the game handles.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();
}
