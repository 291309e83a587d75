/*
 * Main test-suite screen. On creation it hooks the SDK's activity lifecycle helper and initializes
 * the inspector utilities. It also caches the host app's package details once per process, stores
 * the app ID for the session, and shows the home fragment and a welcome dialog. The app bar stays
 * hidden until showContent is called, and applyTheme recolors the status bar, toolbar and search
 * view by result status. Leaving through a double back press or the more menu goes through finish,
 * which releases the inspector utilities and the session.
 */
package com.mitavio.testsuite.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.mitavio.sdk.utils.lifecycle.ActLifecycle;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.StatusBarUtils;
import com.mitavio.testsuite.internal.MoreMenu;
import com.mitavio.testsuite.internal.WelcomeDialog;
import com.mitavio.testsuite.internal.InspectorUtils;
import com.mitavio.testsuite.internal.SearchActionListener;
import com.mitavio.testsuite.internal.HomeFragment;
import com.mitavio.testsuite.internal.AppInfoCache;
import com.mitavio.testsuite.internal.SessionManager;
import com.mitavio.testsuite.internal.ResultStatus;
import com.mitavio.testsuite.views.SearchView;

import java.util.ArrayList;
import java.util.Arrays;

public class TsHomeActivity extends TestSuiteBaseActivity {
    public long lastBackTime;

    public Toolbar toolbar;
    public AppBarLayout appBar;
    public SearchView searchView;
    public HomeFragment homeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any Throwable from the lifecycle helper is swallowed, so the screen still opens if that
        // setup fails.
        try {
            ActLifecycle.getInstance().init();
            ActLifecycle.getInstance().setActivity(this);
        } catch (Throwable ignored) {
        }

        InspectorUtils.init(getApplication());
        setContentView(R.layout.adts_activity_home);
        toolbar = findViewById(R.id.adts_main_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.adts_test_suite_name));

        Intent intent = getIntent();
        String appId = intent.getStringExtra("app_id");

        // Read the host app's manifest info once
        if (!AppInfoCache.loaded) {
            // Receivers and providers can be null in PackageInfo and are replaced by empty lists.
            // Any exception in this block is only logged.
            try {
                AppInfoCache.init(this);
                Context context = getApplicationContext();
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(getPackageName(),
                                PackageManager.GET_ACTIVITIES
                                        | PackageManager.GET_PROVIDERS
                                        | PackageManager.GET_META_DATA
                                        | PackageManager.GET_PERMISSIONS
                                        | PackageManager.GET_RECEIVERS);
                AppInfoCache.permissions = Arrays.asList(packageInfo.requestedPermissions);
                AppInfoCache.activities = Arrays.asList(packageInfo.activities);
                AppInfoCache.receivers = packageInfo.receivers != null
                        ? Arrays.asList(packageInfo.receivers)
                        : new ArrayList<>();
                AppInfoCache.providers = packageInfo.providers != null
                        ? Arrays.asList(packageInfo.providers) : new ArrayList<>();
                AppInfoCache.metaData = packageInfo.applicationInfo.metaData;
            } catch (Exception e) {
                Log.e("MitaVioTS", "Failed to load application info from PackageManager.");
            }
            // The flag is set even when reading failed, so a failure is not retried on later
            // creations while the static flag stays set. analyze still runs on every creation.
            AppInfoCache.loaded = true;
        }
        AppInfoCache.analyze(this);
        // The app ID comes from the extra set by launch and is null if that extra is missing.
        SessionManager.getInstance().appId = appId;

        uploadButton = findViewById(R.id.adts_upload_fab);
        uploadButton.setOnClickListener(this);

        appBar = findViewById(R.id.adts_appbar);
        // The app bar stays hidden until showContent makes it and the upload button visible.
        appBar.setVisibility(View.GONE);

        searchView = findViewById(R.id.adts_search_view);
        searchView.setOnActionListener(new SearchActionListener(this));

        homeFragment = HomeFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.adts_layout_content,
                homeFragment).commitAllowingStateLoss();

        WelcomeDialog dialog = new WelcomeDialog(this);
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.adts_menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.adts_search) {
            toolbar.setVisibility(View.GONE);
            searchView.open();
        } else if (item.getItemId() == R.id.adts_menu_more) {
            // The more menu's callback is this screen's finish, so the release steps in the finish
            // override run when the menu invokes it.
            MoreMenu.MoreMenuCallback callback = this::finish;
            MoreMenu menu = new MoreMenu(this, toolbar);
            menu.callback = callback;
            menu.show();
        }
        return true;
    }

    public static void launch(Context context, String appId) {
        Intent intent = new Intent(context, TsHomeActivity.class);
        // NEW_TASK lets callers start the screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_id", appId);
        context.startActivity(intent);
    }

    @Override
    public void applyTheme(ResultStatus status) {
        switch (status) {
            // Other statuses keep the current theme but are still recolored below.
            case SUCCESS:
                this.getTheme().applyStyle(R.style.adts_ThemeSuccess,true);
                break;
            case FAILED:
                this.getTheme().applyStyle(R.style.adts_ThemeFailed,true);
                break;
            case WARNING:
                this.getTheme().applyStyle(R.style.adts_ThemeWarning,true);
                break;
            default:
                break;
        }
        // The color comes from the status itself, so every status recolors the bars, including
        // those that have no style of their own.
        int color = ContextCompat.getColor(this
                , status.colorRes);
        StatusBarUtils.setStatusBarColor(this, color);
        toolbar.setBackgroundColor(color);
        searchView.setBackgroundColor(color);
    }

    public void showContent() {
        appBar.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        InspectorUtils.release();
        SessionManager.getInstance().release();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, and a second press within 3000 ms exits. For example, presses at
            // 10000 and 11500 ms finish the screen. A press at 14000 after one at 10000 only shows
            // the toast again and restarts the window. lastBackTime starts at 0, so the first
            // press always shows the toast.
            if (System.currentTimeMillis() - lastBackTime < 3 * 1000) {
                finish();
            } else {
                lastBackTime = System.currentTimeMillis();
                InspectorUtils.showToast(R.string.adts_exit_suite);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
