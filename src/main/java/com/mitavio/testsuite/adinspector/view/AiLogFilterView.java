/*
 * A filter panel for a log list: eight chips each map to a fixed integer type code, and the set of
 * codes for checked chips is kept in selectedTypes. Every chip change updates that set and passes
 * it straight to filterView, so the item view mirrors the current selection. Clear unchecks every
 * chip and empties the set. Apply hands the set to LogFilterHelper.applyFilter through the
 * listener's helper and then closes. The close button and taps on the root outside the content
 * layout both close the panel through notifyClose.
 */
package com.mitavio.testsuite.adinspector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.LogFilterHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Show ai log filter view
 */
public class AiLogFilterView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Receives the same selectedTypes set after every chip toggle, so it always reflects the live
     * selection.
     */
    public AiLogFilterItemView filterView;
    /**
     * Must be a LogFilterHelper.FilterActionListener when set, because notifyClose and apply cast
     * it to that type to reach its helper; while it is null, close and apply do nothing beyond
     * unchecking nothing.
     */
    public OnActionListener listener;
    public TextView clearButton;
    public TextView applyButton;

    public Chip fillChip;
    public Chip noFillChip;
    public Chip inventoryInChip;
    public Chip inventoryOutChip;
    public Chip initChip;
    public Chip customTagChip;
    public Chip userIdChip;
    public Chip othersChip;
    /**
     * Holds the eight chips in a fixed order, used to attach the checked listener and to uncheck
     * them all on clear.
     */
    public List<Chip> chips;

    /**
     * Codes of the currently checked chips; being a set, a repeated add or a remove of an absent
     * code leaves it unchanged.
     */
    public final Set<Integer> selectedTypes = new HashSet<>();

    public AiLogFilterView(Context context) {
        super(context);
        initViews(context);
    }

    public AiLogFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AiLogFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.adts_ai_log_filter_view, this);
        clearButton = findViewById(R.id.adts_filter_clear);
        applyButton = findViewById(R.id.adts_filter_apply);
        fillChip = findViewById(R.id.adts_cp_status_fill);
        noFillChip = findViewById(R.id.adts_cp_status_no_fill);
        inventoryInChip = findViewById(R.id.adts_cp_inventory_in);
        inventoryOutChip = findViewById(R.id.adts_cp_inventory_out);
        initChip = findViewById(R.id.adts_cp_init);
        customTagChip = findViewById(R.id.adts_cp_custom_tag);
        userIdChip = findViewById(R.id.adts_cp_user_id);
        othersChip = findViewById(R.id.adts_cp_others);

        chips = new ArrayList<>();
        chips.add(fillChip);
        chips.add(noFillChip);
        chips.add(inventoryInChip);
        chips.add(inventoryOutChip);
        chips.add(initChip);
        chips.add(customTagChip);
        chips.add(userIdChip);
        chips.add(othersChip);

        for (int i = 0; i < chips.size(); i++) {
            chips.get(i).setOnCheckedChangeListener(this);
        }

        clearButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        findViewById(R.id.adts_filter_close).setOnClickListener(this);
        filterView = findViewById(R.id.adts_ai_item_filter_view);
        // Setting any click listener, even null, makes the content layout clickable, so taps
        // inside it are consumed there and do not fall through to the root's close handler.
        findViewById(R.id.adts_content_layout).setOnClickListener(null);
        // Taps that land on the root itself, outside the content layout, close the panel.
        setOnClickListener(this::onSelfClick);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    private void onSelfClick(View view) {
        notifyClose();
    }

    /**
     * Closing is delegated to the helper behind the listener; with no listener set the panel stays
     * open.
     */
    public void notifyClose() {
        if (listener != null) {
            ((LogFilterHelper.FilterActionListener) listener).helper.closeFilter();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each chip id selects one code to add on check or remove on uncheck; for example checking
        // the fill chip and then the init chip leaves the set as {4001, 1}.
        int buttonId = buttonView.getId();
        if (buttonId == R.id.adts_cp_status_fill) {
            if (isChecked) {
                selectedTypes.add(4001);
            } else {
                selectedTypes.remove(4001);
            }
        } else if (buttonId == R.id.adts_cp_status_no_fill) {
            if (isChecked) {
                selectedTypes.add(4002);
            } else {
                selectedTypes.remove(4002);
            }
        } else if (buttonId == R.id.adts_cp_inventory_in) {
            if (isChecked) {
                selectedTypes.add(2001);
            } else {
                selectedTypes.remove(2001);
            }
        } else if (buttonId == R.id.adts_cp_inventory_out) {
            if (isChecked) {
                selectedTypes.add(2002);
            } else {
                selectedTypes.remove(2002);
            }
        } else if (buttonId == R.id.adts_cp_init) {
            if (isChecked) {
                selectedTypes.add(1);
            } else {
                selectedTypes.remove(1);
            }
        } else if (buttonId == R.id.adts_cp_custom_tag) {
            if (isChecked) {
                selectedTypes.add(3001);
            } else {
                selectedTypes.remove(3001);
            }
        } else if (buttonId == R.id.adts_cp_user_id) {
            if (isChecked) {
                selectedTypes.add(3002);
            } else {
                selectedTypes.remove(3002);
            }
        } else if (buttonId == R.id.adts_cp_others) {
            if (isChecked) {
                selectedTypes.add(-1);
            } else {
                selectedTypes.remove(-1);
            }
        }
        // Runs after every toggle, including those fired one by one while clear unchecks the
        // chips.
        filterView.setData(selectedTypes);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.adts_filter_close) {
            notifyClose();
        } else if (id == R.id.adts_filter_clear) {
            // Unchecking a chip that was checked fires onCheckedChanged, which removes its code
            // and refreshes filterView; chips already unchecked fire nothing.
            for (int i = 0; i < chips.size(); i++) {
                chips.get(i).setChecked(false);
            }
            // Empties the set directly as well, so it ends empty even if a chip's callback did not
            // remove its code.
            selectedTypes.clear();
        } else if (id == R.id.adts_filter_apply) {
            // The live set itself is passed to the helper, not a copy made here.
            if (listener != null) {
                LogFilterHelper.applyFilter(((LogFilterHelper.FilterActionListener) listener).helper, selectedTypes);
            }
            // The panel closes after apply even when no listener is set.
            notifyClose();
        }
    }

    public interface OnActionListener {
    }
}
