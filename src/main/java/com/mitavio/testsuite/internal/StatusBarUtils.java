/*
 * Colours the status bar only on Lollipop and later, where Window has setStatusBarColor; older
 * systems are left as they are.
 */
package com.mitavio.testsuite.internal;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
