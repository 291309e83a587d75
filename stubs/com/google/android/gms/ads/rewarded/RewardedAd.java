/*
 * Stand-in for Google's mobile ads SDK (no version that the registry serves has this API): only the members that
 * garlerix calls. A load succeeds once MobileAds is initialised and the unit id is not empty; a show
 * reports shown, then dismissed, on the main looper.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        MobileAds.onMain(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = MobileAds.checkLoad(adUnitId);
                if (error == null) {
                    callback.onAdLoaded(new RewardedAd());
                } else {
                    callback.onAdFailedToLoad(error);
                }
            }
        });
    }

    /** The video plays to its end, so the reward (one) is earned before the ad is dismissed. */
    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        present(activity, new Runnable() {
            @Override
            public void run() {
                listener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
            }
        });
    }
}
