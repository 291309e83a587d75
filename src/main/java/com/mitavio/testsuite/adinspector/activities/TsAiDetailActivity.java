/*
 * Shows the detail screen for one placement. start() passes the placement id as the "p_id" extra,
 * and onCreate looks it up in InspectorDataHolder, finishing at once if no placement is found.
 * Otherwise it sets up the toolbar and puts a LogFilterHelper fragment for that id into the
 * content area. The fragment reference is kept so that a back press can first close the fragment's
 * filter panel with an animation.
 */
package com.mitavio.testsuite.adinspector.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.InspectorDataHolder;
import com.mitavio.testsuite.internal.LogFilterHelper;
import com.mitavio.testsuite.internal.LogFilterHelper.HideAnimationListener;

public class TsAiDetailActivity extends TsAiBaseActivity {

    public int placementId;
    public LogFilterHelper detailFragment;

    /**
     * Callers pass the placement id, which onCreate reads back under the same "p_id" key.
     */
    public static void start(Context context, int placement) {
        Intent intent = new Intent(context, TsAiDetailActivity.class);
        intent.putExtra("p_id", placement);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (detailFragment != null && detailFragment.filterPanel.getVisibility() == View.VISIBLE) {
            // hide the filter panel with an animation instead of leaving the screen
            Animation animation = AnimationUtils.loadAnimation(detailFragment.getLifecycleActivity(), R.anim.adts_top_out);
            animation.setAnimationListener(new HideAnimationListener(detailFragment));
            detailFragment.filterPanel.startAnimation(animation);
            // Returning here uses up the back press, so the activity stays open while the filter
            // panel is on screen.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to -1, and that value goes through the same lookup as any
        // other id.
        placementId = getIntent().getIntExtra("p_id", -1);
        if (InspectorDataHolder.Holder.instance.getPlacementById(placementId) == null) {
            finish();
            // Returning early skips the layout and the fragment, so detailFragment stays null, and
            // onBackPressed checks for that.
            return;
        }

        setContentView(R.layout.adts_ai_activity_detail);
        Toolbar toolbar = findViewById(R.id.adts_main_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.adts_icon_arrow_left);
        setTitle("Placement");
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        detailFragment = LogFilterHelper.newInstance(placementId);
        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the cost of the change not being restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.adts_layout_content, detailFragment)
                .commitAllowingStateLoss();
    }

    /**
     * The toolbar arrow closes the screen directly and skips the filter-panel handling in
     * onBackPressed.
     */
    private void onNavigationClick(View view) {
        finish();
    }
}
