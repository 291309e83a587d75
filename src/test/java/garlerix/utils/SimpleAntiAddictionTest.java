/*
 * Tests SimpleAntiAddiction_BanHao, the real-name form and play-time limit, with false for local
 * checks and true for checks through the local server. setUp sets the server's config (openDay, a
 * play window in seconds of the day, strict) and deletes the saved state file aad.d, so each test
 * starts unverified. Each flow shows a notice alert, confirms it to reach the form, fills it in
 * and submits it. alert() waits for a new showing alert holding a text, because server answers
 * arrive from background threads. Other tests check isIDCard, the play-day and window rules, and
 * the countdown timer.
 */
package garlerix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import garlerix.R;
import stubserver.LocalServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class SimpleAntiAddictionTest {
    /**
     * The eight digits after the six-digit region hold the birth date: a 1990 birth for ADULT and
     * a 2015 birth for MINOR.
     */
    static final String ADULT = "110105199003071239";
    static final String MINOR = "110105201501014560";

    private Activity activity;
    private File state;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        LocalServer.aadConfig.put("openDay", -1).put("startTime", 72000).put("endTime", 75600).put("strict", 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The form's saved state lives in this file; deleting it before and after each test keeps
        // one test's verification from carrying into the next.
        state = new File("/data/data/" + activity.getPackageName(), "aad.d");
        state.delete();
    }

    @After
    public void tearDown() {
        state.delete();
    }

    /**
     * Seconds since midnight, for example 14:05:30 gives 50400 + 300 + 30 = 50730.
     */
    private static int nowInSeconds() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
    }

    /** Waits for a new alert whose message holds the text. */
    private static AlertDialog alert(AlertDialog previous, String text) {
        // Passing the previous alert keeps an alert that is already showing from matching again;
        // the method returns the alert the condition accepted.
        Wait.until(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest != previous && latest.isShowing()
                    && shadowOf(latest).getMessage().toString().contains(text);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Sets both fields and clicks OK without idling; callers idle or wait with alert() to see the
     * outcome.
     */
    private static void submit(SimpleAntiAddiction_BanHao form, String name, String id) {
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etID)).setText(id);
        form.findViewById(R.id.btnOK).performClick();
    }

    /** The notice first; closing it brings up the form. */
    private static AlertDialog noticeThenForm(SimpleAntiAddiction_BanHao form) {
        // The form is not shown until the notice's positive button is clicked and the looper has
        // run.
        AlertDialog notice = alert(null, "实名限制");
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isShowing());
        return notice;
    }

    @Test
    public void localModeChecksTheFormSavesAnAdultAndResets() throws Exception {
        SimpleAntiAddiction_BanHao form = SimpleAntiAddiction_BanHao.InitializeWithTip(activity, false, "u", "android", "game", null);
        AlertDialog notice = noticeThenForm(form);

        // A name of "abc" is rejected and focus moves to the name field.
        submit(form, "abc", ADULT);
        AlertDialog nameError = alert(notice, "姓名错误");
        assertTrue(form.findViewById(R.id.etName).isFocused());
        // This number differs from ADULT only in its last digit, so the check fails and focus
        // moves to the ID field.
        submit(form, "张三", "110105199003071230");
        alert(nameError, "身份证号错误");
        assertTrue(form.findViewById(R.id.etID).isFocused());

        // Exactly maxAge (18) years old counts as adult.
        submit(form, "张三", bornYearsAgo(18));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());
        assertEquals("当前登陆为成年人账号", ShadowToast.getTextOfLatestToast());
        // The saved state of an adult starts with "1;", that of a minor with "0;".
        assertTrue(Helper.readFile(form.GetSavedFileName()).startsWith("1;"));

        // Reset deletes the state file, so the next InitializeWithTip shows the notice again.
        form.Reset();
        assertFalse(state.exists());
        SimpleAntiAddiction_BanHao.InitializeWithTip(activity, false, "u", "android", "game", null);
        alert(notice, "实名限制");
    }

    @Test
    public void localModeBlocksAMinorOutsideTheWindowAndCountsDownInside() throws Exception {
        LocalServer.aadConfig.put("openDay", 0);
        SimpleAntiAddiction_BanHao form = SimpleAntiAddiction_BanHao.InitializeWithTip(activity, false, "u", "android", "game", null);
        AlertDialog notice = noticeThenForm(form);
        submit(form, "李四", MINOR);
        // With openDay 0 the minor is blocked, and the alert's button leads back to real-name
        // entry.
        AlertDialog blocked = alert(notice, "未成年人只能在周五、周六、周日");
        assertEquals("去实名", blocked.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(Helper.readFile(form.GetSavedFileName()).startsWith("0;"));

        // Without openDay only Friday to Sunday are play days.
        form.openDay = -1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        assertEquals(day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY, form.isOpenDay());
        // The window holds its start and not its end.
        int now = form.getTimeOfTodayInSeconds();
        form.startTime = now;
        form.endTime = now + 600;
        assertTrue(form.canPlay());
        form.startTime = now - 600;
        form.endTime = now;
        assertFalse(form.canPlay());

        // The window ends 630 s from now, which shows as 0 hours 10 minutes, with enough margin
        // that a few seconds' delay still gives 10; stoptimertask stops the timer that onReume
        // started.
        form.openDay = 1;
        form.startTime = nowInSeconds() - 60;
        form.endTime = nowInSeconds() + 630;
        form.onReume();
        shadowOf(Looper.getMainLooper()).idle();
        form.stoptimertask();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("当前未成年账号剩余游戏时间：【未成年账号】游戏剩余时间还有：0小时10分"));
    }

    @Test
    public void serverModeAuthenticatesAndLimitsMinors() throws Exception {
        // A window from 60 s ago to 600 s ahead, so a minor can play with under 600 s left.
        LocalServer.aadConfig.put("openDay", 1).put("startTime", nowInSeconds() - 60).put("endTime", nowInSeconds() + 600);
        // The nanoTime suffix gives a new user id on every run, so the server knows nothing of it
        // yet.
        SimpleAntiAddiction_BanHao adult = SimpleAntiAddiction_BanHao.InitializeWithTip(activity, true, "adult-" + System.nanoTime(), "android", "game", null);
        AlertDialog notice = noticeThenForm(adult);
        submit(adult, "张三", ADULT);
        alert(notice, "认证成功！");
        Wait.until(() -> !adult.isShowing());
        // After the server accepts the adult, the user type is 4; for the minor below it is 0.
        assertEquals(4, adult.getUserType());

        String uuid = "minor-" + System.nanoTime();
        SimpleAntiAddiction_BanHao minor = SimpleAntiAddiction_BanHao.InitializeWithTip(activity, true, uuid, "android", "game", null);
        notice = noticeThenForm(minor);
        submit(minor, "李四", MINOR);
        alert(notice, "未成年人用户仅可周五");
        int remain = minor.getRemainTime();
        // The window ends at most 600 s after it was set, and some seconds have passed, so the
        // time left is just under 600.
        assertTrue("seconds left " + remain, remain > 500 && remain <= 600);
        // Waiting for a lower value shows that the countdown is running.
        Wait.until(() -> minor.getRemainTime() < remain);
        minor.stoptimertask();
        assertEquals(0, minor.getUserType());

        // The same uuid is known to the server; with openDay 0 it now gets the "not in playable
        // hours" alert with an exit button.
        LocalServer.aadConfig.put("openDay", 0);
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        SimpleAntiAddiction_BanHao.InitializeWithTip(activity, true, uuid, "android", "game", null);
        AlertDialog exit = alert(reminder, "当前不在可玩时段");
        assertEquals("退出", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void serverModeTellsOfAFailedSubmitAndKeepsItsThread() throws Exception {
        SimpleAntiAddiction_BanHao form = SimpleAntiAddiction_BanHao.InitializeWithTip(activity, true, "offline-" + System.nanoTime(), "android", "game", null);
        AlertDialog notice = noticeThenForm(form);
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Records exceptions thrown on any thread, so a crash in the form's request thread fails
        // the test instead of going unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // A loopback server on a free port that answers every request with 503 and no body; the
        // stubserver.port property points requests at it.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        String port = System.getProperty("stubserver.port");
        System.setProperty("stubserver.port", String.valueOf(down.getAddress().getPort()));
        try {
            submit(form, "张三", ADULT);
            AlertDialog unavailable = alert(notice, "网络链接出错，请检查你的网络503");
            // Once it is stopped, the next submit cannot connect; the form still reports a network
            // error and stays open.
            down.stop(0);
            submit(form, "张三", ADULT);
            alert(unavailable, "网络链接出错");
            assertTrue(form.isShowing());
        } finally {
            // Restores the port and the handler even if an assertion fails, so later tests reach
            // the usual server.
            System.setProperty("stubserver.port", port);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }

    @Test
    public void idCardNumbersAreChecked() {
        // An 18-digit number may end in X in either case; a 15-digit number is checked for its
        // date fields too.
        assertTrue(SimpleAntiAddiction_BanHao.isIDCard("11010519491231002X"));
        assertTrue(SimpleAntiAddiction_BanHao.isIDCard("11010519491231002x"));
        assertFalse("check digit", SimpleAntiAddiction_BanHao.isIDCard("110105194912310021"));
        assertFalse("region", SimpleAntiAddiction_BanHao.isIDCard("990105199003071232"));
        assertFalse("month", SimpleAntiAddiction_BanHao.isIDCard("110105199013071234"));
        assertFalse("day", SimpleAntiAddiction_BanHao.isIDCard("110105199003321234"));
        assertFalse("year", SimpleAntiAddiction_BanHao.isIDCard("110105189903071234"));
        assertFalse("X only last", SimpleAntiAddiction_BanHao.isIDCard("11010519X003071234"));
        assertFalse("length", SimpleAntiAddiction_BanHao.isIDCard("1101051990030712"));
        assertTrue("15 digits", SimpleAntiAddiction_BanHao.isIDCard("110105491231002"));
        assertFalse("15 digits, month", SimpleAntiAddiction_BanHao.isIDCard("110105491331002"));
    }

    /** An 18-digit number with its check digit, born the given number of years before today. */
    private static String bornYearsAgo(int years) {
        // Same date as today, the given number of years earlier, so bornYearsAgo(18) turns exactly
        // 18 today.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        String first = "110105" + new SimpleDateFormat("yyyyMMdd").format(birth.getTime()) + "123";
        // Each of the first 17 digits is multiplied by its weight and the products are summed.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first.charAt(i) - '0') * weights[i];
        }
        // The sum modulo 11 picks the check character; for example a remainder of 2 gives 'X'.
        return first + "10X98765432".charAt(sum % 11);
    }
}
