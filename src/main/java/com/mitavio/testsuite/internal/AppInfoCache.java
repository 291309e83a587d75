/*
 * Holds the host app's package name, label and version, which init fills in, and the manifest
 * lists, which are public fields set from outside. analyze turns those lists into name sets for
 * membership lookups. analyze must run after the lists are set. It clears the sets first, so
 * calling it again doesn't keep stale names, and a null list adds nothing.
 */
package com.mitavio.testsuite.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The host app's manifest, read once by TsHomeActivity, and the lookups the checks use.
 */
public class AppInfoCache {
    public static boolean loaded = false;
    public static List<String> permissions;
    public static List<ActivityInfo> activities;
    public static List<ActivityInfo> receivers;
    public static List<ProviderInfo> providers;
    public static Bundle metaData;

    public static String packageName;
    public static String appName;
    public static String versionName;

    public static final Set<String> permissionSet = new HashSet<>();
    public static final Set<String> componentSet = new HashSet<>();
    public static final Set<String> metaDataSet = new HashSet<>();

    public static void init(Context context) {
        packageName = context.getPackageName();
        // String.valueOf turns the label CharSequence into a String.
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            versionName = null;
        }
    }

    public static void analyze(Activity activity) {
        permissionSet.clear();
        componentSet.clear();
        metaDataSet.clear();
        if (permissions != null) {
            permissionSet.addAll(permissions);
        }
        // Activities and receivers are both ActivityInfo, so one loop covers them. Providers need
        // their own loop. componentSet mixes all three kinds, so a hit doesn't tell which kind
        // matched.
        for (List<ActivityInfo> list : new List[]{activities, receivers}) {
            if (list != null) {
                for (ActivityInfo info : list) {
                    componentSet.add(info.name);
                }
            }
        }
        if (providers != null) {
            for (ProviderInfo info : providers) {
                componentSet.add(info.name);
            }
        }
        if (metaData != null) {
            metaDataSet.addAll(metaData.keySet());
        }
    }
}
