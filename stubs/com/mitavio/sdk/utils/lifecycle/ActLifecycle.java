/*
 * Stand-in for the maker's ads SDK (com.mitavio.sdk, outside this project): only the members that the
 * Test Suite and the Ad Inspector call.
 */
package com.mitavio.sdk.utils.lifecycle;

import android.app.Activity;

public class ActLifecycle {
    private static final ActLifecycle instance = new ActLifecycle();

    public static ActLifecycle getInstance() {
        return instance;
    }

    public void init() {
    }

    public void setActivity(Activity activity) {
    }
}
