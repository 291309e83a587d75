/*
 * Hosts the inspector home screen. onCreate initialises InspectorUtils and AppInfoCache, shows
 * PlacementListFragment in the content area and keeps the app bar hidden until showAppBar is
 * called. A right-hand drawer, locked closed by default, is filled with a user or device info
 * fragment from the options menu and is unlocked only while it is open. As the drawer slides, the
 * main content moves with it. Leaving goes through finish(), which releases InspectorUtils and
 * resets the SessionManager, whether it comes from the exit menu item or from two back presses
 * within three seconds.
 */
package com.mitavio.testsuite.adinspector.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.AppInfoCache;
import com.mitavio.testsuite.internal.DeviceInfoFragment;
import com.mitavio.testsuite.internal.InspectorUtils;
import com.mitavio.testsuite.internal.PlacementListFragment;
import com.mitavio.testsuite.internal.SessionManager;
import com.mitavio.testsuite.internal.UserInfoFragment;
import com.mitavio.testsuite.internal.ViewPropertyHelper;

public class TsAiHomeActivity extends TsAiBaseActivity {

    public DrawerLayout drawerLayout;

    /**
     * Both info fragments are created on their first menu selection and reused afterwards, so each
     * drawer panel keeps the same fragment instance.
     */
    public UserInfoFragment userFragment;
    public DeviceInfoFragment deviceFragment;
    public AppBarLayout appBar;

    /**
     * Holds the time of the last back press that showed the exit toast, and is 0 until the first
     * one.
     */
    public long lastBackPressTime;

    public static void start(Context context) {
        Intent intent = new Intent(context, TsAiHomeActivity.class);
        // NEW_TASK lets a context that is not an activity, such as the application, start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            // shift the main content along with the drawer
            View content = drawerLayout.getChildAt(0);
            // (1 - slideOffset - 1) equals -slideOffset, so the content moves left by the drawer
            // width times the open fraction; for a 300px drawer half open, the offset is -150.
            float offset = drawerView.getMeasuredWidth() * (1 - slideOffset - 1);
            // When ViewPropertyHelper.needsProxy is set, each property goes through its wrapper,
            // which is changed only when the value differs, between prepareForUpdate and
            // invalidateAfterUpdate; otherwise the View setters are called directly.
            if (ViewPropertyHelper.needsProxy) {
                ViewPropertyHelper proxy = ViewPropertyHelper.wrap(content);
                if (proxy.translationX != offset) {
                    proxy.prepareForUpdate();
                    proxy.translationX = offset;
                    proxy.invalidateAfterUpdate();
                }
            } else {
                content.setTranslationX(offset);
            }
            if (ViewPropertyHelper.needsProxy) {
                ViewPropertyHelper proxy = ViewPropertyHelper.wrap(content);
                // If hasPivot is false, no pivot has been set on the wrapper yet, so it is written
                // even when pivotX already reads 0.
                if (!proxy.hasPivot || proxy.pivotX != 0.0F) {
                    proxy.prepareForUpdate();
                    proxy.hasPivot = true;
                    proxy.pivotX = 0.0F;
                    proxy.invalidateAfterUpdate();
                }
            } else {
                content.setPivotX(0.0F);
            }
            // The division is done in int before widening, so an odd height such as 801 gives a
            // pivot of 400.0.
            float pivotY = content.getMeasuredHeight() / 2;
            if (ViewPropertyHelper.needsProxy) {
                ViewPropertyHelper proxy = ViewPropertyHelper.wrap(content);
                if (!proxy.hasPivot || proxy.pivotY != pivotY) {
                    proxy.prepareForUpdate();
                    proxy.hasPivot = true;
                    proxy.pivotY = pivotY;
                    proxy.invalidateAfterUpdate();
                }
            } else {
                content.setPivotY(pivotY);
            }
            content.invalidate();
        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            // Unlocking while the drawer is open lets the user swipe it closed.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            // lock until opened
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InspectorUtils is set up before anything else on this screen and released in finish().
        InspectorUtils.init(getApplication());
        setContentView(R.layout.adts_ai_activity_home);
        Toolbar toolBar = findViewById(R.id.adts_main_toolbar);
        setSupportActionBar(toolBar);
        setTitle(getString(R.string.adts_ad_inspector));

        AppInfoCache.init(this);

        appBar = findViewById(R.id.adts_appbar);
        // The app bar stays GONE until showAppBar makes it visible.
        appBar.setVisibility(View.GONE);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.adts_layout_content, PlacementListFragment.newInstance())
                .commitAllowingStateLoss();

        drawerLayout = findViewById(R.id.adts_drawer_layout);
        drawerLayout.addDrawerListener(drawerListener);
        // While locked closed, the drawer cannot be swiped open, so it opens only through
        // openDrawer in onOptionsItemSelected.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void showAppBar() {
        appBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // This cleanup runs on every finish call, whether it comes from the menu, the back key or
        // anywhere else.
        InspectorUtils.release();
        SessionManager.getInstance().reset();
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.adts_ai_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 3000 ms of the toast exits; for example, a toast at
            // t=10000 and a press at 12500 finishes the activity, while a press at 13500 would
            // show the toast again.
            if (System.currentTimeMillis() - lastBackPressTime < 3000) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                InspectorUtils.showToast(R.string.adts_exit_suite);
            }
            // Returning true uses up the back key, so the default back handling never runs here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.adts_ai_user) {
            if (userFragment == null) {
                userFragment = UserInfoFragment.newInstance();
            }
            // Both info fragments share the drawer container, and replace swaps out whichever one
            // is showing.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.adts_layout_drawer, userFragment)
                    .commitAllowingStateLoss();
            // openDrawer is a call from code, so the closed lock, which only blocks user gestures,
            // does not stop it; onDrawerOpened then unlocks the drawer.
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else if (item.getItemId() == R.id.adts_ai_device) {
            if (deviceFragment == null) {
                deviceFragment = DeviceInfoFragment.newInstance();
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.adts_layout_drawer, deviceFragment)
                    .commitAllowingStateLoss();
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else if (item.getItemId() == R.id.adts_ai_exit) {
            finish();
        }
        // Returns true for every item, including ids that none of the branches match.
        return true;
    }
}
