/*
 * Stand-in for the ADSuyi ad SDK (not served by the registry here): only the members that garlerix
 * calls. A load succeeds once the SDK is initialised and the position id is not empty, delivered on
 * the main looper; a show reports expose (and reward), then close.
 */
package cn.admobiletop.adsuyi.util;

import android.app.Activity;

import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;

public class ADSuyiAdUtil {
    public static void showInterstitialAdConvenient(Activity activity, ADSuyiAdInfo info) {
        show(info);
    }

    public static void showFullScreenAdConvenient(Activity activity, ADSuyiAdInfo info) {
        show(info);
    }

    public static void showRewardVodAdConvenient(Activity activity, ADSuyiAdInfo info) {
        show(info);
    }

    private static void show(ADSuyiAdInfo info) {
        if (info != null) {
            info.show();
        }
    }
}
