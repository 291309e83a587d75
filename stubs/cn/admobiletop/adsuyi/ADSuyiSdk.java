/*
 * Stand-in for the ADSuyi ad SDK (not served by the registry here): only the members that garlerix
 * calls. A load succeeds once the SDK is initialised and the position id is not empty, delivered on
 * the main looper; a show reports expose (and reward), then close.
 */
package cn.admobiletop.adsuyi;

import android.content.Context;

import cn.admobiletop.adsuyi.config.ADSuyiInitConfig;

public class ADSuyiSdk {
    private static final ADSuyiSdk instance = new ADSuyiSdk();
    private ADSuyiInitConfig config;

    public static ADSuyiSdk getInstance() {
        return instance;
    }

    public void init(Context context, ADSuyiInitConfig config) {
        this.config = config;
    }

    /** Initialised with an app id and the privacy agreement accepted. */
    public boolean isInit() {
        return config != null && config.appId != null && !config.appId.isEmpty() && config.agreePrivacyStrategy;
    }
}
