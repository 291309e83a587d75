/*
 * Builds a list with one user id row followed by one row per custom tag, both taken from event
 * contents held by the inspector.
 */
package com.mitavio.testsuite.internal;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.mitavio.testsuite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user id and the custom tags that the events carry (event types 3002 and 3001).
 */
public class UserInfoFragment extends ListFragment {
    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InspectorDataHolder holder = InspectorDataHolder.Holder.instance;
        List<String> userIds = holder.getEventContents(3002);
        List<String[]> rows = new ArrayList<>();
        // Only the last 3002 content is shown, with "-" when there is none; every 3001 content
        // gets its own row, in the order returned.
        rows.add(new String[]{getString(R.string.adts_user_id),
                userIds.isEmpty() ? "-" : userIds.get(userIds.size() - 1)});
        for (String tag : holder.getEventContents(3001)) {
            rows.add(new String[]{getString(R.string.adts_custom_tag), tag});
        }
        setListAdapter(InspectorUtils.twoLineAdapter(requireContext(), rows));
    }
}
