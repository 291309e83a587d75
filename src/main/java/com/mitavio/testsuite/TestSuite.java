/*
 * Static entry points for the test suite: toggling logging, reporting a version, opening the home
 * screen, and opening the ad inspector only after the SDK is initialized, the inspector is enabled
 * and the inspector's launched flag is not set.
 */
package com.mitavio.testsuite;

import android.content.Context;

import com.mitavio.sdk.OmAds;
import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.testsuite.internal.SessionManager;
import com.mitavio.testsuite.internal.TsLog;
import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.adinspector.activities.TsAiBaseActivity;
import com.mitavio.testsuite.adinspector.activities.TsAiHomeActivity;

public class TestSuite {
    public static void setLogEnable(boolean enable) {
        TsLog.enabled = enable;
    }

    public static String getVersion() {
        // Besides returning the fixed version string, this call runs the session manager's init.
        SessionManager.getInstance().init();
        return "2.0.0";
    }

    public static boolean isAdInspectorLauncher() {
        return TsAiBaseActivity.launched;
    }

    public static void launch(Context context, String appKey) {
        // The app key is passed on as the home screen's app ID extra.
        TsHomeActivity.launch(context, appKey);
    }

    public static void launchAdInspector(Context context) {
        if (!OmAds.isInit()) {
            TsLog.log(
                    "Launcher Ad Inspector failed, please init OM SDK first!");
        } else if (!InspectorManager.getInstance().isEnable()) {
            TsLog.log(
                    "Launcher Ad Inspector failed, please add you test device first!");
        } else {
            // Returns without starting anything when the inspector base activity's launched flag
            // is set, so a second inspector screen is not opened on top of one already marked as
            // launched.
            if (isAdInspectorLauncher()) {
                return;
            }
            TsAiHomeActivity.start(context);
        }
    }
}
