/*
 * Robolectric tests of the ad inspector screens: the launch rules, the home list and its drawer
 * panels, and the per-placement event list with expandable text and type filters. setUp builds a
 * plain host activity, initialises the SDK with an app key and enables the inspector. If the
 * inspector holds no events yet, setUp records eight events across two placements. Each test
 * starts a screen through the host, builds the started activity from the captured intent, and
 * drives the main looper by hand wherever animations or posted work must finish.
 */
package com.mitavio.testsuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.mitavio.sdk.OmAds;
import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.testsuite.adinspector.activities.TsAiDetailActivity;
import com.mitavio.testsuite.adinspector.activities.TsAiHomeActivity;
import com.mitavio.testsuite.adinspector.view.AiCaptionView;
import com.mitavio.testsuite.adinspector.view.AiLogFilterView;
import com.mitavio.testsuite.adinspector.view.AiNormalExpandTextView;
import com.mitavio.testsuite.internal.LogFilterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdInspectorTest {
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        OmAds.init(host, "demo-app-key");
        InspectorManager inspector = InspectorManager.getInstance();
        inspector.setEnable(true);
        // Recording only into an empty inspector keeps the counts the tests check, five events for
        // placement 1 and three for placement 2, from growing.
        if (inspector.getEvents().isEmpty()) {
            inspector.record(1, "Home Interstitial", 1, "placement initialised");
            inspector.record(1, "Home Interstitial", 2001, "inventory in");
            inspector.record(1, "Home Interstitial", 4001, "filled by ADSuyi");
            inspector.record(1, "Home Interstitial", 3002, "user-42");
            // This multi-line text is the one the detail test expects to start collapsed; the
            // other placement-1 texts fit on one line.
            inspector.record(1, "Home Interstitial", 9999, "waterfall\n1\n2\n3\n4\n5\n6\n7\n8\n9");
            inspector.record(2, "Level Reward", 3001, "level=3");
            inspector.record(2, "Level Reward", 4002, "no fill");
            inspector.record(2, "Level Reward", 9999, "custom event");
        }
    }

    /**
     * Takes the next intent started anywhere in the app; null means no activity was launched since
     * the last call.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void refusedWithoutInitOrInspectorAndIgnoredWhileOpen() {
        // With an empty app key, no inspector activity starts.
        OmAds.init(host, "");
        TestSuite.launchAdInspector(host);
        assertNull(nextStarted());
        OmAds.init(host, "demo-app-key");
        // A valid key is not enough: with the inspector disabled, the launch is refused too.
        InspectorManager.getInstance().setEnable(false);
        TestSuite.launchAdInspector(host);
        assertNull(nextStarted());

        InspectorManager.getInstance().setEnable(true);
        TestSuite.launchAdInspector(host);
        ActivityController<TsAiHomeActivity> home = Robolectric.buildActivity(TsAiHomeActivity.class, nextStarted()).setup();
        // Launching again while the home screen is open starts nothing.
        TestSuite.launchAdInspector(host);
        assertNull(nextStarted());
        home.get().finish();
        home.destroy();
        // Destroying the home screen must leave isAdInspectorLauncher false again.
        assertFalse(TestSuite.isAdInspectorLauncher());
    }

    @Test
    public void homeListsPlacementsAndDrawerPanels() {
        TestSuite.launchAdInspector(host);
        ActivityController<TsAiHomeActivity> controller = Robolectric.buildActivity(TsAiHomeActivity.class, nextStarted()).setup();
        TsAiHomeActivity home = controller.get();
        String list = shadowOf((View) home.findViewById(R.id.adts_layout_content)).innerText();
        assertTrue(list, list.contains("Home Interstitial") && list.contains("ID 1 · 5 events")
                && list.contains("Level Reward") && list.contains("ID 2 · 3 events"));
        assertEquals(View.VISIBLE, home.appBar.getVisibility());

        Toolbar toolbar = home.findViewById(R.id.adts_main_toolbar);
        home.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.adts_ai_user));
        // The drawer slides in as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Twenty 50 ms steps give the drawer one simulated second to finish opening.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        String user = shadowOf((View) home.findViewById(R.id.adts_layout_drawer)).innerText();
        assertTrue(user, user.contains("user-42") && user.contains("level=3"));

        // The same drawer container is read again after the device panel is chosen, and it must
        // now hold device data.
        home.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.adts_ai_device));
        shadowOf(Looper.getMainLooper()).idle();
        String device = shadowOf((View) home.findViewById(R.id.adts_layout_drawer)).innerText();
        assertTrue(device, device.contains(Build.MODEL) && device.contains("com.mitavio.testsuite"));

        home.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.adts_ai_exit));
        assertTrue(home.isFinishing());
        controller.destroy();
    }

    @Test
    public void placementEventsFilterAndBack() {
        TsAiDetailActivity.start(host, 1);
        ActivityController<TsAiDetailActivity> controller = Robolectric.buildActivity(TsAiDetailActivity.class, nextStarted()).setup();
        TsAiDetailActivity detail = controller.get();
        LogFilterHelper log = detail.detailFragment;
        // Ten children: a caption and a text for each of placement 1's five events.
        assertEquals(10, log.eventList.getChildCount());
        AiCaptionView init = (AiCaptionView) log.eventList.getChildAt(0);
        assertEquals("Init", init.label.getText().toString());
        // The colour is compared as an ARGB int, so the expected value carries the FF alpha byte.
        assertEquals(0xFF12D7E4, init.label.getCurrentTextColor());
        // Child 6 is the caption of the fourth event, code 3002, whose text holds user-42.
        assertEquals("User ID", ((AiCaptionView) log.eventList.getChildAt(6)).label.getText().toString());

        // A one-line text keeps its height when tapped; a text past its collapsed lines toggles.
        AiNormalExpandTextView line = (AiNormalExpandTextView) log.eventList.getChildAt(1);
        // Idling first lets layout run, so the height is measured before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        int height = line.getHeight();
        assertTrue(height > 0);
        line.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(height, line.getHeight());
        AiNormalExpandTextView text = (AiNormalExpandTextView) log.eventList.getChildAt(9);
        assertTrue(text.isCollapsed());
        text.performClick();
        assertFalse(text.isCollapsed());
        // Tapped again while the expansion runs: the replaced animation's end, posted once a
        // frame drew it, leaves the collapse animating.
        detail.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        text.performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(text.animating);
        assertTrue(text.isCollapsed());

        AiLogFilterView panel = log.filterPanel;
        log.filterButton.filterView.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.fillChip.setChecked(true);
        panel.userIdChip.setChecked(true);
        panel.othersChip.setChecked(true);
        // The count shows the three checked types even before apply is pressed.
        assertEquals("3", panel.filterView.filterCountView.getText().toString());
        panel.applyButton.performClick();
        // Fill, user ID and others keep events 4001, 3002 and 9999, so six children remain, and
        // child 4 is the caption of the last one.
        assertEquals(6, log.eventList.getChildCount());
        assertEquals("Others", ((AiCaptionView) log.eventList.getChildAt(4)).label.getText().toString());
        assertEquals("3", log.filterButton.filterCountView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The panel hides only after its closing animation, hence the one-second idle.
        assertEquals(View.GONE, panel.getVisibility());

        log.filterButton.filterView.performClick();
        panel.findViewById(R.id.adts_filter_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        log.filterButton.filterView.performClick();
        panel.clearButton.performClick();
        // Clearing empties the selection and brings back the plain filter icon in place of a
        // count.
        assertTrue(panel.selectedTypes.isEmpty());
        assertEquals(View.VISIBLE, panel.filterView.filterIconView.getVisibility());
        // The first back closes the open panel instead of the activity; only the second back
        // finishes it.
        detail.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        controller.destroy();
    }
}
