/*
 * Keeps one proxy per view in a weak map. wrap attaches it as the view's animation, and
 * applyTransformation turns translationX into the matrix whenever the view is drawn.
 * prepareForUpdate and invalidateAfterUpdate redraw the parent and the view around a change.
 */
package com.mitavio.testsuite.internal;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Before Honeycomb a view has no translation or pivot properties: this proxy holds them and
 * applies the translation as a filled, zero-length animation. Newer systems set them directly.
 */
public class ViewPropertyHelper extends Animation {
    public static final boolean needsProxy = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    /**
     * Weak keys let a discarded view and its proxy be collected.
     */
    private static final WeakHashMap<View, ViewPropertyHelper> proxies = new WeakHashMap<>();

    /**
     * Weak as well, because a strong reference in the map's value would keep its own key alive.
     */
    private final WeakReference<View> view;
    public float translationX;
    public float pivotX;
    public float pivotY;
    public boolean hasPivot;

    private ViewPropertyHelper(View v) {
        view = new WeakReference<>(v);
        setDuration(0);
        // Zero duration with fill-after keeps the transformation applied after the animation has
        // ended.
        setFillAfter(true);
        v.setAnimation(this);
    }

    public static ViewPropertyHelper wrap(View v) {
        ViewPropertyHelper proxy = proxies.get(v);
        // A proxy is reused only while it is still the view's animation; if another animation
        // replaced it, a new proxy is attached.
        if (proxy == null || proxy != v.getAnimation()) {
            proxy = new ViewPropertyHelper(v);
            proxies.put(v, proxy);
        }
        return proxy;
    }

    public void prepareForUpdate() {
        View v = view.get();
        if (v != null && v.getParent() instanceof View) {
            ((View) v.getParent()).invalidate();
        }
    }

    public void invalidateAfterUpdate() {
        View v = view.get();
        if (v != null) {
            v.invalidate();
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.getMatrix().setTranslate(translationX, 0);
    }
}
