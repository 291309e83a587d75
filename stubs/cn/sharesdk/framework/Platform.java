/*
 * Stand-in for ShareSDK / MobSDK (not served by the registry here): only the members that garlerix
 * calls. Once the privacy policy is granted, a share hands its params to the listener's onComplete,
 * or calls onError when the image file is missing.
 */
package cn.sharesdk.framework;

import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setHashtag(String hashtag) {
            params.put("hashtag", hashtag);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams sp) {
        Object image = sp.params.get("imagePath");
        if (!MobSDK.isPolicyGranted()) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException("privacy policy not granted"));
        } else if (image != null && !new File(image.toString()).isFile()) {
            listener.onError(this, ACTION_SHARE, new java.io.FileNotFoundException(image.toString()));
        } else {
            HashMap<String, Object> result = new HashMap<>(sp.params);
            result.put("platform", name);
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
