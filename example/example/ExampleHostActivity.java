/*
 * Builds a scrollable column of buttons in code, each calling into the suite, inspector, ads,
 * purchase, share or real-name libraries, with the answer text view appended below the last
 * button. Every listener callback writes into answer, so each new callback replaces the previous
 * text. The ads wrapper and the purchase wrapper are created on their first press and reused after
 * that. policy exists only once "Ads policy" has been pressed, and the "Interstitial" and
 * "Rewarded video" buttons rely on it. buttons and answer are public so a test can walk the
 * buttons and read the answer.
 */
package example;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavio.sdk.OmAds;
import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.testsuite.TestSuite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import garlerix.ads.GarleRixAdsWrapper;
import garlerix.ads.GarleRixAdsWrapperListener;
import garlerix.ads.admobile.GarleRixAdMobile;
import garlerix.delegate.GarleRixGoogleAdsPolicy;
import garlerix.pay.google.GarleRixGooglePayWrapper;
import garlerix.pay.google.GarleRixGooglePayWrapperListener;
import garlerix.share.GarleRixShareSDKWrapper;
import garlerix.utils.SimpleAntiAddiction_BanHao;

/**
 * The host app's part: one button per entry point of the two libraries. Answers of the libraries'
 * listeners show in the text under the buttons.
 */
public class ExampleHostActivity extends AppCompatActivity {
    /**
     * Public so a test can compare its text before and after a press.
     */
    public TextView answer;
    public LinearLayout buttons;
    /**
     * Null until the first press of the ads button; adSuyiAds then keeps it for later presses.
     */
    GarleRixAdsWrapper adSuyi;
    /**
     * Set only by the "Ads policy" button; each press of that button replaces it with a fresh
     * instance.
     */
    GarleRixGoogleAdsPolicy policy;
    /**
     * Created lazily by purchaseWrapper, so purchase and restore share one wrapper and one
     * listener.
     */
    GarleRixGooglePayWrapper pay;

