/*
 * Stand-in for ShareSDK / MobSDK (not served by the registry here): only the members that garlerix
 * calls. Once the privacy policy is granted, a share hands its params to the listener's onComplete,
 * or calls onError when the image file is missing.
 */
package com.mob;

public class MobSDK {
    static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
