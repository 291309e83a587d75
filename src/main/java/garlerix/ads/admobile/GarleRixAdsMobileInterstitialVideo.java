/*
 * Wraps an ADSuyi full-screen video ad in the GarleRixAds lifecycle, following the same cycle as
 * the interstitial class: construction builds the ad and starts a load, onAdReceive stores the ad
 * info and sets isLoaded, Show plays the stored info on the UI thread and clears the flag, and
 * onAdClose requests the next video.
 */
package garlerix.ads.admobile;

import android.util.Log;

import cn.admobiletop.adsuyi.ad.ADSuyiFullScreenVodAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;
import cn.admobiletop.adsuyi.util.ADSuyiAdUtil;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;

public class GarleRixAdsMobileInterstitialVideo extends GarleRixAds {
	private static String TAG = "GarleRixAdsMobileInterstitialVideo";
	private ADSuyiFullScreenVodAd fullScreenVodAd;
	private ADSuyiFullScreenVodAdInfo fullScreenVodAdInfo;
	
	protected GarleRixAdsWrapper wrapper = null;
	protected String adsId;
	protected String name;
	boolean isLoaded = false;
	
	public GarleRixAdsMobileInterstitialVideo(String name_, String id_, GarleRixAdsWrapper wrapper_)
	{
		adsId = id_;
		name = name_;
		wrapper = wrapper_;
		
		Init();
		// Init must come first, since the Load runnable uses the fullScreenVodAd created there.
		Load();
	}
	
	@Override
	public void Init() {
		fullScreenVodAd = new ADSuyiFullScreenVodAd(wrapper.activity);
		fullScreenVodAd.setOnlySupportPlatform(null); // 设置只支持哪些平台
		fullScreenVodAd.setListener(new ADSuyiFullScreenVodAdListener() {
			@Override
			public void onVideoCache(ADSuyiFullScreenVodAdInfo adInfo) {
				//视频广告缓存成功时调用
				Log.d(TAG, "onVideoCache...");
			}
			
			@Override
			public void onVideoComplete(ADSuyiFullScreenVodAdInfo adInfo) {
				//视频播放完成时调用
				Log.d(TAG, "onVideoComplete...");
			}
			
			// Playback errors only log; isLoaded is left as it is and no reload is requested, so a
			// new load comes only through onAdClose or an explicit Load.
			@Override
			public void onVideoError(ADSuyiFullScreenVodAdInfo adInfo, ADSuyiError error) {
				//视频广告开始播放失败时回调
				Log.d(TAG, "onVideoError..." + error.toString());
			}
			
			@Override
			public void onAdReceive(ADSuyiFullScreenVodAdInfo adInfo) {
				//广告加载成功时调用
				fullScreenVodAdInfo = adInfo;
				Log.d(TAG, "onAdReceive...");
				isLoaded = true;
			}
			
			@Override
			public void onAdExpose(ADSuyiFullScreenVodAdInfo adInfo) {
				//广告展现时调用
				Log.d(TAG, "onAdExpose...");
			}
			
			@Override
			public void onAdClick(ADSuyiFullScreenVodAdInfo adInfo) {
				//广告被点击时调用
				Log.d(TAG, "onAdClick...");
			}
			
			@Override
			public void onAdClose(ADSuyiFullScreenVodAdInfo adInfo) {
				//广告被关闭时调用
				Log.d(TAG, "onAdClose...");
				Load();
			}
			
			// Load failures also only log, leaving isLoaded false with no retry.
			@Override
			public void onAdFailed(ADSuyiError error) {
				//广告任务链执行失败回调
				if (error != null) {
					String adFailMessage = error.toString();
					Log.d(TAG, "onAdFailed..." + adFailMessage);
				}
			}
		});
	}
	
	
	@Override
	public void Show() {
		wrapper.activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
		        ADSuyiAdUtil.showFullScreenAdConvenient(wrapper.activity, fullScreenVodAdInfo);
		        // Cleared right after the show call, so IsLoaded reports false and the Load
		        // triggered by onAdClose is not skipped.
		        isLoaded = false;
			}
		});
	}
		

	@Override
	public void Load() {
		wrapper.activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(!isLoaded) {
					fullScreenVodAd.loadAd(adsId);
				}
			}
		});
	}

	@Override
	public boolean IsLoaded() {
		return isLoaded;
	}
}
