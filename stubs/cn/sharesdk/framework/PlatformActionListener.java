/*
 * Stand-in for ShareSDK / MobSDK (not served by the registry here): only the members that garlerix
 * calls. Once the privacy policy is granted, a share hands its params to the listener's onComplete,
 * or calls onError when the image file is missing.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
