/*
 * Stand-in for the ADSuyi ad SDK (not served by the registry here): only the members that garlerix
 * calls. A load succeeds once the SDK is initialised and the position id is not empty, delivered on
 * the main looper; a show reports expose (and reward), then close.
 */
package cn.admobiletop.adsuyi.ad.data;

import cn.admobiletop.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

public class ADSuyiRewardVodAdInfo extends ADSuyiAdInfo {
    @Override
    protected void played() {
        ((ADSuyiRewardVodAdListener) listener).onVideoComplete(this);
        ((ADSuyiRewardVodAdListener) listener).onReward(this);
    }
}
