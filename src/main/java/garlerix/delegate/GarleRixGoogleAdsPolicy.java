/*
 * Sets up Google interstitial and rewarded video ads for an Android activity, after first fetching
 * interval settings from a remote JSON config. Initialize builds the policy and starts the
 * request. Whether the request succeeds, fails or returns unparsable data, init runs on the UI
 * thread: it creates the wrapper, registers the ad objects for each placement with its interval,
 * starts loading and asks to show the open placement. Later calls to displayInterstitial,
 * askForShowRewardBasedVideo and isRewardBasedVideoReady forward placement keys to that shared
 * wrapper, so they depend on init having run.
 */
package garlerix.delegate;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;
import garlerix.ads.GarleRixAdsWrapperListener;
import garlerix.ads.google.GarleRixAdsGoogleInterstitial;
import garlerix.ads.google.GarleRixAdsGoogleRewardsVideo;
import garlerix.ads.google.GarleRixGoogleAds;
import garlerix.utils.Helper;
import garlerix.utils.Http;

public class GarleRixGoogleAdsPolicy {
    private static String TAG = "GarleRixTapTapAdsPolicy";
    /**
     * Names given to the individual ad objects, as opposed to the public placement keys below that
     * callers and the wrapper use to pick what to show.
     */
    private static String kGoogleInterstitial = "kGoogleInterstitial";
    private static String kGoogleInterstitialVideo = "kGoogleInterstitialVideo";
    private static String kGoogleRewardedVideoAds = "kGoogleRewardedVideoAds";
    private static String kGoogleInterstitialOpen = "kGoogleInterstitialOpen";
    public String google_open_unit_id_test = "ca-app-pub-3940256099942544/3419835294";
    public String google_interstial_staitc_id_test = "ca-app-pub-3940256099942544/1033173712";
    public String google_interstial_video_id_test = "ca-app-pub-3940256099942544/8691691433";
    public String google_rewards_video_id_test = "ca-app-pub-3940256099942544/5224354917";
    public static String kInterstitialOpen = "kInterstitialOpen";
    public static String kInterstitialStatic = "kInterstitialStatic";
    public static String kInterstitialVideo = "kInterstitialVideo";
    public static String kRewardsVideo = "kRewardsVideo";
    private static final String WRAPPER_TAG = "GarleRixAdsWrapper";

    /**
     * Holder the caller fills with unit ids; init reads only the four google_* fields, passing
     * each to one ad object.
     */
    public static class Ads{
        public String google_open_ads_unit_id;
        public String google_interstial_staitc_id;
        public String google_video_ads_unit_id;
        public String google_rewards_video_id;
        public String admobile_ads_application_id;
        public String admobile_open_ads_unit_id;
        public String admobile_static_ads_unit_id;
        public String admobile_video_ads_unit_id;
        public String admobile_rewards_video_id;
    }

    private float period = 10000;
    /**
     * Defaults kept when the config has no admob section, cannot be parsed or cannot be fetched;
     * otherwise overwritten with integers from the config.
     */
    private float admobStaticInterval = 180;
    private float admobileStaticInterval = 180;
    private float admobVideoInterval = 420;
    private float admobileVideoInterval = 420;
    private boolean debug = false;
    /**
     * Shared by every public method; null until init runs inside a request callback.
     */
    public GarleRixAdsWrapper mGarleRixGoogleAdsWrapper;

    /**
     * Returns before the config request completes. mGarleRixGoogleAdsWrapper stays null until init
     * runs, so the display and readiness methods must not be called before then.
     */
    public static GarleRixGoogleAdsPolicy Initialize(Activity activity, Ads ads, GarleRixAdsWrapperListener adsListener){
        GarleRixGoogleAdsPolicy policy = new GarleRixGoogleAdsPolicy();
        policy.initFromServer(activity, ads, adsListener);
        return policy;
    }

