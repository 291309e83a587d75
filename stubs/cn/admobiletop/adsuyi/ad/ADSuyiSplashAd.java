/*
 * Stand-in for the ADSuyi ad SDK (not served by the registry here): only the members that garlerix
 * calls. A load succeeds once the SDK is initialised and the position id is not empty, delivered on
 * the main looper; a show reports expose (and reward), then close.
 */
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener;

/** A splash shows as soon as it is received. */
public class ADSuyiSplashAd extends ADSuyiAd<ADSuyiAdInfo, ADSuyiSplashAdListener> {
    public ADSuyiSplashAd(Activity activity, ViewGroup container) {
        super(activity);
    }

    public void setImmersive(boolean immersive) {
    }

    @Override
    protected ADSuyiAdInfo newInfo() {
        return new ADSuyiAdInfo();
    }

    @Override
    protected void received(ADSuyiAdInfo info) {
        info.show();
    }
}
