/*
 * Stand-in for the maker's ads SDK (com.mitavio.sdk, outside this project): only the members that the
 * Test Suite and the Ad Inspector call.
 */
package com.mitavio.sdk;

import android.app.Activity;

public class OmAds {
    private static String appKey;

    public static void init(Activity activity, String key) {
        appKey = key == null || key.isEmpty() ? null : key;
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
