package garlerix.pay.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class GarleRixGooglePayWrapperTest {
    private final List<String> results = new ArrayList<>();

    private GarleRixGooglePayWrapper start(Activity activity) {
        GarleRixGooglePayWrapper.Pay pay = new GarleRixGooglePayWrapper.Pay();
        pay.removeAdsSku = "remove_ads";
        pay.base64EncodedPublicKey = "";
        GarleRixGooglePayWrapper wrapper = GarleRixGooglePayWrapper.Initialize(activity, pay, new GarleRixGooglePayWrapperListener() {
            @Override
            public void OnPurchase(String result) {
                results.add("purchase " + result);
            }

            @Override
            public void OnRestore(String result) {
                results.add("restore " + result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return wrapper;
    }

    @Test
    public void withoutPlayStoreNothingIsPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarleRixGooglePayWrapper wrapper = start(activity);

        wrapper.purchase();
        Wait.until(() -> !results.isEmpty());
        assertEquals("[purchase Canceled]", results.toString());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The purchase was canceled.", shadowOf(message).getMessage().toString());

        results.clear();
        wrapper.restore();
        assertEquals("[restore Failed]", results.toString());

        final int[] code = {Integer.MIN_VALUE};
        wrapper.check((billingResult, purchases) -> code[0] = billingResult.getResponseCode());
        Wait.until(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, code[0]);
    }

    @Test
    public void backClosesTheWaitDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarleRixGooglePayWrapper wrapper = start(activity);
        // Without a Play Store the queries answer at once: the dialog is shown as a slow store leaves it.
        wrapper.showWaitDialog();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        assertTrue(wait.isShowing());
        wrapper.onBackPressed();
        assertFalse(wait.isShowing());

        wrapper.showWaitDialog();
        assertTrue(wait.isShowing());
        wait.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(wait.isShowing());
    }
}
