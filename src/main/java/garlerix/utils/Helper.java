/*
 * Static helpers with no shared state. The dialog and toast methods need a live activity to post
 * to. The file methods work on plain paths and report I/O failure through their return values.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * UI and file helpers. The UI helpers post to the UI thread, so any thread may call them.
 */
public class Helper {
    private static final String TAG = "GarleRixHelper";

    public static void showMessage(final Activity activity, final String msg) {
        // The two-argument form shows a short toast rather than a dialog.
        showToast(activity, msg);
    }

    /**
     * The only button is OK with no handler of its own, so the caller learns that the dialog
     * closed through dismissListener, which may be null.
     */
    public static void showMessage(final Activity activity, final String title, final String msg, final DialogInterface.OnDismissListener dismissListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
                dialog.setOnDismissListener(dismissListener);
                dialog.show();
            }
        });
    }

    public static void showToast(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isSimpleChinese() {
        Locale locale = Locale.getDefault();
        // Both language and country must match, so zh_TW, or zh with no country, gives false; the
        // result follows the default locale at call time.
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }

    /**
     * Not shown yet: the caller shows and dismisses it.
     */
    public static ProgressDialog createWaitDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the back key can't close it; only the caller's dismiss does.
        dialog.setCancelable(false);
        return dialog;
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * The whole file as UTF-8 text, or "" when it can't be read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        // The buffer is sized from the length read before opening. A missing file has length 0,
        // and its open then throws, so the method returns an empty string.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the stream ends early, for example because the file shrank, the loop stops
                // and only the bytes read are decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.d(TAG, "readFile " + e);
            return "";
        }
    }

    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        // Missing parent folders are created first. If mkdirs fails, the open below fails and the
        // method returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.d(TAG, "writeFile " + e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        // False when the path is missing, or when it names a folder that is not empty.
        return new File(path).delete();
    }
}
