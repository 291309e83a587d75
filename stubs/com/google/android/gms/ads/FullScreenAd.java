/*
 * Stand-in for Google's mobile ads SDK (no version that the registry serves has this API): only the members that
 * garlerix calls. A load succeeds once MobileAds is initialised and the unit id is not empty; a show
 * reports shown, then dismissed, on the main looper.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What the interstitial and rewarded stand-ins share: one show per loaded ad. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Activity activity, final Runnable whileShown) {
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (again) {
                    callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown"));
                    return;
                }
                callback.onAdShowedFullScreenContent();
                if (whileShown != null) {
                    whileShown.run();
                }
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
