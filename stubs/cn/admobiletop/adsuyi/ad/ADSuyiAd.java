/*
 * Stand-in for the ADSuyi ad SDK (not served by the registry here): only the members that garlerix
 * calls. A load succeeds once the SDK is initialised and the position id is not empty, delivered on
 * the main looper; a show reports expose (and reward), then close.
 */
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.admobiletop.adsuyi.ADSuyiSdk;
import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiAdListener;

/** What the four ad kinds share: a listener and a load that answers on the main looper. */
public abstract class ADSuyiAd<T extends ADSuyiAdInfo, L extends ADSuyiAdListener<T>> {
    protected final Activity activity;
    protected L listener;

    public ADSuyiAd(Activity activity) {
        this.activity = activity;
    }

    public void setOnlySupportPlatform(String platform) {
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd(final String posId) {
        Runnable load = () -> {
            if (!ADSuyiSdk.getInstance().isInit()) {
                listener.onAdFailed(new ADSuyiError(-1, "ADSuyi SDK is not initialized"));
            } else if (posId == null || posId.isEmpty()) {
                listener.onAdFailed(new ADSuyiError(-2, "Empty position id"));
            } else {
                T info = newInfo();
                info.listener = listener;
                listener.onAdReceive(info);
                received(info);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            load.run();
        } else {
            new Handler(Looper.getMainLooper()).post(load);
        }
    }

    protected abstract T newInfo();

    protected abstract void received(T info);
}
