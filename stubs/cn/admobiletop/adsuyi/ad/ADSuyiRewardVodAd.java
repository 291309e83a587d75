/*
 * Stand-in for the ADSuyi ad SDK (not served by the registry here): only the members that garlerix
 * calls. A load succeeds once the SDK is initialised and the position id is not empty, delivered on
 * the main looper; a show reports expose (and reward), then close.
 */
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;

import cn.admobiletop.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

public class ADSuyiRewardVodAd extends ADSuyiAd<ADSuyiRewardVodAdInfo, ADSuyiRewardVodAdListener> {
    public ADSuyiRewardVodAd(Activity activity) {
        super(activity);
    }

    @Override
    protected ADSuyiRewardVodAdInfo newInfo() {
        return new ADSuyiRewardVodAdInfo();
    }

    @Override
    protected void received(ADSuyiRewardVodAdInfo info) {
        listener.onVideoCache(info);
    }
}
