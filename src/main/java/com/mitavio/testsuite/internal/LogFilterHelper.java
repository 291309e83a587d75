/*
 * Shows one placement's events as caption and text rows and narrows them by a set of selected
 * event types. The placement id travels in the fragment's arguments from newInstance to
 * onCreateView, which finds the views, binds the filter button and panel, then fills the list.
 * applyFilter replaces the selection in the shared FilterData, updates the button and rebuilds the
 * list through showEvents, which tests each event with matches. closeFilter slides the panel out
 * and hides it with its overlay once the animation ends.
 */
package com.mitavio.testsuite.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.adinspector.view.AiCaptionView;
import com.mitavio.testsuite.adinspector.view.AiLogFilterItemView;
import com.mitavio.testsuite.adinspector.view.AiLogFilterView;
import com.mitavio.testsuite.adinspector.view.AiNormalExpandTextView;

import java.util.HashSet;
import java.util.Set;

/**
 * The event log of one placement, with the filter panel that slides in over it.
 */
public class LogFilterHelper extends Fragment implements ItemCallbacks.Callback {
    /** Event type codes that the filter knows; any other is "others" (-1). */
    static final int[] KNOWN_TYPES = {1, 2001, 2002, 3001, 3002, 4001, 4002};

    public int placementId;
    public FilterData filterData = new FilterData();
    public AiLogFilterItemView filterButton;
    public AiLogFilterView filterPanel;
    public View filterOverlay;
    public LinearLayout eventList;

    /**
     * Held in the arguments rather than a field, so the id is still there when the system
     * recreates the fragment.
     */
    public static LogFilterHelper newInstance(int placementId) {
        LogFilterHelper helper = new LogFilterHelper();
        Bundle args = new Bundle();
        args.putInt("p_id", placementId);
        helper.setArguments(args);
        return helper;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.adts_ai_fragment_log, container, false);
        placementId = requireArguments().getInt("p_id");
        filterButton = root.findViewById(R.id.adts_ai_filter_button);
        filterPanel = root.findViewById(R.id.adts_ai_filter_panel);
        filterOverlay = root.findViewById(R.id.adts_ai_filter_overlay);
        eventList = root.findViewById(R.id.adts_ai_event_list);
        filterButton.bind(filterData, this);
        filterPanel.setOnActionListener(new FilterActionListener(this));
        // Runs last because it adds rows to eventList, found above.
        showEvents();
        return root;
    }

    public Activity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * The panel stays visible while the slide-out plays; HideAnimationListener hides it and the
     * overlay at the end.
     */
    public void closeFilter() {
        Animation animation = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.adts_top_out);
        animation.setAnimationListener(new HideAnimationListener(this));
        filterPanel.startAnimation(animation);
    }

    /**
     * Clears earlier rows first, so each call rebuilds the list from the placement's current
     * events: one caption view and one expandable text view per matching event.
     */
    public void showEvents() {
        eventList.removeAllViews();
        InspectorDataHolder.Placement placement = InspectorDataHolder.Holder.instance.getPlacementById(placementId);
        for (InspectorManager.Event event : placement.events) {
            if (!matches(filterData.selected, event.type)) {
                continue;
            }
            AiCaptionView caption = new AiCaptionView(requireContext());
            caption.setCaption(captionType(event.type), getString(captionText(event.type)));
            AiNormalExpandTextView text = new AiNormalExpandTextView(requireContext());
            text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setText(event.content);
            eventList.addView(caption);
            eventList.addView(text);
        }
    }

    /**
     * An empty selection matches everything. Otherwise a selected code matches itself, an
     * unselected code from KNOWN_TYPES never matches, and any other code matches only if -1 is
     * selected. Example with {2001, -1}: 2001 passes, 4001 fails, 9999 passes.
     */
    static boolean matches(Set<Integer> selected, int type) {
        if (selected.isEmpty() || selected.contains(type)) {
            return true;
        }
        for (int known : KNOWN_TYPES) {
            if (known == type) {
                return false;
            }
        }
        return selected.contains(-1);
    }

    /**
     * AiCaptionView's type: init 6, inventory 1, user 3, tag 4, fill or no fill 5, others 2.
     */
    static int captionType(int type) {
        switch (type) {
            case 1:
                return 6;
            case 2001:
            case 2002:
                return 1;
            case 3002:
                return 3;
            case 3001:
                return 4;
            case 4001:
            case 4002:
                return 5;
            default:
                return 2;
        }
    }

    /**
     * String resource for the caption; like captionType, any code not listed falls back to the
     * others label.
     */
    static int captionText(int type) {
        switch (type) {
            case 1:
                return R.string.adts_init;
            case 2001:
                return R.string.adts_inventory_in;
            case 2002:
                return R.string.adts_inventory_out;
            case 3001:
                return R.string.adts_custom_tag;
            case 3002:
                return R.string.adts_user_id;
            case 4001:
                return R.string.adts_fill;
            case 4002:
                return R.string.adts_no_fill;
            default:
                return R.string.adts_others;
        }
    }

    /**
     * Copies the given set, so later changes to the caller's set leave the filter alone; the
     * button and list are then refreshed from the copy.
     */
    public static void applyFilter(LogFilterHelper helper, Set<Integer> types) {
        helper.filterData.selected = new HashSet<>(types);
        helper.filterButton.setData(helper.filterData.selected);
        helper.showEvents();
    }

    /**
     * Panel listener that holds the fragment it acts on.
     */
    public static class FilterActionListener implements AiLogFilterView.OnActionListener {
        public final LogFilterHelper helper;

        public FilterActionListener(LogFilterHelper helper) {
            this.helper = helper;
        }
    }

    public static class HideAnimationListener implements Animation.AnimationListener {
        public final LogFilterHelper helper;

        public HideAnimationListener(LogFilterHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hidden only now so the slide-out is seen; both go together so no overlay is left
            // over the list.
            helper.filterPanel.setVisibility(View.GONE);
            helper.filterOverlay.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
