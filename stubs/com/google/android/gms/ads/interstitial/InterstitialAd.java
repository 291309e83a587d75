/*
 * Stand-in for Google's mobile ads SDK (no version that the registry serves has this API): only the members that
 * garlerix calls. A load succeeds once MobileAds is initialised and the unit id is not empty; a show
 * reports shown, then dismissed, on the main looper.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        MobileAds.onMain(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = MobileAds.checkLoad(adUnitId);
                if (error == null) {
                    callback.onAdLoaded(new InterstitialAd());
                } else {
                    callback.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
