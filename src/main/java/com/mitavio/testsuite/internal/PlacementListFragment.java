/*
 * Lists the inspector's placements as two-line rows, the name over a summary with id and event
 * count, and opens the detail screen for a tapped row. The host activity must be a
 * TsAiHomeActivity, whose app bar it shows; the cast fails for any other host.
 */
package com.mitavio.testsuite.internal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.adinspector.activities.TsAiDetailActivity;
import com.mitavio.testsuite.adinspector.activities.TsAiHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class PlacementListFragment extends ListFragment {
    /**
     * Kept from onViewCreated so a tapped position maps to the placement its row was built from.
     */
    public List<InspectorDataHolder.Placement> placements;

    public static PlacementListFragment newInstance() {
        return new PlacementListFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        placements = InspectorDataHolder.Holder.instance.getPlacements();
        List<String[]> rows = new ArrayList<>();
        for (InspectorDataHolder.Placement placement : placements) {
            rows.add(new String[]{placement.name,
                    getString(R.string.adts_placement_summary, placement.id, placement.events.size())});
        }
        // ListFragment shows this text instead of the list when the adapter has no rows.
        setEmptyText(getString(R.string.adts_no_placement));
        setListAdapter(InspectorUtils.twoLineAdapter(requireContext(), rows));
        ((TsAiHomeActivity) requireActivity()).showAppBar();
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        TsAiDetailActivity.start(requireContext(), placements.get(position).id);
    }
}
