package garlerix.ads.google;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

public class GarleRixGoogleAds {
    /**
     * Must run before the first ad object is built; ads load only after the SDK is initialised.
     */
    public static final void Initialize(Activity activity) {
        MobileAds.initialize(activity);
    }
}
