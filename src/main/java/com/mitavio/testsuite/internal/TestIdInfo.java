/*
 * A mediation's test id and its ad type, filled by MediationInfo.fromJson.
 */
package com.mitavio.testsuite.internal;

public class TestIdInfo {
    public String adType;
    public String id;
}
