/*
 * Wraps Play Billing for one in-app product, the remove-ads SKU. Initialize builds a BillingClient
 * and connects; once setup succeeds, the product details are fetched into mSkuDetails, and then
 * owned purchases are queried so that any purchased but unacknowledged one is signature-checked
 * and acknowledged. purchase() queries owned purchases again and launches the billing flow with
 * mSkuDetails only if none is in PURCHASED state, so it depends on the details query having
 * finished first. The flow's result comes back through the PurchasesUpdatedListener set in init,
 * and restore() checks owned purchases for a valid signature. Outcomes go to
 * GarleRixGooglePayWrapperListener as the strings "Succeed", "Failed" or "Canceled", and one
 * progress dialog covers each query.
 */
package garlerix.pay.google;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import garlerix.pay.R;
import garlerix.pay.billing.BillingDataSource;
import garlerix.utils.Helper;

public class GarleRixGooglePayWrapper {
    /**
     * Configuration passed to Initialize; init copies both fields onto the wrapper, so later
     * changes to a Pay object have no effect.
     */
    public static class Pay{
        public String removeAdsSku;
        //Google 支付相关
        public String base64EncodedPublicKey;
    }
    /**
     * The only SKU whose details getProductDetails requests; it is copied from Pay in init.
     */
    public String removeAdsSku;

    //Payment
    BillingDataSource mBillingDataSource;
    /**
     * Built in init; check and purchase test it for null, and restore also requires isReady()
     * before querying.
     */
    BillingClient mBillingClient;
    boolean billingSetupComplete = false;
    //Waiting Dialog
    ProgressDialog waitProgress = null;

    private static String TAG = "GarleRixGoogleIAPWrapper";

    Activity activity = null;
    boolean isNoAds = false;

    //Google支付相关
    public String base64EncodedPublicKey;

    /**
     * Factory method: init starts the billing connection at once, so setup begins as soon as the
     * wrapper is created.
     */
    public static final GarleRixGooglePayWrapper Initialize(Activity activity, Pay pay, GarleRixGooglePayWrapperListener wrapper) {
        GarleRixGooglePayWrapper w = new GarleRixGooglePayWrapper();
        w.init(activity,pay,wrapper);
        return w;
    }

    /**
     * Receives OnPurchase and OnRestore results; it is called without a null check, so it must be
     * set before any result arrives.
     */
    public GarleRixGooglePayWrapperListener wrapperlistener = null;

    /**
     * Null until the details query returns; purchase() passes it to BillingFlowParams, so buying
     * before that point hands the flow null details.
     */
    SkuDetails mSkuDetails = null;

