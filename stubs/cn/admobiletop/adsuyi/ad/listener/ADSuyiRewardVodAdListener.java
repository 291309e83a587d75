/*
 * Stand-in for the ADSuyi ad SDK (not served by the registry here): only the members that garlerix
 * calls. A load succeeds once the SDK is initialised and the position id is not empty, delivered on
 * the main looper; a show reports expose (and reward), then close.
 */
package cn.admobiletop.adsuyi.ad.listener;

import cn.admobiletop.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiRewardVodAdListener extends ADSuyiAdListener<ADSuyiRewardVodAdInfo> {
    void onVideoCache(ADSuyiRewardVodAdInfo adInfo);

    void onVideoComplete(ADSuyiRewardVodAdInfo adInfo);

    void onVideoError(ADSuyiRewardVodAdInfo adInfo, ADSuyiError error);

    void onReward(ADSuyiRewardVodAdInfo adInfo);
}
