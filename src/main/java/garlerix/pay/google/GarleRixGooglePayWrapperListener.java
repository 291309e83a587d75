package garlerix.pay.google;

/**
 * Results are "Succeed", "Failed" or "Canceled".
 */
public interface GarleRixGooglePayWrapperListener {
    void OnPurchase(String result);

    void OnRestore(String result);
}
