/*
 * Wraps an ADSuyi interstitial ad in the GarleRixAds lifecycle: the constructor builds the ad and
 * its listener, then requests the first load. Load and Show both post to the activity's UI thread.
 * onAdReceive stores the ad info and sets isLoaded, Show displays that stored info and clears the
 * flag, and onAdClose requests the next ad, so the object cycles through load, show, close and
 * load again.
 */
package garlerix.ads.admobile;

import android.util.Log;

import cn.admobiletop.adsuyi.ad.ADSuyiInterstitialAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.admobiletop.adsuyi.util.ADSuyiAdUtil;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;

public class GarleRixAdsMobileInterstitial extends GarleRixAds {
	private static String TAG = "GarleRixAdsMobileInterstitial";
	private ADSuyiInterstitialAd interstitialAd;
	private ADSuyiInterstitialAdInfo interstitialAdInfo;
	
	protected GarleRixAdsWrapper wrapper = null;
	protected String adsId;
	protected String name;
	/**
	 * Written by the listener callbacks and by the posted Show runnable, and read by IsLoaded and
	 * by the guard in Load.
	 */
	boolean isLoaded = false;
	
	public GarleRixAdsMobileInterstitial(String name_, String id_, GarleRixAdsWrapper wrapper_)
	{
		adsId = id_;
		name = name_;
		wrapper = wrapper_;
		
		Init();
		Load();
	}
	
	@Override
	public void Init() {
		interstitialAd = new ADSuyiInterstitialAd(wrapper.activity);
		interstitialAd.setOnlySupportPlatform(null);
		interstitialAd.setListener(new ADSuyiInterstitialAdListener() {
			
			@Override
			public void onAdReady(ADSuyiInterstitialAdInfo adInfo) {
				//广告缓存成功时调用
				Log.d(TAG, "onAdReady...");
			}
			
			@Override
			public void onAdReceive(ADSuyiInterstitialAdInfo adInfo) {
				//广告加载成功时调用
				interstitialAdInfo = adInfo;
				Log.d(TAG, "onAdReceive...");
				isLoaded = true;
			}
			
			@Override
			public void onAdExpose(ADSuyiInterstitialAdInfo adInfo) {
				// 广告展现成功时调用
				Log.d(TAG, "onAdExpose...");
			}
			
			@Override
			public void onAdClick(ADSuyiInterstitialAdInfo adInfo) {
				//广告被点击成功时调用
				Log.d(TAG, "onAdClick...");
			}
			
			@Override
			public void onAdClose(ADSuyiInterstitialAdInfo adInfo) {
				//广告被用户关闭时调用
				Log.d(TAG, "onAdClose...");
				Load();
			}
			
			// A failure only logs; isLoaded stays false, and nothing requests another load until
			// Load is called again.
			@Override
			public void onAdFailed(ADSuyiError error) {
				//广告任务链执行失败回调
				if (error != null) {
					String adFailMessage = error.toString();
					Log.d(TAG, "onAdFailed..."+adFailMessage);
				}
			}
		});
	}

	@Override
	public void Show() {
		wrapper.activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				ADSuyiAdUtil.showInterstitialAdConvenient(wrapper.activity, interstitialAdInfo);
				isLoaded = false;
			}
		});
	}

	@Override
	public void Load() {
		wrapper.activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Skips the request while a received ad has not yet been shown.
				if(!isLoaded) {
					interstitialAd.loadAd(adsId);
				}
			}
		});
	}

	@Override
	public boolean IsLoaded() {
		return isLoaded;
	}
}
