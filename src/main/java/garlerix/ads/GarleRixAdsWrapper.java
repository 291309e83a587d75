/*
 * Keeps ad units in a list of placements matched by name, each with the time of its last show.
 * AddAds and CreateAds register units, adsRequireStart asks every unit to load, and displayAds
 * loads missing units and shows at most one loaded unit per call. isPlacementReady and
 * findPlacementFromAds only look placements up.
 */
package garlerix.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups ads into named placements. A placement shows at most once per interval (seconds), and
 * several placements may share a name: the first one that can show does.
 */
public class GarleRixAdsWrapper {
    public enum eAdsType {
        Open,
        Interstial_static,
        Interstial_video,
        Rewords_video
    }

    public static class AdsInfo {
        public String id;
    }

    public static class PlacementInfo {
        public String name;
        public eAdsType type;
        public float interval;
    }

    public static class Placement {
        public PlacementInfo info;
        public ArrayList<GarleRixAds> ads = new ArrayList<>();
        /**
         * 0 means never shown, so the first show always passes the interval test.
         */
        public long lastShowTime = 0;
    }

    public Activity activity;
    public GarleRixAdsWrapperListener wrapperlistener;
    public ArrayList<Placement> placements = new ArrayList<>();

    public void init(Activity activity, GarleRixAdsWrapperListener listener) {
        this.activity = activity;
        this.wrapperlistener = listener;
    }

    /**
     * Joins the first placement with the same name and keeps that placement's info, so the new
     * info is not stored; otherwise it starts a placement.
     */
    public void AddAds(GarleRixAds ads, PlacementInfo info) {
        for (Placement placement : placements) {
            if (placement.info.name.equals(info.name)) {
                placement.ads.add(ads);
                return;
            }
        }
        Placement placement = new Placement();
        placement.info = info;
        placement.ads.add(ads);
        placements.add(placement);
    }

    /**
     * Always appends a new placement, even when one with this name exists; its type is left null.
     */
    public void CreateAds(List<GarleRixAds> adsList, String name, float interval) {
        Placement placement = new Placement();
        placement.info = new PlacementInfo();
        placement.info.name = name;
        placement.info.interval = interval;
        placement.ads.addAll(adsList);
        placements.add(placement);
    }

    public void adsRequireStart() {
        for (Placement placement : placements) {
            for (GarleRixAds ads : placement.ads) {
                ads.Load();
            }
        }
    }

    public boolean displayAds(String name) {
        long now = System.currentTimeMillis();
        boolean shown = false;
        for (Placement placement : placements) {
            if (!placement.info.name.equals(name)) {
                continue;
            }
            for (GarleRixAds ads : placement.ads) {
                // Units that are not loaded are asked to load on every call, even after another
                // unit has been shown.
                if (!ads.IsLoaded()) {
                    ads.Load();
                } else if (!shown && (now - placement.lastShowTime) / 1000f >= placement.info.interval) {
                    // Reached for a loaded unit while nothing has shown yet and enough seconds
                    // have passed: with the last show 20 s ago and interval 30, 20000 / 1000 = 20
                    // < 30, so nothing is shown.
                    ads.Show();
                    placement.lastShowTime = now;
                    shown = true;
                }
            }
        }
        return shown;
    }

    /**
     * True if any unit under the name is loaded; the interval is not checked, so displayAds may
     * still show nothing.
     */
    public boolean isPlacementReady(String name) {
        for (Placement placement : placements) {
            if (placement.info.name.equals(name)) {
                for (GarleRixAds ads : placement.ads) {
                    if (ads.IsLoaded()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first placement whose list contains the unit by equals, or null when none does.
     */
    public Placement findPlacementFromAds(GarleRixAds ads) {
        for (Placement placement : placements) {
            if (placement.ads.contains(ads)) {
                return placement;
            }
        }
        return null;
    }
}
