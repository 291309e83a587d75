/*
 * Lets the share wrapper ask its host for storage permission.
 */
package garlerix.share;

public interface GarleRixShareSDKWrapperListener {
    public void OnRequestStoragePermission();
}
