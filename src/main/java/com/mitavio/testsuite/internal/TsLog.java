/*
 * Debug logging under one tag, silent until enabled is set true.
 */
package com.mitavio.testsuite.internal;

import android.util.Log;

public class TsLog {
    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            Log.d("MitaVioTS", msg);
        }
    }
}