    /**
     * One listener serves both the ads wrapper and the policy, so either library's close callback
     * shows the placement name and the rewarded flag in answer.
     */
    final GarleRixAdsWrapperListener adsListener =
            (placement, rewarded) -> answer.setText("OnRewardAdsClosed(" + placement.info.name + ", " + rewarded + ")");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        answer = new TextView(this);
        // The order of these add calls sets the order of the buttons in the column, and so the
        // index a test sees when it walks the children.
        add("Version", () -> {
            TestSuite.setLogEnable(true);
            answer.setText("Test Suite " + TestSuite.getVersion());
        });
        add("Test Suite", () -> TestSuite.launch(this, "demo-app-key"));
        add("Ad Inspector", this::adInspector);
        add("ADSuyi ads", this::adSuyiAds);
        add("Ads policy", () -> policy = GarleRixGoogleAdsPolicy.Initialize(this, googleAds(), adsListener));
        // Needs "Ads policy" pressed first, because policy is null until then.
        add("Interstitial", () -> policy.displayInterstitial(4));
        add("Rewarded video", () -> answer.setText("askForShowRewardBasedVideo: " + policy.askForShowRewardBasedVideo()));
        // Both purchase buttons go through purchaseWrapper, so whichever is pressed first sets up
        // the wrapper with its listener.
        add("Remove ads", () -> purchaseWrapper().purchase());
        add("Restore", () -> purchaseWrapper().restore());
        add("Share", this::share);
        add("Real-name check", () -> SimpleAntiAddiction_BanHao.InitializeWithTip(this, false, "player-1", "android", "example", null));
        // Differs from the button above only in the boolean flag and the player id.
        add("Real-name check (server)", () -> SimpleAntiAddiction_BanHao.InitializeWithTip(this, true, "player-2", "android", "example", null));
        // Added after every button so the answer sits at the bottom and is the only child that
        // isn't a Button.
        buttons.addView(answer);
        // The scroll view lets the column grow taller than the screen.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(buttons);
        setContentView(scroll);
    }

    /**
     * Must run before answer is appended, so the answer stays last; buttons has to be set before
     * the first call.
     */
    private void add(String label, Runnable action) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> action.run());
        buttons.addView(button);
    }

    /** As the app's SDK does: initialise it, let the inspector in, and record a few events. */
    private void adInspector() {
        OmAds.init(this, "demo-app-key");
        InspectorManager inspector = InspectorManager.getInstance();
        inspector.setEnable(true);
        // The sample events are recorded only while the inspector holds none, so repeated presses
        // don't duplicate them. They cover placement 1 with three events and placement 2 with two,
        // which is what InspectorDataHolder.getPlacements then groups.
        if (inspector.getEvents().isEmpty()) {
            inspector.record(1, "Home Interstitial", 1, "placement initialised");
            inspector.record(1, "Home Interstitial", 4001, "filled by ADSuyi");
            inspector.record(1, "Home Interstitial", 3002, "player-1");
            inspector.record(2, "Level Reward", 3001, "level=3");
            inspector.record(2, "Level Reward", 4002, "no fill");
        }
        // Launched after recording, so the inspector screens find the events.
        TestSuite.launchAdInspector(this);
    }

    private void adSuyiAds() {
        // Initialisation and ad creation happen once. Later presses only call displayAds again.
        if (adSuyi == null) {
            GarleRixAdMobile.Initialize(this, "example-app", false);
            adSuyi = new GarleRixAdsWrapper();
            adSuyi.init(this, adsListener);
            GarleRixAdsWrapper.AdsInfo info = new GarleRixAdsWrapper.AdsInfo();
            info.id = "example-reward";
            GarleRixAdsWrapper.PlacementInfo place = new GarleRixAdsWrapper.PlacementInfo();
            // The placement name must match the name passed to displayAds below.
            place.name = "reward";
            place.type = GarleRixAdsWrapper.eAdsType.Rewords_video;
            GarleRixAdMobile.CreateAds(info, place, adSuyi);
        }
        answer.setText("displayAds(reward): " + adSuyi.displayAds("reward"));
    }

    /**
     * Copies the *_test unit ids from a fresh policy instance into Ads. The video ads unit takes
     * the interstitial video test id.
     */
    private GarleRixGoogleAdsPolicy.Ads googleAds() {
        GarleRixGoogleAdsPolicy.Ads ads = new GarleRixGoogleAdsPolicy.Ads();
        GarleRixGoogleAdsPolicy ids = new GarleRixGoogleAdsPolicy();
        ads.google_open_ads_unit_id = ids.google_open_unit_id_test;
        ads.google_interstial_staitc_id = ids.google_interstial_staitc_id_test;
        ads.google_video_ads_unit_id = ids.google_interstial_video_id_test;
        ads.google_rewards_video_id = ids.google_rewards_video_id_test;
        return ads;
    }

    private GarleRixGooglePayWrapper purchaseWrapper() {
        if (pay == null) {
            GarleRixGooglePayWrapper.Pay settings = new GarleRixGooglePayWrapper.Pay();
            settings.removeAdsSku = "remove_ads";
            pay = GarleRixGooglePayWrapper.Initialize(this, settings, new GarleRixGooglePayWrapperListener() {
                @Override
                public void OnPurchase(String result) {
                    answer.setText("OnPurchase(" + result + ")");
                }

                @Override
                public void OnRestore(String result) {
                    answer.setText("OnRestore(" + result + ")");
                }
            });
        }
        return pay;
    }

    /**
     * score.png in the cache dir is rewritten on each press. If the write fails, the exception
     * text goes to answer and nothing is shared.
     */
    private void share() {
        File image = new File(getCacheDir(), "score.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        } catch (IOException e) {
            answer.setText(e.toString());
            return;
        }
        // A new share wrapper is made on each press. Its callback only reports in answer that
        // storage permission was requested.
        GarleRixShareSDKWrapper share = GarleRixShareSDKWrapper.Initialize(this, () -> answer.setText("OnRequestStoragePermission"));
        // The content joins four parts with '|', and the third part is the path of the file just
        // written.
        share.shareContent(1, "#example|I reached level 10|" + image.getPath() + "|https://game.example");
    }
}
