/*
 * Stand-in for the maker's ads SDK (com.mitavio.sdk, outside this project): only the members that the
 * Test Suite and the Ad Inspector call, plus record(), the call through which the SDK's run records
 * an inspector event.
 */
package com.mitavio.sdk.utils.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActLifecycle {
    private static final ActLifecycle instance = new ActLifecycle();
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActLifecycle getInstance() {
        return instance;
    }

    public void init() {
        activity.clear();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
