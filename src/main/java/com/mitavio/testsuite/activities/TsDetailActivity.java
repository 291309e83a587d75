/*
 * Detail screen for one mediation, found by the ID passed in an intent extra. Its theme and tab
 * color depend on whether the mediation failed. A status tab is always shown, while test-ID and
 * instance tabs appear only for a mediation that did not fail. It also holds a bottom container
 * that slides a given view in and out, and the upload button inherited from the base class.
 */
package com.mitavio.testsuite.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.InstanceFragment;
import com.mitavio.testsuite.internal.StatusFragment;
import com.mitavio.testsuite.internal.TestIdFragment;
import com.mitavio.testsuite.internal.InspectorUtils;
import com.mitavio.testsuite.internal.DetailPagerAdapter;
import com.mitavio.testsuite.internal.TestIdInfo;
import com.mitavio.testsuite.internal.MediationInfo;

import java.util.ArrayList;
import java.util.List;

public class TsDetailActivity extends TestSuiteBaseActivity {

    public int mediationId;
    public DetailPagerAdapter pagerAdapter;
    public FrameLayout  filterView;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is absent the ID is -1. An ID with no matching mediation makes the screen
        // finish before any layout is set.
        mediationId = getIntent().getIntExtra("mediation_id", -1);
        MediationInfo mediationInfo = InspectorUtils.getMediation(mediationId);
        if (mediationInfo == null) {
            finish();
            return;
        }

        boolean isSuccess = !mediationInfo.isFailed();
        Resources.Theme theme = getTheme();
        // The style is applied before setContentView so the inflated views pick up the success or
        // failed theme.
        theme.applyStyle(isSuccess ?
                R.style.adts_TestSuiteTheme_NoActionBar_Success :
                R.style.adts_TestSuiteTheme_NoActionBar_Failed, true);

        setContentView(R.layout.adts_activity_detail);

        Toolbar toolbar = findViewById(R.id.adts_main_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.adts_icon_arrow_left);
        setTitle(mediationInfo.name);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        tabLayout = findViewById(R.id.adts_tab);
        int tabColor = ContextCompat.getColor(this, isSuccess
                ? R.color.adts_0CA050 : R.color.adts_DF2E30);
        tabLayout.setBackgroundColor(tabColor);

        filterView = findViewById(R.id.adts_filter_view);
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        fragmentList.add(StatusFragment.newInstance(mediationId));
        titleList.add(getString(R.string.adts_tab_status));
        List<TestIdInfo> testIds = mediationInfo.getTestIds();
        // For example, a mediation that did not fail and has three test IDs gets three tabs
        // (status, test ID, instance), while a failed one gets only the status tab.
        if (!mediationInfo.isFailed() && testIds != null && testIds.size() > 0) {
            fragmentList.add(TestIdFragment.newInstance(mediationId));
            titleList.add(getString(R.string.adts_tab_test_id));
        }
        if (!mediationInfo.isFailed()) {
            fragmentList.add(InstanceFragment.newInstance(mediationId));
            titleList.add(getString(R.string.adts_tab_instance));
        }
        // A single tab happens exactly when the mediation failed, since a mediation that did not
        // fail always gets the instance tab as well. In that case the indicator is given a
        // different color.
        if (fragmentList.size() == 1) {
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.adts_000));
        }

        ViewPager viewPager = findViewById(R.id.adts_pager);
        pagerAdapter = new DetailPagerAdapter(
                getSupportFragmentManager(), fragmentList);
        pagerAdapter.titles = titleList;
        viewPager.setAdapter(pagerAdapter);
        // Setting the off-screen limit to the number of fragments keeps every tab's page alive
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        uploadButton = findViewById(R.id.adts_upload_fab);
        uploadButton.setOnClickListener(this);
    }

    /**
     * Callers pass the mediation ID that onCreate reads back under the same extra key.
     */
    public static void launch(Context context, int mediationId) {
        Intent intent = new Intent(context, TsDetailActivity.class);
        intent.putExtra("mediation_id", mediationId);
        context.startActivity(intent);
    }

    private void onNavigationClick(View v) {
        finish();
    }

    public void showFilterView(final View view) {
        // Clearing first cancels any slide animation still running on the container before the new
        // view slides in.
        filterView.clearAnimation();

        Animation bottomIn = AnimationUtils.loadAnimation(this, R.anim.adts_bottom_in);
        filterView.addView(view);
        filterView.setVisibility(View.VISIBLE);
        filterView.startAnimation(bottomIn);
    }

    public void hideFilterView(final View view) {
        Animation bottomOut = AnimationUtils.loadAnimation(this, R.anim.adts_bottom_out);
        bottomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits for the animation to end so the view stays visible while it slides
                // out, and only then is the container hidden.
                filterView.removeView(view);
                filterView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        filterView.startAnimation(bottomOut);
    }
}
