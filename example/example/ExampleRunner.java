/*
 * A Robolectric test that starts the local server, builds the example host, saves a screenshot of
 * it, and then clicks every Button child of host.buttons in order. After each click, settle lets
 * background threads and the main looper finish. The test then reports a newly started activity
 * (rebuilt and saved as a PNG), a new dialog (printed, and filled in for real-name buttons), a new
 * toast, a changed answer and new library log lines. It compares against snapshots taken just
 * before the click, so only this press's effects print. NATIVE graphics mode lets View.draw render
 * real pixels for the PNGs.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.LocalServer;

/**
 * Starts the example host under Robolectric with the local stand-in server, presses each button
 * and prints what then shows; each screen opened is written as a PNG under target/example/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRunner {
    /**
     * Relative to the working directory; the test creates it before the first screenshot.
     */
    private final File shots = new File("target/example");
    /**
     * Index of the next unread ShadowLog entry. It carries over between presses, so each log line
     * prints once.
     */
    private int logsSeen;

    @Test
    public void pressEveryButton() throws Exception {
        // Started before the host is built, so requests from the first press find it.
        LocalServer.start();
        shots.mkdirs();
        ExampleHostActivity host = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        shoot(host, "00-host");
        // i counts every child, including the answer view, and screenshot names use i + 1. "Test
        // Suite" at index 1 gives "02-test-suite". "Real-name check (server)" at index 11 gives
        // "12-real-name-check-server-", because each run of non-word characters becomes one dash.
        for (int i = 0; i < host.buttons.getChildCount(); i++) {
            View child = host.buttons.getChildAt(i);
            if (!(child instanceof Button)) {
                continue;
            }
            String label = ((Button) child).getText().toString();
            System.out.println("\n== " + label);
            // Snapshots taken before the click, so the checks below can tell new effects from old
            // ones.
            Dialog dialogBefore = ShadowDialog.getLatestDialog();
            CharSequence toastBefore = ShadowToast.getTextOfLatestToast();
            String answerBefore = host.answer.getText().toString();
            child.performClick();
            settle();
            // getNextStartedActivity removes the intent it returns. A press that starts two
            // activities gets only the first screened here, and the second turns up after a later
            // press.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                screen(started, String.format("%02d-%s", i + 1, label.replaceAll("\\W+", "-").toLowerCase()));
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Compared by identity and by isShowing, so a dialog that an earlier press left open
            // isn't printed again.
            if (dialog != null && dialog != dialogBefore && dialog.isShowing()) {
                printDialog(dialog);
                // The prefix matches both real-name buttons.
                if (label.startsWith("Real-name")) {
                    fillForm(dialog);
                }
            }
            // Compared by reference with the text that was latest before the click.
            if (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast() != toastBefore) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (!host.answer.getText().toString().equals(answerBefore)) {
                System.out.println("answer: " + host.answer.getText());
            }
            printLogs();
        }
    }

    /** Closes the notice, then fills the real-name form with an adult's name and ID number. */
    private void fillForm(Dialog notice) {
        ((AlertDialog) notice).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Settling after the positive button lets the form dialog appear. The notice must be an
        // AlertDialog, or the cast throws.
        settle();
        // Takes the latest dialog to be the form.
        Dialog form = ShadowDialog.getLatestDialog();
        System.out.println("form: " + shadowOf(form.getWindow().getDecorView()).innerText());
        ((EditText) form.findViewById(garlerix.R.id.etName)).setText("张三");
        ((EditText) form.findViewById(garlerix.R.id.etID)).setText("110105199003071239");
        System.out.println("typed 张三 / 110105199003071239, pressed 确定");
        // The dialog that was latest before OK, so a result dialog prints only if the OK press
        // opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(garlerix.R.id.btnOK).performClick();
        settle();
        if (ShadowDialog.getLatestDialog() != before) {
            printDialog(ShadowDialog.getLatestDialog());
        }
    }

    /**
     * An AlertDialog prints its title and message. Any other dialog prints all the text in its
     * window.
     */
    private static void printDialog(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage());
        } else {
            System.out.println("dialog: " + shadowOf(dialog.getWindow().getDecorView()).innerText());
        }
    }

    /** What the libraries' ads and share listeners logged. */
    private void printLogs() {
        // Moves logsSeen over every new entry but prints only those whose tag starts with the
        // libraries' prefix.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            if (item.tag.startsWith("GarleRix")) {
                System.out.println("log: " + item.tag + ": " + item.msg);
            }
        }
    }

    /** Lets the libraries' threads and the main looper finish what the press started. */
    private static void settle() {
        // Forty rounds of idling the main looper, then sleeping 25 ms, give about one second in
        // total. That covers work that threads post back with runOnUiThread, such as the mediation
        // load and the upload result. An interrupt is rethrown unchecked.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void screen(Intent intent, String name) throws Exception {
        // Loads the started activity's class by name. The cast is unchecked, so a class that isn't
        // an Activity fails only when it is built.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Built with the started intent so its extras reach the screen. settle then lets the
        // screen's own background loads post their results.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        View content = screen.getWindow().getDecorView();
        System.out.println("screen: " + type.getSimpleName() + " \"" + screen.getTitle() + "\"");
        System.out.println("shows: " + shadowOf(content).innerText().replaceAll("\\s+", " "));
        shoot(screen, name);
        // Finished once shot, so the screens don't pile up across presses.
        screen.finish();
    }

    private void shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured exactly at 480 by 800 and laid out before drawing, so every screenshot has the
        // same size whatever the view had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(shots, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. An existing file with the
            // same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getPath());
    }
}
