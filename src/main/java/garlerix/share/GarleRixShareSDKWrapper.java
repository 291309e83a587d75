/*
 * Shares content through ShareSDK to one of four platforms chosen by an integer: 1 is Sina Weibo,
 * 2 is WeChat Moments, 3 is Facebook, and any other value is Twitter. Initialize stores the
 * activity and listener and sends MobSDK the policy consent before any share. shareContent splits
 * one delimited string into fields, and each platform uses a different subset of them. The
 * Facebook share is the only one that first checks storage permission; when the permission is
 * missing, it asks the listener and drops the share.
 */
package garlerix.share;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

import java.util.HashMap;

public class GarleRixShareSDKWrapper {
    private static final String TAG = "GarleRixShareSDKWrapper";
    Activity activity = null;
    /**
     * Asked to obtain storage permission when the Facebook share finds it missing.
     */
    GarleRixShareSDKWrapperListener wrapperListener;

    public static final GarleRixShareSDKWrapper Initialize(Activity activity, GarleRixShareSDKWrapperListener listener)
    {
        GarleRixShareSDKWrapper w = new GarleRixShareSDKWrapper();
        w.init(activity,listener);
        return w;
    }

    /**
     * Shared by all four platforms; results are only logged and never passed on to
     * wrapperListener.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener(){
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap){
            Log.d(TAG,"Completed "+platform.toString()+" "+i+hashMap.toString());
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable){
            Log.d(TAG,"Error"+platform.toString()+" "+i+throwable.toString());
        }

        @Override
        public void onCancel(Platform platform, int i){
            Log.d(TAG,"Cancel: "+platform.toString()+" "+i);
        }
    };

    public void init(Activity activity,GarleRixShareSDKWrapperListener listener){
        this.activity = activity;
        this.wrapperListener = listener;

        // Reports the user's privacy-policy consent to MobSDK as granted, with no result callback.
        MobSDK.submitPolicyGrantResult(true, null);

    }

    /**
     * Only checks the permission: when it is missing it asks wrapperListener to request it and
     * returns false; it never requests the permission itself.
     */
    public boolean RequestStoragePermission(){
        int granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (granted != PackageManager.PERMISSION_GRANTED) {
            wrapperListener.OnRequestStoragePermission();
            return false;
        }
        else
            return true;
    }

    public void shareFailed(int platformType){

    }

    public void shareContent(int platformType, String content){
        // content is "hashtag|text|imagePath|url". The -1 limit keeps trailing empty fields, so
        // "a|b|c|" gives four elements with an empty url. Fewer than three fields throws
        // ArrayIndexOutOfBoundsException, and Twitter needs all four.
        String[] contentArray = content.split("\\|", -1);
        // Weibo and WeChat Moments use only the text and image fields; the hashtag and url fields
        // are ignored.
        if(platformType==1){
            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(contentArray[1]);
            sp.setImagePath(contentArray[2]);
            sp.setShareType(Platform.SHARE_IMAGE);
            weibo.setPlatformActionListener(platformActionListener);
            weibo.share(sp);
        }
        else if(platformType==2){
            Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(contentArray[1]);
            sp.setImagePath(contentArray[2]);
            sp.setShareType(Platform.SHARE_IMAGE);
            wechat.setPlatformActionListener(platformActionListener);
            wechat.share(sp);
        }
        else if(platformType==3){
            // A missing permission ends the call without sharing, so the caller must call
            // shareContent again once the permission is granted.
            if(RequestStoragePermission()==false)return;
            Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            // Facebook uses the image path and hashtag but not the text field.
            sp.setImagePath(contentArray[2]);
            sp.setHashtag(contentArray[0]);
            sp.setShareType(Platform.SHARE_IMAGE);
            facebook.setPlatformActionListener(platformActionListener);
            facebook.share(sp);
        }
        else{
            //twitter
            Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
            // Twitter is the only platform that reads the url field, index 3.
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(contentArray[1]);
            sp.setImagePath(contentArray[2]);
            sp.setUrl(contentArray[3]);
            sp.setShareType(Platform.SHARE_IMAGE);
            twitter.setPlatformActionListener(platformActionListener);
            twitter.share(sp);
        }
    }

    /**
     * The lifecycle hooks here are empty and keep no state.
     */
    public void resume(){

    }

    public void start(){

    }

    public void pause(){

    }

    public void stop(){

    }

    public void destory(){

    }
}
