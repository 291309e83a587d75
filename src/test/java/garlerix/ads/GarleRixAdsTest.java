/*
 * Tests the ad wrapper three ways: ADSuyi placements created through GarleRixAdMobile, the Google
 * policy started against a local HTTP server that supplies its interval config, and a wrapper
 * holding in-test ads whose loaded state the test sets. setUp starts the local server and builds a
 * fresh Activity before each test. The listener field records each close it is told of, with its
 * reward flag, in closed, and tests compare that list as a string. Ad results and closes go
 * through the main looper, so tests call idle() after create and show steps to run them before the
 * next assertion.
 */
package garlerix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import garlerix.ads.admobile.GarleRixAdMobile;
import garlerix.delegate.GarleRixGoogleAdsPolicy;
import stubserver.LocalServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class GarleRixAdsTest {
    private Activity activity;
    /**
     * Entries appear in the order the listener is called, so a string comparison also checks order
     * and count.
     */
    private final List<String> closed = new ArrayList<>();
    /**
     * Formats "name rewarded=flag"; the reward placement closing with a reward adds "reward
     * rewarded=true".
     */
    private final GarleRixAdsWrapperListener listener =
            (placement, rewarded) -> closed.add(placement.info.name + " rewarded=" + rewarded);

    @Before
    public void setUp() throws Exception {
        // The Google policy tests read their ads config from this server, so it must be up before
        // any policy starts.
        LocalServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs only the tasks already queued on the main looper; work posted later by background
        // threads needs Wait.until instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id is built as "adsuyi-" plus the placement name, for example "adsuyi-static", so it is
     * never empty.
     */
    private static void create(GarleRixAdsWrapper wrapper, String name, GarleRixAdsWrapper.eAdsType type) {
        GarleRixAdsWrapper.PlacementInfo place = new GarleRixAdsWrapper.PlacementInfo();
        place.name = name;
        place.type = type;
        GarleRixAdsWrapper.AdsInfo info = new GarleRixAdsWrapper.AdsInfo();
        info.id = "adsuyi-" + name;
        GarleRixAdMobile.CreateAds(info, place, wrapper);
    }

    @Test
    public void adSuyiAdsLoadShowAndLoadAgain() {
        // The SDK must be initialised before any ad is created, because a load made while it is
        // not initialised fails.
        GarleRixAdMobile.Initialize(activity, "adsuyi-app", false);
        GarleRixAdsWrapper wrapper = new GarleRixAdsWrapper();
        wrapper.init(activity, listener);
        create(wrapper, "static", GarleRixAdsWrapper.eAdsType.Interstial_static);
        create(wrapper, "video", GarleRixAdsWrapper.eAdsType.Interstial_video);
        create(wrapper, "reward", GarleRixAdsWrapper.eAdsType.Rewords_video);
        create(wrapper, "splash", GarleRixAdsWrapper.eAdsType.Open);
        // Lets the four loads queued by create() finish, so each placement starts out ready.
        idle();
        // Each placement is ready, shows, and is not ready right after the show; after idling, the
        // close has triggered a new load and it is ready again.
        for (String name : new String[]{"static", "video", "reward"}) {
            assertTrue(name, wrapper.isPlacementReady(name));
            assertTrue(name, wrapper.displayAds(name));
            assertFalse(name, wrapper.isPlacementReady(name));
            idle();
            assertTrue(name + " loads again after close", wrapper.isPlacementReady(name));
        }
        // Only the reward placement's close reached the listener, and with rewarded=true.
        assertEquals("[reward rewarded=true]", closed.toString());

        // The open ad uses a child of the activity's content view: one child before it shows, none
        // after it closes, and one again on the next display.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // Unlike the interstitials, the open placement is not ready before displayAds and is ready
        // right after it.
        assertFalse(wrapper.isPlacementReady("splash"));
        wrapper.displayAds("splash");
        assertTrue(wrapper.isPlacementReady("splash"));
        idle();
        assertEquals("the splash closed and left", 0, content.getChildCount());
        wrapper.displayAds("splash");
        assertEquals("the next splash gets its container back", 1, content.getChildCount());
        idle();
        assertEquals(0, content.getChildCount());
    }

    /**
     * Fills the four Google unit ids with the policy's test ids, then polls, because
     * mGarleRixGoogleAdsWrapper is set only after background work finishes; the final idle lets
     * the loads that follow run.
     */
    private GarleRixGoogleAdsPolicy startPolicy() {
        GarleRixGoogleAdsPolicy.Ads ads = new GarleRixGoogleAdsPolicy.Ads();
        GarleRixGoogleAdsPolicy policy = new GarleRixGoogleAdsPolicy();
        ads.google_open_ads_unit_id = policy.google_open_unit_id_test;
        ads.google_interstial_staitc_id = policy.google_interstial_staitc_id_test;
        ads.google_video_ads_unit_id = policy.google_interstial_video_id_test;
        ads.google_rewards_video_id = policy.google_rewards_video_id_test;
        GarleRixGoogleAdsPolicy started = GarleRixGoogleAdsPolicy.Initialize(activity, ads, listener);
        Wait.until(() -> started.mGarleRixGoogleAdsWrapper != null);
        idle();
        return started;
    }

    @Test
    public void googlePolicyTakesServerIntervalsAndShowsOpenAd() {
        GarleRixGoogleAdsPolicy policy = startPolicy();
        // Index 0 is the open ad, 2 the static and 3 the video interstitial; the 60 and 120 second
        // intervals come from the server config, not from the defaults of 180 and 420.
        List<GarleRixAdsWrapper.Placement> placements = policy.mGarleRixGoogleAdsWrapper.placements;
        GarleRixAdsWrapper.Placement open = placements.get(0);
        GarleRixAdsWrapper.Placement statics = placements.get(2);
        GarleRixAdsWrapper.Placement video = placements.get(3);
        assertEquals(60f, statics.info.interval, 0);
        assertEquals(120f, video.info.interval, 0);
        // A non-zero lastShowTime shows the open ad was displayed during start-up without a call
        // from the test.
        assertNotEquals("open ad shown at start", 0, open.lastShowTime);

        // With argument 4 the static interstitial shows; a second call inside its 60 s interval
        // leaves lastShowTime unchanged.
        policy.displayInterstitial(4);
        long staticShown = statics.lastShowTime;
        assertNotEquals(0, staticShown);
        idle();
        policy.displayInterstitial(4);
        assertEquals("inside its interval", staticShown, statics.lastShowTime);

        // With argument 3 the video interstitial is tried first.
        policy.displayInterstitial(3);
        assertNotEquals("video first", 0, video.lastShowTime);
        idle();
        // Moving the static show back 61000 ms puts it past its 60000 ms interval, while the
        // video, shown moments ago, is still inside its 120 s one, so argument 3 falls back to
        // static.
        statics.lastShowTime -= 61000;
        long before = statics.lastShowTime;
        policy.displayInterstitial(3);
        assertTrue("video inside its interval falls back to static", statics.lastShowTime > before);

        // This is the only entry in closed, so the interstitial closes above did not call the
        // listener.
        assertTrue(policy.isRewardBasedVideoReady());
        assertTrue(policy.askForShowRewardBasedVideo());
        idle();
        assertEquals("[kRewardsVideo rewarded=true]", closed.toString());
    }

    @Test
    public void googlePolicyKeepsDefaultsWithoutConfig() {
        // The server sends no config while adsConfig is null; finally restores it for the other
        // tests.
        String config = LocalServer.adsConfig;
        LocalServer.adsConfig = null;
        try {
            GarleRixGoogleAdsPolicy policy = startPolicy();
            // The failure toast text, leading space included, is exactly what the policy shows;
            // the intervals keep their defaults of 180 and 420 seconds.
            assertEquals(" Ads Failed", ShadowToast.getTextOfLatestToast());
            assertEquals(180f, policy.mGarleRixGoogleAdsWrapper.placements.get(2).info.interval, 0);
            assertEquals(420f, policy.mGarleRixGoogleAdsWrapper.placements.get(3).info.interval, 0);
        } finally {
            LocalServer.adsConfig = config;
        }
    }

    /** An ad whose loading the test decides. */
    static class FakeAds extends GarleRixAds {
        /**
         * Set by the test; Show clears it, so each load allows at most one show.
         */
        boolean loaded;
        int shows;
        /**
         * Counts Load calls, so the test can see which ad the wrapper asked to load.
         */
        int loads;

        @Override
        public void Init() {
        }

        @Override
        public void Show() {
            shows++;
            loaded = false;
        }

        @Override
        public void Load() {
            loads++;
        }

        @Override
        public boolean IsLoaded() {
            return loaded;
        }
    }

    @Test
    public void wrapperFallsBackToTheNextLoadedAdOfThePlacement() {
        GarleRixAdsWrapper wrapper = new GarleRixAdsWrapper();
        FakeAds first = new FakeAds();
        FakeAds second = new FakeAds();
        List<GarleRixAds> pair = new ArrayList<>();
        pair.add(first);
        pair.add(second);
        wrapper.CreateAds(pair, "inter", 0);
        // Only the second ad is loaded, so displayAds shows it and asks the first one to load
        // once.
        second.loaded = true;
        assertTrue(wrapper.displayAds("inter"));
        assertEquals("the ad that isn't loaded loads", 1, first.loads);
        assertEquals(1, second.shows);
    }
}
