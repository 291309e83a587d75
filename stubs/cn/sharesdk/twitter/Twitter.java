/*
 * Stand-in for ShareSDK / MobSDK (not served by the registry here): only the members that garlerix
 * calls. Once the privacy policy is granted, a share hands its params to the listener's onComplete,
 * or calls onError when the image file is missing.
 */
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";
}
