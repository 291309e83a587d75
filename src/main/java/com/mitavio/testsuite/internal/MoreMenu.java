/*
 * Wraps a popup anchored to a view with one exit item; a click calls the callback if one is set.
 * The field is read at click time, so the callback may be assigned after construction.
 */
package com.mitavio.testsuite.internal;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mitavio.testsuite.R;

public class MoreMenu {
    public interface MoreMenuCallback {
        void onExit();
    }

    public MoreMenuCallback callback;
    public final PopupMenu popup;

    public MoreMenu(Activity activity, View anchor) {
        popup = new PopupMenu(activity, anchor);
        popup.getMenu().add(R.string.adts_exit);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (callback != null) {
                    callback.onExit();
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    public void show() {
        popup.show();
    }
}
