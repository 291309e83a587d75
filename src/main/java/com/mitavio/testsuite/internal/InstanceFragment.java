/*
 * A MediationFragment whose rows(info) lists the mediation's instances as "placement (id)" with
 * their ad type, limited to adType when one is chosen. A header row shows the current choice.
 * Clicking it builds a panel with an "all" entry and one entry per distinct ad type. Picking an
 * entry sets adType, relabels the header, calls showRows and hands the panel back to the activity.
 * The hosting activity must be TsDetailActivity.
 */
package com.mitavio.testsuite.internal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.activities.TsDetailActivity;
import com.mitavio.testsuite.core.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The instances of one mediation. The header row opens a filter by ad type, which slides in
 * through TsDetailActivity.showFilterView and out through hideFilterView once a type is chosen.
 */
public class InstanceFragment extends MediationFragment {
    /** The chosen ad type; null shows every instance. */
    public String adType;
    /**
     * Shows the chosen type's label. The filter entries rewrite it.
     */
    public TextView header;
    public LinearLayout filterView;

    public static InstanceFragment newInstance(int mediationId) {
        return withMediation(new InstanceFragment(), mediationId);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The header is built and attached before super.onViewCreated runs.
        header = row();
        header.setText(getString(R.string.adts_filter_instances, getString(R.string.adts_filter_all)));
        header.setOnClickListener(this::openFilter);
        // Passing false makes the header unselectable as a list item, so only its own click
        // listener reacts.
        getListView().addHeaderView(header, null, false);
        super.onViewCreated(view, savedInstanceState);
    }

    /** A text row padded 16 dp at the sides and 12 dp above and below. */
    private TextView row() {
        TextView row = new TextView(requireContext());
        // The dp values are truncated to whole pixels. At density 2.75, 16 dp gives 44 and 12 dp
        // gives 33.
        int side = (int) DensityUtil.dpToPx(requireContext(), 16.0f);
        int top = (int) DensityUtil.dpToPx(requireContext(), 12.0f);
        row.setPadding(side, top, side, top);
        return row;
    }

    private void openFilter(View v) {
        final TsDetailActivity activity = (TsDetailActivity) requireActivity();
        // While a panel is still attached to a parent, another header click does nothing, so two
        // panels never stack.
        if (filterView != null && filterView.getParent() != null) {
            return;
        }
        filterView = new LinearLayout(activity);
        filterView.setOrientation(LinearLayout.VERTICAL);
        // null comes first for "all". The other types keep their first-seen order with duplicates
        // merged, so instances of types banner, video, banner give the entries all, banner, video.
        Set<String> types = new LinkedHashSet<>();
        types.add(null);
        for (MediationInfo.InstanceInfo instance : mediation().instances) {
            types.add(instance.adType);
        }
        for (final String type : types) {
            TextView item = row();
            item.setText(type == null ? getString(R.string.adts_filter_all) : type);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // adType is set before showRows is called, and rows reads adType.
                    adType = type;
                    header.setText(getString(R.string.adts_filter_instances, item.getText()));
                    showRows();
                    activity.hideFilterView(filterView);
                }
            });
            filterView.addView(item);
        }
        activity.showFilterView(filterView);
    }

    @Override
    List<String[]> rows(MediationInfo info) {
        List<String[]> rows = new ArrayList<>();
        for (MediationInfo.InstanceInfo instance : info.instances) {
            // With a type chosen, an instance whose adType is null never matches.
            if (adType == null || adType.equals(instance.adType)) {
                // An instance in placement "p" with id 7 shows "p (7)" over its ad type.
                rows.add(new String[]{instance.placement + " (" + instance.id + ")", instance.adType});
            }
        }
        return rows;
    }
}
