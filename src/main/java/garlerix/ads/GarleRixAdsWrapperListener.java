/*
 * Reports a closed rewarded ad's placement and whether it paid out.
 */
package garlerix.ads;

public interface GarleRixAdsWrapperListener {
    void OnRewardAdsClosed(GarleRixAdsWrapper.Placement placement, boolean rewarded);
}
