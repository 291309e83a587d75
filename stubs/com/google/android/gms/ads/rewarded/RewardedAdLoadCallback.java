/*
 * Stand-in for Google's mobile ads SDK (no version that the registry serves has this API): only the members that
 * garlerix calls. A load succeeds once MobileAds is initialised and the unit id is not empty; a show
 * reports shown, then dismissed, on the main looper.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
