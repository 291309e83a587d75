/*
 * Base for list tabs that show one mediation. withMediation stores the id in the arguments,
 * mediation looks it up again on each call, and showRows turns the subclass's rows into a two-line
 * adapter when the view is created.
 */
package com.mitavio.testsuite.internal;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import java.util.List;

/**
 * A tab of the detail screen: rows of the mediation named by the "mediation_id" argument.
 */
public abstract class MediationFragment extends ListFragment {
    static <T extends MediationFragment> T withMediation(T fragment, int mediationId) {
        Bundle args = new Bundle();
        args.putInt("mediation_id", mediationId);
        fragment.setArguments(args);
        return fragment;
    }

    public MediationInfo mediation() {
        return InspectorUtils.getMediation(requireArguments().getInt("mediation_id"));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showRows();
    }

    /**
     * Builds a fresh adapter from the current mediation, so calling it again refreshes the list.
     */
    public void showRows() {
        setListAdapter(InspectorUtils.twoLineAdapter(requireContext(), rows(mediation())));
    }

    abstract List<String[]> rows(MediationInfo info);
}
