/*
 * Starts the ADSuyi SDK for an activity and, per placement, builds the matching ADSuyi ad object
 * and registers it on a GarleRixAdsWrapper; the interstitial and video classes start loading as
 * soon as they are constructed.
 */
package garlerix.ads.admobile;

import android.app.Activity;

import cn.admobiletop.adsuyi.ADSuyiSdk;
import cn.admobiletop.adsuyi.config.ADSuyiInitConfig;

import garlerix.ads.GarleRixAdsWrapper;

public class GarleRixAdMobile {
	private static String TAG = "GarleRixAdMobile";
	
	public static final void Initialize(Activity activity, String apiKey, boolean debug)
	{
		ADSuyiSdk.getInstance().init(activity,
				new ADSuyiInitConfig.Builder()
			         .appId(apiKey)        // 设置媒体ID
			         .debug(debug)               // 是否打开日志记录
			         .agreePrivacyStrategy(true)//是否同意个人信息保护政策
			         .isCanUseOaid(true)        // 是否允许使用oaid
			         .filterThirdQuestion(true) // 是否过滤三方问卷调查
			         .build());
	}

	public static final GarleRixAdsWrapper CreateAds(GarleRixAdsWrapper.AdsInfo adsInfo, GarleRixAdsWrapper.PlacementInfo place, GarleRixAdsWrapper wrapper)
	{
		// Each ad gets an empty name and adsInfo.id as its ADSuyi ad id; a placement type matching
		// none of the four branches adds nothing, and the same wrapper is returned either way.
		if(place.type == GarleRixAdsWrapper.eAdsType.Open) {
			wrapper.AddAds(new GarleRixAdsMobileInterstitialSplash("", adsInfo.id, wrapper), place);
		}
		else if(place.type == GarleRixAdsWrapper.eAdsType.Interstial_static) {
			wrapper.AddAds(new GarleRixAdsMobileInterstitial("", adsInfo.id, wrapper), place);
		}
		else if(place.type == GarleRixAdsWrapper.eAdsType.Interstial_video) {
			wrapper.AddAds(new GarleRixAdsMobileInterstitialVideo("", adsInfo.id, wrapper), place);
		}
		else if(place.type == GarleRixAdsWrapper.eAdsType.Rewords_video) {
			wrapper.AddAds(new GarleRixAdsMobileRewardsVideo("", adsInfo.id, wrapper), place);
		}
		
		return wrapper;
	}
}
