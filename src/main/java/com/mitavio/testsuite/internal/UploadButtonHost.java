/*
 * Lets a host theme itself by a ResultStatus.
 */
package com.mitavio.testsuite.internal;

public interface UploadButtonHost {
    void applyTheme(ResultStatus status);
}
