/*
 * Stand-in for the ADSuyi ad SDK (not served by the registry here): only the members that garlerix
 * calls. A load succeeds once the SDK is initialised and the position id is not empty, delivered on
 * the main looper; a show reports expose (and reward), then close.
 */
package cn.admobiletop.adsuyi.ad.data;

import android.os.Handler;
import android.os.Looper;

import cn.admobiletop.adsuyi.ad.listener.ADSuyiAdListener;

/** One received ad; it can be shown once. */
public class ADSuyiAdInfo {
    public ADSuyiAdListener listener;
    public boolean shown;

    @SuppressWarnings("unchecked")
    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdExpose(ADSuyiAdInfo.this);
                played();
                listener.onAdClose(ADSuyiAdInfo.this);
            }
        });
    }

    /** What happens between expose and close; videos play to their end. */
    protected void played() {
    }
}
