/*
 * Tests GarleRixGooglePayWrapper under Robolectric. start() builds a Pay config with the
 * remove_ads SKU and a given public key, initialises the wrapper with a listener that records
 * "purchase X" or "restore X" in results, and idles the main looper so start-up work runs. With no
 * Play Store, purchase reports Canceled, restore reports Failed and check reports
 * SERVICE_DISCONNECTED; another test covers the wait dialog and the Back key. The last test
 * replaces mBillingClient with PaidStore, which answers purchase queries from a list, and signs
 * purchase JSON with a fresh RSA key, so the wrapper's signature check decides whether a restore
 * succeeds.
 */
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

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class GarleRixGooglePayWrapperTest {
    /**
     * Listener results in call order, compared as a whole string by each test.
     */
    private final List<String> results = new ArrayList<>();

    private GarleRixGooglePayWrapper start(Activity activity, String publicKey) {
        GarleRixGooglePayWrapper.Pay pay = new GarleRixGooglePayWrapper.Pay();
        pay.removeAdsSku = "remove_ads";
        pay.base64EncodedPublicKey = publicKey;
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
        // Runs the start-up work the wrapper queued on the main looper before the test calls into
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return wrapper;
    }

    @Test
    public void withoutPlayStoreNothingIsPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarleRixGooglePayWrapper wrapper = start(activity, "");

        // The purchase result arrives later, so the test polls; the wrapper also shows an alert
        // with the cancel message.
        wrapper.purchase();
        Wait.until(() -> !results.isEmpty());
        assertEquals("[purchase Canceled]", results.toString());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The purchase was canceled.", shadowOf(message).getMessage().toString());

        results.clear();
        // Restore answers before it returns here, so the result is checked without waiting.
        wrapper.restore();
        assertEquals("[restore Failed]", results.toString());

        // The sentinel marks "no answer yet"; the test polls until the callback overwrites it with
        // the response code.
        final int[] code = {Integer.MIN_VALUE};
        wrapper.check((billingResult, purchases) -> code[0] = billingResult.getResponseCode());
        Wait.until(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, code[0]);
    }

    @Test
    public void backClosesTheWaitDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarleRixGooglePayWrapper wrapper = start(activity, "");
        // Without a Play Store the queries answer at once: the dialog is shown as a slow store leaves it.
        wrapper.showWaitDialog();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        assertTrue(wait.isShowing());
        // onBackPressed dismisses the dialog; the second half shows that showWaitDialog shows the
        // same dialog object again, and that a Back key sent to the dialog itself closes it too.
        wrapper.onBackPressed();
        assertFalse(wait.isShowing());

        wrapper.showWaitDialog();
        assertTrue(wait.isShowing());
        wait.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(wait.isShowing());
    }

    /** A store, for tests only, that owns the given purchases. */
    static class PaidStore extends BillingClient {
        /**
         * Returned as is by queryPurchasesAsync, so edits the test makes to it show up in the next
         * query.
         */
        final List<Purchase> owned = new ArrayList<>();

        @Override
        public boolean isReady() {
            // Together with getConnectionState returning CONNECTED, this makes the wrapper treat
            // the store as connected, even though startConnection does nothing.
            return true;
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            // Answers OK on the calling thread before returning, which is why restore results can
            // be asserted at once.
            listener.onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), owned);
        }

        @Override
        public int getConnectionState() {
            return ConnectionState.CONNECTED;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            // These calls throw, so the test fails if the wrapper reaches a store call it was not
            // expected to make.
            throw new UnsupportedOperationException();
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void endConnection() {
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
        }
    }

    @Test
    public void aSignedPurchaseRestoresAndIsNotBoughtAgain() throws Exception {
        // A new RSA key pair for each run; the public key is passed Base64-encoded in its standard
        // X.509 encoding.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarleRixGooglePayWrapper wrapper = start(activity, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        PaidStore store = new PaidStore();
        wrapper.mBillingClient = store;
        String json = "{\"productId\":\"remove_ads\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}";
        // Signs the UTF-8 bytes of the JSON with SHA1withRSA; the wrapper must verify against
        // these exact bytes.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        // The token is changed after signing, so the signature no longer matches: the listener
        // gets nothing and an alert says there is nothing to restore.
        store.owned.add(new Purchase(json.replace("token-1", "token-2"), signature));
        wrapper.restore();
        assertEquals("changed after signing", "[]", results.toString());
        assertEquals("No purchase to restore.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With the signed JSON unchanged the restore succeeds, and purchase then reports Failed
        // without reaching launchBillingFlow, which would throw.
        store.owned.set(0, new Purchase(json, signature));
        wrapper.restore();
        assertEquals("[restore Succeed]", results.toString());
        wrapper.purchase();
        assertEquals("[restore Succeed, purchase Failed]", results.toString());
    }
}
