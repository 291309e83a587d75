/*
 * A filter row for the log list. bind wires its click to open a LogFilterHelper's filter panel,
 * and setData shows either the number of selected filters or a plain filter icon. The click
 * handler casts the callback to LogFilterHelper and works directly on its panel, overlay and
 * activity.
 */
package com.mitavio.testsuite.adinspector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.FilterData;
import com.mitavio.testsuite.internal.ItemCallbacks;
import com.mitavio.testsuite.internal.LogFilterHelper;

import java.util.Set;

public class AiLogFilterItemView extends RelativeLayout {
    public View filterView;
    public TextView filterCountView;
    public View filterIconView;

    public AiLogFilterItemView(Context context) {
        super(context);
        init(context);
    }

    public AiLogFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AiLogFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.adts_ai_detail_log_filter, this);
        filterView = findViewById(R.id.adts_log_filter);
        filterCountView = findViewById(R.id.adts_filter_num);
        filterIconView = findViewById(R.id.adts_icon_filter);
    }

    public void bind(FilterData data, ItemCallbacks.Callback callback) {
        // Null data leaves the row unbound, keeping any earlier click listener and count.
        if (data == null) {
            return;
        }
        filterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The callback must be a LogFilterHelper; any other ItemCallbacks.Callback
                    // would throw ClassCastException on the first click.
                    LogFilterHelper helper = (LogFilterHelper) callback;
                    // The panel opens only while it is hidden, so repeated clicks do not restart
                    // the slide-in, and the overlay is shown together with the panel.
                    if (helper.filterPanel.getVisibility() != VISIBLE) {
                        helper.filterOverlay.setVisibility(View.VISIBLE);
                        helper.filterPanel.setVisibility(View.VISIBLE);
                        // clearAnimation drops any animation still attached to the panel, such as
                        // the hide started from the detail activity's back press, before the
                        // slide-in starts.
                        helper.filterPanel.clearAnimation();
                        Animation animation = AnimationUtils.loadAnimation(helper.getLifecycleActivity(), R.anim.adts_top_in);
                        helper.filterPanel.startAnimation(animation);
                    }
                }
            }
        });
        setData(data.selected);
    }

    public void setData(Set<Integer> data) {
        // A null or empty set shows the icon; a set of three ids shows "3" and hides the icon.
        if (data == null || data.isEmpty()) {
            filterCountView.setVisibility(GONE);
            filterIconView.setVisibility(VISIBLE);
        } else {
            filterCountView.setText(data.size() + "");
            filterCountView.setVisibility(VISIBLE);
            filterIconView.setVisibility(GONE);
        }
    }
}