    void initFromServer(final Activity activity, final Ads ads, final GarleRixAdsWrapperListener adsListener){
        // Both callbacks hop to the UI thread before touching the interval fields or calling init,
        // so init always runs there.
        Http http = Http.initialize(null, new Http.OnRequestCallback() {
            @Override
            public void onSucceed(final String html) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(html);
                            // A missing "taptap" object throws here and jumps to the catch, so
                            // every interval keeps its default.
                            jsonObject = jsonObject.getJSONObject("taptap");
                            if (jsonObject.has("admob")) {
                                JSONObject admobObject = jsonObject.getJSONObject("admob");
                                // getInt throws JSONException when a key is missing or not
                                // numeric, and fields assigned before the throw keep their new
                                // values. Example: admob has a static interval of 120 but no video
                                // key, so admobStaticInterval becomes 120, admobVideoInterval
                                // stays 420, and the catch still calls init.
                                admobStaticInterval = admobObject.getInt("interstial_static_interval");
                                admobVideoInterval = admobObject.getInt("interstial_video_interval");
                            }
                            if (jsonObject.has("admobile")) {
                                JSONObject admobileObject = jsonObject.getJSONObject("admobile");
                                admobileStaticInterval = admobileObject.getInt("interstial_static_interval");
                                admobileVideoInterval = admobileObject.getInt("interstial_video_interval");
                            }
                            init(activity, ads, adsListener);
                        } catch (final JSONException e) {
                            e.printStackTrace();
                            Helper.showMessage(activity, " Ads Exception");
                            init(activity, ads, adsListener);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Helper.showMessage(activity, " Ads Failed");
                        init(activity, ads, adsListener);
                    }
                });
            }
        });
        http.get("https://www.config.example/ads.json");
    }

    void init(Activity activity, Ads ads, GarleRixAdsWrapperListener adsListener){
        GarleRixGoogleAds.Initialize(activity);
        // The wrapper must exist and be initialised before the ad objects are built, because each
        // one receives it in its constructor.
        mGarleRixGoogleAdsWrapper = new GarleRixAdsWrapper();
        mGarleRixGoogleAdsWrapper.init(activity, adsListener);
        Log.d(TAG, "admobStaitcInterval " + admobStaticInterval);
        Log.d(TAG, "admobVideoInterval " + admobVideoInterval);
        Log.d(TAG, "admobileStaticInterval " + admobileStaticInterval);
        Log.d(TAG, "admobileVideoInterval " + admobileVideoInterval);

        ArrayList<GarleRixAds> openAdsArray = new ArrayList<>();
        ArrayList<GarleRixAds> openStaticAdsArray = new ArrayList<>();
        ArrayList<GarleRixAds> staticAdsArray = new ArrayList<>();
        ArrayList<GarleRixAds> videoAdsArray = new ArrayList<>();
        ArrayList<GarleRixAds> rewardsArray = new ArrayList<>();

        // 0. Placement open
        openAdsArray.add(new GarleRixAdsGoogleInterstitial(kGoogleInterstitialOpen, ads.google_open_ads_unit_id,
                mGarleRixGoogleAdsWrapper));
        // The open and rewards placements are registered with interval 0, while the static and
        // video placements take their config intervals.
        mGarleRixGoogleAdsWrapper.CreateAds(openAdsArray, kInterstitialOpen, 0);

        // 1. Placement open, served by a static interstitial
        openStaticAdsArray.add(new GarleRixAdsGoogleInterstitial(kGoogleInterstitial, ads.google_interstial_staitc_id,
                mGarleRixGoogleAdsWrapper));
        // A second group goes under the same open key, using the static unit id and the static
        // interval; how it combines with the first group is up to GarleRixAdsWrapper.
        mGarleRixGoogleAdsWrapper.CreateAds(openStaticAdsArray, kInterstitialOpen, admobStaticInterval);

        // 2. Placement static
        staticAdsArray.add(new GarleRixAdsGoogleInterstitial(kGoogleInterstitial, ads.google_interstial_staitc_id,
                mGarleRixGoogleAdsWrapper));
        mGarleRixGoogleAdsWrapper.CreateAds(staticAdsArray, kInterstitialStatic, admobStaticInterval);

        // 3. Placement video
        videoAdsArray.add(new GarleRixAdsGoogleInterstitial(kGoogleInterstitialVideo, ads.google_video_ads_unit_id,
                mGarleRixGoogleAdsWrapper));
        mGarleRixGoogleAdsWrapper.CreateAds(videoAdsArray, kInterstitialVideo, admobVideoInterval);

        // 4. Placement rewards
        rewardsArray.add(new GarleRixAdsGoogleRewardsVideo(kGoogleRewardedVideoAds, ads.google_rewards_video_id,
                mGarleRixGoogleAdsWrapper));
        mGarleRixGoogleAdsWrapper.CreateAds(rewardsArray, kRewardsVideo, 0);

        // Comes after all five CreateAds calls, so every placement is registered before loading
        // starts.
        mGarleRixGoogleAdsWrapper.adsRequireStart();

        boolean cnHost = Helper.isSimpleChinese();
        cnHost = false;
        // cnHost is reassigned to false just above, so this branch always runs and the open
        // placement is requested right after loading starts.
        if (!cnHost){
            mGarleRixGoogleAdsWrapper.displayAds(kInterstitialOpen);
        }

    }

    /**
     * Type 1 or 2 shows nothing. Type 3 tries video and falls back to static when the wrapper
     * reports it could not display. Type 4 shows static. Any other value does nothing. Both locale
     * branches make the same choices.
     */
    public void displayInterstitial(int adsTypeValue) {
        Log.d(TAG, String.format("Display ads type: %s", adsTypeValue));
        if (Helper.isSimpleChinese()) {
            if (adsTypeValue == 1 || adsTypeValue == 2) {
                // Dummy ads
            } else if (adsTypeValue == 3) {
                if (!mGarleRixGoogleAdsWrapper.displayAds(kInterstitialVideo)) {
                    mGarleRixGoogleAdsWrapper.displayAds(kInterstitialStatic);
                }
            } else if (adsTypeValue == 4) {
                mGarleRixGoogleAdsWrapper.displayAds(kInterstitialStatic);
            }
        } else {
            if (adsTypeValue == 1 || adsTypeValue == 2) {
                // Dummy ads
            } else if (adsTypeValue == 3) {
                if (!mGarleRixGoogleAdsWrapper.displayAds(kInterstitialVideo)) {
                    mGarleRixGoogleAdsWrapper.displayAds(kInterstitialStatic);
                }
            } else if (adsTypeValue == 4) {
                mGarleRixGoogleAdsWrapper.displayAds(kInterstitialStatic);
            }
        }
    }

    /**
     * Returns the wrapper's displayAds result for the rewards placement; both locale branches make
     * the same call.
     */
    public boolean askForShowRewardBasedVideo() {
        if (Helper.isSimpleChinese()) {
            return mGarleRixGoogleAdsWrapper.displayAds(kRewardsVideo);
        }
        else{
            return mGarleRixGoogleAdsWrapper.displayAds(kRewardsVideo);
        }
    }

    /**
     * Checks the rewards placement without showing it, so a caller can decide whether to offer a
     * reward before calling askForShowRewardBasedVideo.
     */
    public boolean isRewardBasedVideoReady() {
            return mGarleRixGoogleAdsWrapper.isPlacementReady(kRewardsVideo);
    }
}
