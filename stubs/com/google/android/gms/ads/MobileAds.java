/*
 * Stand-in for Google's mobile ads SDK (no version that the registry serves has this API): only the members that
 * garlerix calls. A load succeeds once MobileAds is initialised and the unit id is not empty; a show
 * reports shown, then dismissed, on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Whether a load of this unit succeeds, and the error when it doesn't. */
    public static LoadAdError checkLoad(String adUnitId) {
        if (!initialized) {
            return new LoadAdError("MobileAds is not initialized");
        }
        return adUnitId == null || adUnitId.isEmpty() ? new LoadAdError("Invalid ad unit id") : null;
    }

    /** Runs at once on the main thread, else posts there. */
    public static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
