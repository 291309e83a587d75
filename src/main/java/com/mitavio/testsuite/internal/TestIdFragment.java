/*
 * Lists a mediation's test ids in configuration order, one row each with the ad type on the first
 * line and the id on the second.
 */
package com.mitavio.testsuite.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The test ids of one mediation, by ad type.
 */
public class TestIdFragment extends MediationFragment {
    public static TestIdFragment newInstance(int mediationId) {
        return withMediation(new TestIdFragment(), mediationId);
    }

    @Override
    List<String[]> rows(MediationInfo info) {
        List<String[]> rows = new ArrayList<>();
        for (TestIdInfo testId : info.getTestIds()) {
            rows.add(new String[]{testId.adType, testId.id});
        }
        return rows;
    }
}
