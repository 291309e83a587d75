/*
 * Callbacks for an upload: started, succeeded or failed.
 */
package com.mitavio.testsuite.internal;

public interface UploadListener {
    void showUploading();

    void onUploadSuccess();

    void onUploadFailed();
}
