/*
 * Robolectric tests of the mediation test suite against a local stub server. They cover session
 * start and logging, the home list with its search and toolbar colour, the failure display, exit
 * paths, detail tabs with the instance filter, report upload, and how check results combine. setUp
 * starts the server and releases the session before each test. launchHome starts the suite for an
 * app key, builds the home activity from the captured intent, and waits until the upload button
 * becomes visible, so tests read the list only after that point.
 */
package com.mitavio.testsuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.widget.Toolbar;

import com.mitavio.testsuite.activities.TsDetailActivity;
import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.internal.InstanceFragment;
import com.mitavio.testsuite.internal.MediationInfo;
import com.mitavio.testsuite.internal.ResultStatus;
import com.mitavio.testsuite.internal.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import stubserver.LocalServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class TestSuiteTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        SessionManager.getInstance().release();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TsHomeActivity launchHome(String appKey) {
        TestSuite.launch(host, appKey);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TsHomeActivity home = Robolectric.buildActivity(TsHomeActivity.class, intent).setup().get();
        Wait.until(() -> home.uploadButton.getVisibility() == View.VISIBLE);
        return home;
    }

    private static int toolbarColor(Toolbar toolbar) {
        // The toolbar background is expected to be a plain ColorDrawable; otherwise the cast
        // throws.
        return ((ColorDrawable) toolbar.getBackground()).getColor();
    }

    @Test
    public void versionBeginsTheSessionAndLogs() {
        TestSuite.setLogEnable(true);
        // With logging switched on first, the version call alone must leave a session ID set and
        // log lines under the suite's tag.
        assertEquals("2.0.0", TestSuite.getVersion());
        assertNotNull(SessionManager.getInstance().sessionId);
        assertFalse(ShadowLog.getLogsForTag("MitaVioTS").isEmpty());
    }

    @Test
    public void homeListsMediationsColouredByTheOverallResult() {
        TsHomeActivity home = launchHome("demo-app-key");
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        ListAdapter list = home.homeFragment.getListAdapter();
        // The demo key yields two mediations, one passing and one failed.
        assertEquals(2, list.getCount());
        assertEquals("ADSuyi", home.homeFragment.shown.get(0).name);
        assertEquals(ResultStatus.SUCCESS, home.homeFragment.shown.get(0).getResult());
        assertEquals(ResultStatus.FAILED, home.homeFragment.shown.get(1).getResult());
        // The unknown key test expects the same colour, so any failed result gives this toolbar
        // colour.
        assertEquals(0xFFDF2E30, toolbarColor(home.toolbar));

        home.onOptionsItemSelected(home.toolbar.getMenu().findItem(R.id.adts_search));
        // Opening search hides the toolbar; closing search shows the toolbar again and restores
        // the full list.
        assertEquals(View.GONE, home.toolbar.getVisibility());
        // The filter matches part of a name, so "goo" keeps one of the two entries.
        home.searchView.searchEdit.setText("goo");
        assertEquals(1, home.homeFragment.getListAdapter().getCount());
        assertEquals("Google AdMob", home.homeFragment.shown.get(0).name);
        home.searchView.closeButton.performClick();
        assertEquals(View.VISIBLE, home.toolbar.getVisibility());
        assertEquals(2, home.homeFragment.getListAdapter().getCount());
    }

    @Test
    public void unknownAppKeyShowsTheFailure() {
        TsHomeActivity home = launchHome("no-such-key");
        // When nothing loaded the adapter may be absent, so null counts as an empty list.
        assertEquals(0, home.homeFragment.getListAdapter() == null ? 0 : home.homeFragment.getListAdapter().getCount());
        String shown = shadowOf(home.homeFragment.getView()).innerText();
        // The shown message carries both the key and the stub server's status.
        assertTrue(shown, shown.contains("Can't load the configuration of app key no-such-key: HTTP 404"));
        assertEquals(0xFFDF2E30, toolbarColor(home.toolbar));
    }

    @Test
    public void backTwiceAndMoreMenuExitCloseTheSuite() {
        TsHomeActivity home = launchHome("demo-app-key");
        // The first back only warns with a toast; the second back, sent straight after, finishes
        // the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());

        TsHomeActivity again = launchHome("demo-app-key");
        again.onOptionsItemSelected(again.toolbar.getMenu().findItem(R.id.adts_menu_more));
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // The listener is invoked directly with the popup's first item, which is expected to exit.
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0));
        assertTrue(again.isFinishing());
        // Exiting this way also leaves the session's app ID null.
        assertEquals(null, SessionManager.getInstance().appId);
    }

    private TsDetailActivity openDetail(TsHomeActivity home, int position) {
        home.homeFragment.getListView().performItemClick(null, position, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTabsAndTheInstanceFilter() {
        TsHomeActivity home = launchHome("demo-app-key");
        TsDetailActivity passing = openDetail(home, 0);
        // The passing mediation gets three tabs; the failed one gets only a status tab.
        assertEquals(3, passing.tabLayout.getTabCount());
        assertEquals("Instances", passing.tabLayout.getTabAt(2).getText().toString());

        InstanceFragment instances = (InstanceFragment) passing.pagerAdapter.fragments.get(2);
        passing.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The list view counts its header row, so subtracting one leaves three instances.
        assertEquals(3, instances.getListView().getCount() - 1);
        instances.header.performClick();
        assertEquals(View.VISIBLE, passing.filterView.getVisibility());
        // Choosing the third filter option leaves one instance, and the header names the chosen ad
        // type.
        instances.filterView.getChildAt(2).performClick();
        assertEquals(1, instances.getListView().getCount() - 1);
        assertEquals("Ad type: Rewarded Video", instances.header.getText().toString());
        // The filter view hides after its closing animation, so a second of looper time passes
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, passing.filterView.getVisibility());

        TsDetailActivity failed = openDetail(home, 1);
        assertEquals(1, failed.tabLayout.getTabCount());
        assertEquals("Status", failed.tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void uploadShowsSpinnerThenResultThenIdle() throws Exception {
        TsHomeActivity home = launchHome("demo-app-key");
        int before = LocalServer.uploads.size();
        // The click puts the button into a busy, disabled state at once, before the upload ends.
        home.uploadButton.performClick();
        assertEquals("Uploading…", home.uploadButton.getText().toString());
        assertFalse(home.uploadButton.isEnabled());
        // Waits for the background upload to replace the busy text with a result.
        Wait.until(() -> !"Uploading…".contentEquals(home.uploadButton.getText()));
        assertEquals("Uploaded", home.uploadButton.getText().toString());
        // Indexing from the earlier size picks this test's upload even when the server already
        // holds others.
        JSONObject report = LocalServer.uploads.get(before);
        assertEquals("demo-app-key", report.getString("appKey"));
        assertEquals("FAILED", report.getJSONArray("mediations").getJSONObject(1).getString("result"));
        // Two seconds after the result, the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(home.uploadButton.isEnabled());

        TsHomeActivity unknown = launchHome("no-such-key");
        unknown.uploadButton.performClick();
        Wait.until(() -> !"Uploading…".contentEquals(unknown.uploadButton.getText()));
        // An unknown key ends the upload with the failure text.
        assertEquals("Upload failed", unknown.uploadButton.getText().toString());
    }

    @Test
    public void checksFailWarnAndCombine() throws Exception {
        TsHomeActivity home = launchHome("warning-app-key");
        // A warning is not a failure: isFailed is false, and the toolbar takes a colour distinct
        // from the failure one.
        assertEquals(ResultStatus.WARNING, home.homeFragment.shown.get(0).getResult());
        assertFalse(home.homeFragment.shown.get(0).isFailed());
        assertEquals(0xFFF5A623, toolbarColor(home.toolbar));

        // The adapter class can't be found, and the test expects that alone to mark the entry
        // failed.
        MediationInfo missingClass = MediationInfo.fromJson(new JSONObject(
                "{\"id\":9,\"name\":\"X\",\"adapter\":\"no.such.Adapter\",\"sdk\":\"cn.admobiletop.adsuyi.ADSuyiSdk\"}"));
        assertTrue(missingClass.isFailed());
        // Combining a warning with a failure gives FAILED, so failure outranks warning; an empty
        // list gives NONE.
        assertEquals(ResultStatus.FAILED, MediationInfo.overall(java.util.Arrays.asList(home.homeFragment.shown.get(0), missingClass)));
        assertEquals(ResultStatus.NONE, MediationInfo.overall(Collections.emptyList()));
    }
}
