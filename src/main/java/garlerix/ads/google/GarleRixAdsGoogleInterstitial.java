/*
 * Keeps one Google Mobile Ads interstitial ready for the wrapper's activity and shows it on
 * request. The constructor builds the full-screen callback and starts the first load, and Load and
 * Show post their work to the activity's UI thread. Show marks the held ad as spent. The callback
 * requests a replacement once that ad is dismissed or fails to show, so IsLoaded tells callers
 * whether a fresh ad is waiting.
 */
package garlerix.ads.google;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;

public class GarleRixAdsGoogleInterstitial extends GarleRixAds {
    private static String TAG = "GarleRixAdsGoogleInterstitial";
    private InterstitialAd interstitialAd;
    private FullScreenContentCallback contentCallback;

    protected GarleRixAdsWrapper wrapper = null;
    protected String adsId;
    protected String name;
    /**
     * Set only when a load succeeds and cleared by Show; while it is true, Load starts no request.
     */
    boolean isLoaded = false;

    public GarleRixAdsGoogleInterstitial(String name_, String id_, GarleRixAdsWrapper wrapper_) {
        adsId = id_;
        name = name_;
        wrapper = wrapper_;

        Init();
        // Loading at construction lets an ad be ready before the first Show.
        Load();
    }

    @Override
    public void Init() {
        contentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "onAdShowedFullScreenContent...");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent..." + adError.getMessage());
                // Show already cleared isLoaded, so this request goes ahead and replaces the ad
                // that could not be shown.
                Load();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "onAdDismissedFullScreenContent...");
                // Show() has already cleared isLoaded, so this load prepares the next ad.
                Load();
            }
        };
    }

    @Override
    public void Show() {
        wrapper.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.setFullScreenContentCallback(contentCallback);
                interstitialAd.show(wrapper.activity);
                // Cleared straight after show, so IsLoaded stays false until the reload started by
                // the callback succeeds.
                isLoaded = false;
            }
        });
    }

    @Override
    public void Load() {
        wrapper.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoaded) {
                    InterstitialAd.load(wrapper.activity, adsId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            Log.d(TAG, "onAdLoaded...");
                            interstitialAd = ad;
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
    }

    @Override
    public boolean IsLoaded() {
        return isLoaded;
    }
}
