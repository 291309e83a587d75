/*
 * Holds an activity and a callback for Twitter sharing, checks storage permission against that
 * activity, and reports a missing permission through OnResultCallback.
 */
package garlerix.share;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class GarleRixShareTwitter {
    private static final String TAG = "GarleRixShareTwitter";
    Activity activity = null;
    /**
     * Public and assigned by the caller; RequestStoragePermission calls it without a null check,
     * so it must be set before that call.
     */
    public OnResultCallback mCallback;

    /**
     * Callback for share results and for asking the host to request storage permission.
     */
    public interface OnResultCallback {
        void onShared(String message);
        void OnRequestStoragePermission();
    }

    /**
     * Builds and returns a GarleRixShareSDKWrapper, not a GarleRixShareTwitter; Twitter shares there
     * use any platform type other than 1 to 3.
     */
    public static final GarleRixShareSDKWrapper Initialize(Activity activity, GarleRixShareSDKWrapperListener listener)
    {
        GarleRixShareSDKWrapper w = new GarleRixShareSDKWrapper();
        w.init(activity,listener);
        return w;
    }

    /**
     * Stores only the activity; the listener argument is not kept.
     */
    public void init(Activity activity,GarleRixShareSDKWrapperListener listener){
        this.activity = activity;
    }

    /**
     * Returns true when write permission is granted; otherwise it calls mCallback to ask for it
     * and returns false, without requesting the permission itself.
     */
    public boolean RequestStoragePermission(){
        int granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (granted != PackageManager.PERMISSION_GRANTED) {
            mCallback.OnRequestStoragePermission();
            return false;
        }
        else
            return true;
    }

    public void shareFailed(int platformType){

    }

    public void shareContent(int platformType, String content){

    }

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
