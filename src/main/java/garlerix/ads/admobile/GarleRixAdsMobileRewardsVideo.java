/*
 * Wraps an ADSuyi rewarded-video ad for one placement. Construction creates the ad object,
 * attaches a listener and requests the first ad. Load and Show post their work to the wrapper
 * activity's UI thread, while listener callbacks set the shared isLoaded and rewarded flags.
 * onAdReceive stores the ad info that Show later displays, so Show depends on an earlier
 * successful load. onAdClose reports the placement and reward flag to the wrapper listener, then
 * requests the next ad.
 */
package garlerix.ads.admobile;

import android.util.Log;

import cn.admobiletop.adsuyi.ad.ADSuyiRewardVodAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.admobiletop.adsuyi.util.ADSuyiAdUtil;

import java.util.ArrayList;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;

public class GarleRixAdsMobileRewardsVideo extends GarleRixAds {

    private static String TAG = "GarleRixAdsMobileRewardsVideo";

    protected GarleRixAdsWrapper wrapper = null;
    protected String adsId;
    protected String name;

    private ArrayList<GarleRixAdsWrapper.Placement> mPlacementList = new ArrayList<>();

    private ADSuyiRewardVodAdInfo rewardVodAdInfo;
    private ADSuyiRewardVodAd mRewardVideoAd;
    /**
     * Set by onAdReceive and cleared by Show, it blocks new load requests while an unshown ad is
     * held.
     */
    private boolean isLoaded = false;
    /**
     * Reset on each Show, so the value passed on close covers only the latest viewing.
     */
    private boolean rewarded = false;

    public GarleRixAdsMobileRewardsVideo(String aname, String aid, GarleRixAdsWrapper w) {
        super();

        adsId = aid;
        name = aname;
        wrapper = w;
        // Must run after wrapper is assigned, because creating the ad and loading both read
        // wrapper.activity.
        Init();
    }

    public void Init() {
        initRewardedVideoAd();
        Load();
    }

    public void Show() {
        wrapper.activity.runOnUiThread(new Runnable() {
            public void run() {
                ADSuyiAdUtil.showRewardVodAdConvenient(wrapper.activity,rewardVodAdInfo);
                // Both flags are cleared right after the show call, so IsLoaded reports false
                // until onAdReceive fires again.
                isLoaded = false;
                rewarded = false;

                Log.d(TAG, "RewardsVideoShow");
            }
        });
    }

    public void Load() {
        loadRewardedVideoAd();
        Log.d(TAG, "RewardsVideoLoad");
    }

    public boolean IsLoaded() {
        // True only when the ad object exists and a received ad has not yet been shown.
        return (mRewardVideoAd != null && isLoaded);
    }

    public void initRewardedVideoAd() {
        // 创建激励视频广告
        mRewardVideoAd = new ADSuyiRewardVodAd(wrapper.activity);
        // 设置是否只支持部分平台，null
        mRewardVideoAd.setOnlySupportPlatform(null);
        mRewardVideoAd.setListener(new ADSuyiRewardVodAdListener() {
            @Override
            public void onVideoCache(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.d(TAG, "onVideoCache...");
            }

            @Override
            public void onVideoComplete(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.d(TAG, "onVideoComplete...");
            }

            @Override
            public void onVideoError(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo, ADSuyiError adSuyiError) {
                Log.d(TAG, "onVideoError..." + adSuyiError.toString());
            }

            @Override
            public void onReward(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.d(TAG, "onReward...");
                // Read later in onAdClose to tell the wrapper listener whether the reward was
                // earned.
                rewarded = true;
            }

            @Override
            public void onAdReceive(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                // 广告加载成功的回调
                rewardVodAdInfo = adSuyiRewardVodAdInfo;

                Log.d(TAG, "onAdReceive...");
                isLoaded = true;
            }

            @Override
            public void onAdExpose(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.d(TAG, "onAdExpose...");
            }

            @Override
            public void onAdClick(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.d(TAG, "onAdClick...");

            }

            @Override
            public void onAdClose(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.d(TAG, "onAdClose...");

                // The listener is optional, but the next load is requested whether or not one is
                // set.
                if (wrapper.wrapperlistener != null)
                    wrapper.wrapperlistener.OnRewardAdsClosed(wrapper.findPlacementFromAds(GarleRixAdsMobileRewardsVideo.this), rewarded);
                // Show already cleared isLoaded, so the guard in loadRewardedVideoAd lets this
                // request through.
                Load();
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                // Guards the toString call, since the error object may be null.
                if (adSuyiError != null) {
                    final String error = adSuyiError.toString();
                    Log.d(TAG, "onAdFailed..." + error);
                }
            }
        });
    }

    private void loadRewardedVideoAd() {
        // 请求激励视频广告
        wrapper.activity.runOnUiThread(new Runnable() {
            public void run() {
                // Skips the request while a received ad is still waiting to be shown.
                if (mRewardVideoAd != null && !isLoaded)
                    // 加载激励视频广告
                    mRewardVideoAd.loadAd(adsId);
            }
        });
    }
}
