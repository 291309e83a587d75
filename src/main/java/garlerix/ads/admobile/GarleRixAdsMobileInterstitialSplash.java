/*
 * Shows an ADSuyi splash ad inside a full-screen FrameLayout laid over the activity content.
 * Unlike the other ad classes here, the constructor only builds the container and the ad, without
 * loading. Show simply calls Load, which loads into the container passed to ADSuyiSplashAd.
 * isLoaded turns true on onAdReceive and false on skip or close, and onAdClose detaches the
 * container, so the next Load must attach it again.
 */
package garlerix.ads.admobile;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.admobiletop.adsuyi.ad.ADSuyiSplashAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;

public class GarleRixAdsMobileInterstitialSplash extends GarleRixAds {
	private static String TAG = "GarleRixAdsMobileInterstitialSplash";
	
	private FrameLayout flContainer;
    private ADSuyiSplashAd adSuyiSplashAd;
    
    protected GarleRixAdsWrapper wrapper = null;
	protected String adsId;
	protected String name;
	boolean isLoaded = false;
	
	public GarleRixAdsMobileInterstitialSplash(String name_, String id_, GarleRixAdsWrapper wrapper_)
	{
		adsId = id_;
		name = name_;
		wrapper = wrapper_;
		
		// There is no Load here, so nothing is requested until Show or Load is first called.
		Init();
	}

	@Override
	public void Init() {
		flContainer = new FrameLayout(wrapper.activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                
        flContainer.setLayoutParams(layoutParams);
        // The full-screen container is attached on construction and stays on top of the activity
        // content until onAdClose removes it; Load() attaches it again.
        wrapper.activity.addContentView(flContainer, layoutParams);
		adSuyiSplashAd = new ADSuyiSplashAd(wrapper.activity, flContainer);
        adSuyiSplashAd.setImmersive(false); // 设置沉浸式
        adSuyiSplashAd.setOnlySupportPlatform(null);// 设置只支持哪些平台开屏
        adSuyiSplashAd.setListener(new ADSuyiSplashAdListener() {
        	
            @Override
            public void onADTick(long millisUntilFinished) {
                Log.d(TAG, "倒计时剩余时长（单位秒）" + millisUntilFinished);
            }


            @Override
            public void onAdSkip(ADSuyiAdInfo adSuyiAdInfo) {
                Log.d(TAG, "广告跳过回调，不一定准确，埋点数据仅供参考... ");
                // A skip clears the flag but leaves the container attached; only onAdClose removes
                // it.
                isLoaded = false;
            }
            
            
            
            @Override
            public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {
                Log.d(TAG, "开屏广告获取成功回调... ");
                isLoaded = true;
            }
            
            
            
            @Override
            public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {
                Log.d(TAG, "广告展示回调，有展示回调不一定是有效曝光，如网络等情况导致上报失败");
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {
                Log.d(TAG, "广告点击回调，有点击回调不一定是有效点击，如网络等情况导致上报失败");
            }

            // Removing the container here is what lets the parent check in Load attach it again
            // before the next request.
            @Override
            public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                Log.d(TAG, "广告关闭回调，需要在此进行页面跳转");
                //开屏广告关闭后移除容器
                ((ViewGroup) flContainer.getParent()).removeView(flContainer);
                isLoaded = false;
            }

            // A failure leaves isLoaded false and the container still attached, so a later Show
            // retries into the same container.
            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                if (adSuyiError != null) {
                    String msg = adSuyiError.toString();
                    //广告任务链执行失败回调
                    Log.d(TAG, "onAdFailed----->" + msg);
                }
            }
        });
	}

	@Override
	public void Show() {
		// Because Load skips when isLoaded is true, calling Show after onAdReceive and before a
		// skip or close does nothing.
		Load();
	}

	@Override
	public void Load() {
		wrapper.activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(!isLoaded) 
				{
					// addContentView on a view that already has a parent throws
					// IllegalStateException, so the container is added only when it is detached,
					// as it is after onAdClose.
					if (flContainer.getParent() == null) {
						wrapper.activity.addContentView(flContainer, flContainer.getLayoutParams());
					}
					adSuyiSplashAd.loadAd(adsId);
				}
			}
		});
	}

	@Override
	public boolean IsLoaded() {
		return isLoaded;
	}
}
