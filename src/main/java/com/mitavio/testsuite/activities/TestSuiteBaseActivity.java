/*
 * Shared base for the suite's screens that moves an extended floating upload button through its
 * states. It shows a spinner while an upload runs, then a green check or red failure look, and two
 * seconds later returns the button to its normal look. Subclasses assign uploadButton in onCreate
 * and register this activity as its click listener. Clicks on the upload button start the upload,
 * and its result comes back through the UploadListener callbacks. applyTheme does nothing here and
 * is left for subclasses to override.
 */
package com.mitavio.testsuite.activities;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.LoadingDrawable;
import com.mitavio.testsuite.internal.ResultStatus;
import com.mitavio.testsuite.internal.UploadButtonHost;
import com.mitavio.testsuite.internal.UploadListener;
import com.mitavio.testsuite.internal.InspectorUtils;

public class TestSuiteBaseActivity extends AppCompatActivity implements UploadListener, View.OnClickListener, UploadButtonHost {
    /**
     * Null until a subclass looks it up, so the button callbacks check for null before using it.
     */
    public ExtendedFloatingActionButton uploadButton;
    public LoadingDrawable loadingDrawable;

    @Override
    public void showUploading() {
        if (uploadButton != null) {
            uploadButton.setVisibility(View.VISIBLE);
            // Built on the first upload and kept for later ones: a white single-color ring with a
            // 2dp stroke and a 9dp radius.
            if (loadingDrawable == null) {
                loadingDrawable = new LoadingDrawable(this);
                loadingDrawable.ring.setColors(new int[]{Color.WHITE});
                loadingDrawable.ring.setColorIndex(0);
                loadingDrawable.invalidateSelf();
                loadingDrawable.setStrokeWidth(
                        getResources().getDimension(R.dimen.adts_2dp));
                loadingDrawable.ring.centerRadius =
                        getResources().getDimension(R.dimen.adts_9dp);
                loadingDrawable.invalidateSelf();
            }
            loadingDrawable.start();
            uploadButton.setIcon(loadingDrawable);
            uploadButton.setText(R.string.adts_uploading);
            uploadButton.extend();
            // Disabling the button while the upload runs stops a second click from starting
            // another upload until the reset enables it again.
            uploadButton.setEnabled(false);
        }
    }

    @Override
    public void applyTheme(ResultStatus status) {

    }

    @Override
    public void onUploadSuccess() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        if (uploadButton != null) {
            uploadButton.setText(R.string.adts_upload_success);
            uploadButton.setIcon(
                    ContextCompat.getDrawable(this, R.drawable.adts_icon_check));
            uploadButton.setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.adts_1AC80B)));
            scheduleButtonReset();
        }
    }

    @Override
    public void onUploadFailed() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        if (uploadButton != null) {
            uploadButton.setText(R.string.adts_upload_failed);
            uploadButton.setIcon(
                    ContextCompat.getDrawable(this, R.drawable.adts_upload_failed));
            uploadButton.setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.adts_F5493E)));
            scheduleButtonReset();
        }
    }

    public final void scheduleButtonReset() {
        if (uploadButton != null) {
            // Posted on the button so the reset runs on the UI thread 2000 ms later, after the
            // success or failure look has been shown.
            uploadButton.postDelayed(this::resetUploadButton, 2000);
        }
    }

    private void resetUploadButton() {
        // The activity may have started finishing during the delay, and this check keeps the reset
        // from touching a finishing screen.
        if (uploadButton != null && !isFinishing()) {
            uploadButton.setIcon(
                    ContextCompat.getDrawable(this, R.drawable.adts_upload_bg_state_list));
            uploadButton.setEnabled(true);
            uploadButton.setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.adts_1A7DF1)));
            // Shrinking hides the label again, undoing the extend done when the upload started.
            uploadButton.shrink();
        }
    }

    public void startUpload() {
        InspectorUtils.upload(this);
    }

    @Override
    public void onClick(View v) {
        int res = v.getId();
        if (res == R.id.adts_upload_fab) {
            startUpload();
        }
    }
}
