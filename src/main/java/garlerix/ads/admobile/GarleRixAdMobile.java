package garlerix.ads.admobile;

import android.app.Activity;

import cn.admobiletop.adsuyi.ADSuyiSdk;
import cn.admobiletop.adsuyi.config.ADSuyiInitConfig;

import garlerix.ads.GarleRixAdsWrapper;

public class GarleRixAdMobile {
	private static String TAG = "GarleRixAdMobile";
	
	public static final void Initialize(Activity activity, String apiKey, boolean debug)
	{
		// This must run before CreateAds, because every ad object builds its SDK ad from
		// wrapper.activity. The privacy agreement is always passed as accepted.
		ADSuyiSdk.getInstance().init(activity,
				new ADSuyiInitConfig.Builder()
			         .appId(apiKey)        // 设置媒体ID
			         .debug(debug)               // 是否打开日志记录
			         .agreePrivacyStrategy(true)//是否同意个人信息保护政策
			         .isCanUseOaid(true)        // 是否允许使用oaid
			         .filterThirdQuestion(true) // 是否过滤三方问卷调查
			         .build());
	}

	/**
	 * Placement types not listed here add nothing, and the wrapper comes back unchanged. The name
	 * is always passed empty.
	 */
	public static final GarleRixAdsWrapper CreateAds(GarleRixAdsWrapper.AdsInfo adsInfo, GarleRixAdsWrapper.PlacementInfo place, GarleRixAdsWrapper wrapper)
	{
		if(place.type == GarleRixAdsWrapper.eAdsType.Open) {
			GarleRixAdsMobileInterstitialSplash pro = new GarleRixAdsMobileInterstitialSplash("", adsInfo.id, wrapper);
			wrapper.AddAds(pro, place);
		}
		else if(place.type == GarleRixAdsWrapper.eAdsType.Interstial_static) {
			GarleRixAdsMobileInterstitial pro = new GarleRixAdsMobileInterstitial("", adsInfo.id, wrapper);
			wrapper.AddAds(pro, place);
		}
		else if(place.type == GarleRixAdsWrapper.eAdsType.Interstial_video) {
			GarleRixAdsMobileInterstitialVideo pro = new GarleRixAdsMobileInterstitialVideo("", adsInfo.id, wrapper);
			wrapper.AddAds(pro, place);
		}
		else if(place.type == GarleRixAdsWrapper.eAdsType.Rewords_video) {
			GarleRixAdsMobileRewardsVideo pro = new GarleRixAdsMobileRewardsVideo("", adsInfo.id, wrapper);
			wrapper.AddAds(pro, place);
		}
		
		return wrapper;
	}
}