    //dialog 事件监听
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener(){
        // The dialog is not cancelable, so the Back key-down is the only way for the user to close
        // it. Returning false leaves the key event to the default handling.
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN) {
                dismissWaitDialog();
            }
            return false;  //默认返回 false
        }
    };

    /**
     * Posted to the UI thread because the dialog must be created and shown there. The first call
     * creates the dialog, and later calls show the same instance again.
     */
    void showWaitDialog(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(waitProgress==null) {
                    waitProgress = ProgressDialog.show(activity, "", "",
                            true);
                    waitProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    waitProgress.setCancelable(false);
                    waitProgress.setOnKeyListener(onKeyListener);
                    waitProgress.setContentView(R.layout.progress_dialog);
                    // A transparent window background, so only the custom progress_dialog layout
                    // is visible.
                    waitProgress.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }
                else{
                    waitProgress.show();
                }
            }
        });
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so it can be called
     * from every query callback and from Back handling.
     */
    void dismissWaitDialog() {
        if(waitProgress!=null && waitProgress.isShowing()){
            waitProgress.dismiss();
        }
    }

    /**
     * Copies the configuration, builds the client with a purchases listener that receives
     * launchBillingFlow results, and only then connects, because connecting needs the built
     * client.
     */
    void init(Activity act, Pay pay, GarleRixGooglePayWrapperListener listener){
        this.activity = act;
        this.wrapperlistener = listener;

        this.base64EncodedPublicKey = pay.base64EncodedPublicKey;
        this.removeAdsSku = pay.removeAdsSku;

        this.billingSetupComplete = false;

        mBillingClient = BillingClient.newBuilder(activity.getApplication())
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        // Non-OK results, such as a user cancel, and null lists are dropped here
                        // without any listener callback.
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
                            for (Purchase purchase : list) {
                                Log.d(GarleRixGooglePayWrapper.TAG,"Purchase: "+purchase.getOriginalJson());
                                //　如果已经被购买 则 确定购买信息
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    // Pending purchases fail the PURCHASED check above and already
                                    // acknowledged ones are skipped here, so verifyPurchase sees
                                    // each completed purchase only until it is acknowledged.
                                    if (!purchase.isAcknowledged()) {
                                        verifyPurchase(purchase);
                                    }
                                }
                            }
                        }
                    }
                }).build();
        connectToGooglePlayBilling();
    }


    /**
     * On disconnect it reconnects at once, and this repeats on every drop. A successful setup
     * starts the details-then-purchases chain; other setup codes are only logged and not retried.
     */
    private void  connectToGooglePlayBilling(){
        Log.d(TAG,"connectToGooglePlayBilling");

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG,"onBillingServiceDisconnected");

                //尝试再次连接
                connectToGooglePlayBilling();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG,"onBillingSetupFinished "+billingResult.getDebugMessage()+billingResult.getResponseCode());

                if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                    //查询产品的详细信息
                    getProductDetails();
                }
            }
        });
    }




    /**
     * 确认购买
     */
    private void verifyPurchase(Purchase purchase){
        Log.d(TAG,"verifyPurchase!");

        // A purchase whose signature fails is neither acknowledged nor reported, so it is checked
        // again on the next purchases query or update.
        if(!isSignatureValid(purchase)){
            Log.d(TAG,"Purchase signature invalid");
            return;
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,new AcknowledgePurchaseResponseListener(){
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // OnPurchase("Succeed") fires only after the acknowledgement succeeds; a failed
                // acknowledgement produces no callback.
                if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                    Log.d(TAG,"Acknowledge Done!");
                    wrapperlistener.OnPurchase("Succeed");
                }
            }
        });
    }

    /**
     * Verifies the SHA1withRSA signature over the purchase's original JSON, using a key decoded
     * from base64 X.509 bytes. A missing key or signature returns false, and so does any exception
     * from bad base64, a bad key or the algorithm lookup.
     */
    private boolean isSignatureValid(Purchase purchase){
        if(base64EncodedPublicKey == null || base64EncodedPublicKey.isEmpty()
                || purchase.getSignature() == null){
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64EncodedPublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers exactly these original JSON bytes, so this must be the
            // untouched JSON string, not a re-serialised copy.
            sig.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            Log.d(TAG,"Signature verification error: "+e.toString());
            return false;
        }
    }

    /**
     * 查询产品的详细信息
     */
    private void getProductDetails(){
        Log.d(TAG,"getProductDetails");

        // A single SKU is requested, so the first entry of the response is taken as its details.
        List<String> skuList = new ArrayList<>();
        skuList.add(removeAdsSku);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP).build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        //启动结账流需要通过这个方法获取的SkuDetails
                        mSkuDetails = skuDetailsList.get(0);
                        Log.d(TAG,"mSkuDetails: "+mSkuDetails.getOriginalJson());

                        //查询询商品购买状态
                        check(new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                Log.d(TAG,"onQueryPurchasesResponse: "+list.toString());
                                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                    // The index only labels each purchase in the message shown
                                    // below.
                                    int index = 0;

                                    for(Purchase purchase : list){
                                        // Shows each owned purchase's raw JSON to the user with
                                        // its position prefixed, for example "purchase original
                                        // json: 0{...}".
                                        Helper.showMessage(activity, "purchase original json: " + index + purchase.getOriginalJson());
                                        //　如果已经被购买 则 确定购买信息
                                        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                                            if(!purchase.isAcknowledged()){
                                                verifyPurchase(purchase);
                                            }
                                        }

                                        index++;
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 查询商品
     */
    public void check(PurchasesResponseListener listener){
        // Queries owned INAPP purchases; when the client is null nothing happens and the listener
        // is never called.
        Log.d(TAG,"Check!");

        if(mBillingClient!=null){
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,listener);
        }
    }

    /**
     * 购买：如果已有购买的商品，则不启动结账流
     */
    public void purchase(){
        if(mBillingClient!=null){
            showWaitDialog();
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    dismissWaitDialog();
                    if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                        // Starts true, and any owned purchase in PURCHASED state blocks the
                        // purchase, whatever its SKU.
                        boolean canPurchase = true;
                        int index = 0;
                        //询商品购买状态
                        for(Purchase purchase : list){
                            Helper.showMessage(activity,"purchase original json: "+index+purchase.getOriginalJson());
                            //　如果已经被购买 则 过滤
                            if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){
                                canPurchase = false;
                                Helper.showMessage(activity, "", activity.getString(R.string.purchase_failed), null);
                            }
                            index++;
                        }
                        // Launch the billing flow
                        if(canPurchase){
                            // The result of this flow arrives in the onPurchasesUpdated listener
                            // set up in init, not here.
                            mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                                    .setSkuDetails(mSkuDetails)
                                    .build());
                        }
                        else{
                            wrapperlistener.OnPurchase("Failed");
                            Helper.showMessage(activity, "", activity.getString(R.string.purchase_failed), null);
                        }
                    }
                    else{
                        // Any non-OK query result is reported to the listener as "Canceled".
                        wrapperlistener.OnPurchase("Canceled");
                        Helper.showMessage(activity, "", activity.getString(R.string.purchase_canceled), null);
                    }
                }
            });
        }
        else{
            // Without a client only a message is shown; wrapperlistener is not called on this
            // path.
            Helper.showMessage(activity, "", activity.getString(R.string.purchase_canceled), null);
        }
    }

    /**
     * 恢复购买：检查是否已经购买
     */
    public void restore(){
        // Needs a connected client; otherwise OnRestore("Failed") is reported at once and no
        // dialog is shown.
        if(mBillingClient!=null && mBillingClient.isReady()){
            showWaitDialog();
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    dismissWaitDialog();
                    if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                        // Set when at least one owned purchase is in PURCHASED state and its
                        // signature verifies. OnRestore("Succeed") fires once for each such
                        // purchase, so two matches give two calls.
                        boolean canPurchase = false;
                        int index = 0;
                        //询商品购买状态
                        for(Purchase purchase : list){
                            Helper.showMessage(activity,"purchase original json: "+index+purchase.getOriginalJson());
                            //　如果已经被购买 则 过滤
                            if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED
                                    && isSignatureValid(purchase)){
                                canPurchase = true;
                                //恢复成功
                                wrapperlistener.OnRestore("Succeed");
                                Helper.showMessage(activity, "", activity.getString(R.string.restore_succeed), null);
                            }

                            index++;
                        }

                        if(!canPurchase){
                            // The failure branches here only show a message; OnRestore("Failed")
                            // is sent only when the client is not ready.
                            Helper.showMessage(activity, "", activity.getString(R.string.restore_failed), null);
                        }
                    }
                    else{
                        Helper.showMessage(activity, "", activity.getString(R.string.restore_failed), null);
                    }
                }
            });
        }
        else{
            wrapperlistener.OnRestore("Failed");
        }
    }

    /**
     * The lifecycle hooks below are empty, so the billing connection stays open after pause or
     * stop.
     */
    public void resume(){

    }

    public void start(){

    }

    public void pause(){

    }

    public void stop(){

    }

    //Destory method, call it in Activity onDestory method
    public void destory(){
    }

    /**
     * Hides the progress dialog; the Activity calls this from its own Back handling.
     */
    public void onBackPressed(){
        dismissWaitDialog();
    }
}
