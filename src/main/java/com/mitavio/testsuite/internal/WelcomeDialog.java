/*
 * An alert dialog with the welcome title, the message and one positive button; its null listener
 * means a click only dismisses the dialog.
 */
package com.mitavio.testsuite.internal;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.mitavio.testsuite.R;

public class WelcomeDialog extends AlertDialog {
    public WelcomeDialog(Activity activity) {
        super(activity);
        setTitle(R.string.adts_welcome_title);
        setMessage(activity.getString(R.string.adts_welcome_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.adts_got_it), (OnClickListener) null);
    }
}
