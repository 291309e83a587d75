/*
 * Keeps one Google Mobile Ads rewarded video ready for the wrapper's activity, shows it, and tells
 * the wrapper's listener on close whether the viewer earned the reward. The constructor calls
 * Init, which builds the full-screen callback and then starts the first load. Show resets the
 * reward flag and marks the ad spent before showing it, and the earned-reward listener sets the
 * flag during that showing. The dismissal callback passes the flag, with the placement the wrapper
 * finds for this object, and then loads the next ad. Load and Show post their work to the
 * activity's UI thread.
 */
package garlerix.ads.google;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;

public class GarleRixAdsGoogleRewardsVideo extends GarleRixAds {

    private static String TAG = "GarleRixAdsGoogleRewardsVideo";

    protected GarleRixAdsWrapper wrapper = null;
    protected String adsId;
    protected String name;

    private RewardedAd mRewardedAd;
    private FullScreenContentCallback contentCallback;
    /**
     * True only between a successful load and the next Show, and Load requests nothing while it
     * holds.
     */
    private boolean isLoaded = false;
    /**
     * Reset at each Show and set by the reward listener, so it describes only the latest showing.
     */
    private boolean rewarded = false;

    public GarleRixAdsGoogleRewardsVideo(String aname, String aid, GarleRixAdsWrapper w) {
        adsId = aid;
        name = aname;
        wrapper = w;
        Init();
    }

    public void Init() {
        contentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "onAdShowedFullScreenContent...");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent..." + adError.getMessage());
                // A failed show calls no listener; the reload goes ahead because Show already
                // cleared isLoaded.
                Load();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "onAdDismissedFullScreenContent...");
                // rewarded is read before Load, so the listener learns whether the reward came
                // during this showing.
                if (wrapper.wrapperlistener != null)
                    wrapper.wrapperlistener.OnRewardAdsClosed(wrapper.findPlacementFromAds(GarleRixAdsGoogleRewardsVideo.this), rewarded);
                Load();
            }
        };
        // Load runs last, so the callback is built before any ad can be shown.
        Load();
    }

    public void Show() {
        wrapper.activity.runOnUiThread(new Runnable() {
            public void run() {
                // Both flags are cleared before show, so a reward from an earlier showing can't
                // carry over.
                rewarded = false;
                isLoaded = false;
                mRewardedAd.setFullScreenContentCallback(contentCallback);
                mRewardedAd.show(wrapper.activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.d(TAG, "onUserEarnedReward..." + rewardItem.getAmount());
                        rewarded = true;
                    }
                });
                Log.d(TAG, "RewardsVideoShow");
            }
        });
    }

    public void Load() {
        wrapper.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!isLoaded) {
                    RewardedAd.load(wrapper.activity, adsId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            Log.d(TAG, "onAdLoaded...");
                            mRewardedAd = ad;
                            isLoaded = true;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError error) {
                            Log.d(TAG, "onAdFailedToLoad..." + error.getMessage());
                        }
                    });
                }
            }
        });
        // This logs when the load is posted, before it runs, and also when the guard skips the
        // request.
        Log.d(TAG, "RewardsVideoLoad");
    }

    public boolean IsLoaded() {
        // Before the first successful load mRewardedAd is null, so this stays false.
        return (mRewardedAd != null && isLoaded);
    }
}
