/*
 * Connects the search bar to the home screen: typed text filters the home fragment, and closing
 * shows the toolbar again and filters with an empty string.
 */
package com.mitavio.testsuite.internal;

import android.view.View;

import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.views.SearchView;

public class SearchActionListener implements SearchView.OnActionListener {
    public final TsHomeActivity activity;

    public SearchActionListener(TsHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String text) {
        activity.homeFragment.filter(text);
    }

    @Override
    public void onClose() {
        activity.toolbar.setVisibility(View.VISIBLE);
        activity.homeFragment.filter("");
    }
}
