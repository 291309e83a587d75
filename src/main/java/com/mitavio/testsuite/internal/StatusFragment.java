/*
 * Lists a mediation's checks in parse order, one row each: the title and status name, such as
 * "Permission: WARNING", over the checked class, component, permission or key.
 */
package com.mitavio.testsuite.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The check rows of one mediation.
 */
public class StatusFragment extends MediationFragment {
    public static StatusFragment newInstance(int mediationId) {
        return withMediation(new StatusFragment(), mediationId);
    }

    @Override
    List<String[]> rows(MediationInfo info) {
        List<String[]> rows = new ArrayList<>();
        for (MediationInfo.CheckItem item : info.checks) {
            rows.add(new String[]{item.title + ": " + item.status.name(), item.value});
        }
        return rows;
    }
}
