/*
 * Static state shared by the suite's screens. init stores the application used by showToast and
 * starts the session. loadMediations fetches the configuration from SERVER, parses it, swaps the
 * shared list under its lock and returns the new list. getMediation looks ids up in that shared
 * list. upload builds a JSON report from the shared list, the app info and the device, posts it
 * from a new thread and reports the outcome through the activity's callbacks on the UI thread.
 * Every access to mediations locks the list itself, because loader threads and the UI thread both
 * use it.
 */
package com.mitavio.testsuite.internal;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.mitavio.testsuite.activities.TestSuiteBaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state of the suite's screens: the loaded mediations, and the suite server's calls.
 */
public class InspectorUtils {
    /**
     * Base URL; request paths are appended to it.
     */
    public static final String SERVER = "https://testsuite.mitavio.com/v2";

    /**
     * Must be set by init before showToast is called.
     */
    public static Application application;
    public static final List<MediationInfo> mediations = new ArrayList<>();

    public static void init(Application app) {
        application = app;
        SessionManager.getInstance().init();
    }

    public static void release() {
        synchronized (mediations) {
            mediations.clear();
        }
    }

    public static void showToast(int resId) {
        Toast.makeText(application, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Linear search. It returns null when the id is absent or nothing has loaded yet.
     */
    public static MediationInfo getMediation(int id) {
        synchronized (mediations) {
            for (MediationInfo info : mediations) {
                if (info.id == id) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Loads the app key's configuration and checks each mediation; call it off the UI thread.
     */
    public static List<MediationInfo> loadMediations(String appKey) throws IOException, JSONException {
        // String.valueOf turns a null key into the text "null" instead of throwing. The key is
        // URL-encoded, so "a b&c" is sent as "a+b%26c".
        String body = request("GET", SERVER + "/config?appKey=" + URLEncoder.encode(String.valueOf(appKey), "UTF-8"), null);
        // A body without a "mediations" array throws JSONException to the caller.
        JSONArray array = new JSONObject(body).getJSONArray("mediations");
        List<MediationInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(MediationInfo.fromJson(array.getJSONObject(i)));
        }
        // The whole list is built before the lock is taken, so readers see either the old list or
        // the complete new one.
        synchronized (mediations) {
            mediations.clear();
            mediations.addAll(list);
        }
        return list;
    }

    public static void upload(final TestSuiteBaseActivity activity) {
        // The report is built on the calling thread, so it captures the list as it is when upload
        // is called. A JSON failure reports onUploadFailed at once and starts no thread.
        activity.showUploading();
        final String report;
        try {
            report = buildReport().toString();
        } catch (JSONException e) {
            activity.onUploadFailed();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    // The answer body is ignored. A status other than 200 arrives here as an
                    // IOException thrown by request.
                    request("POST", SERVER + "/upload", report);
                    success = true;
                } catch (IOException e) {
                    TsLog.log("Upload failed: " + e);
                    success = false;
                }
                final boolean uploaded = success;
                // The activity's callbacks run on the UI thread because they update views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploaded) {
                            activity.onUploadSuccess();
                        } else {
                            activity.onUploadFailed();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The lock is held while every mediation and its checks are copied into JSON.
     */
    private static JSONObject buildReport() throws JSONException {
        JSONArray list = new JSONArray();
        synchronized (mediations) {
            for (MediationInfo info : mediations) {
                JSONArray checks = new JSONArray();
                for (MediationInfo.CheckItem item : info.checks) {
                    // In org.json, putting a null value removes the key, so a null title or value
                    // is left out of the check.
                    checks.put(new JSONObject().put("title", item.title).put("value", item.value)
                            .put("status", item.status.name()));
                }
                list.put(new JSONObject().put("id", info.id).put("name", info.name)
                        .put("result", info.getResult().name()).put("checks", checks));
            }
        }
        return new JSONObject()
                .put("appKey", SessionManager.getInstance().appId)
                .put("sessionId", SessionManager.getInstance().sessionId)
                .put("app", new JSONObject().put("package", AppInfoCache.packageName)
                        .put("name", AppInfoCache.appName).put("version", AppInfoCache.versionName))
                .put("device", new JSONObject().put("model", Build.MODEL).put("sdk", Build.VERSION.SDK_INT))
                .put("mediations", list);
    }

    /**
     * The answer's body; any status but 200 throws.
     */
    private static String request(String method, String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        // A 15 second limit applies to connecting and to each read.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        // A null body, as for GET, sends no content and no Content-Type.
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes(StandardCharsets.UTF_8));
            os.close();
        }
        int code = conn.getResponseCode();
        // Every status except 200, including 201 and 204, throws; a 404 gives "HTTP 404".
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        conn.disconnect();
        // The body is decoded as UTF-8 whatever charset the answer declares.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Rows of a title and a text for the suite's lists.
     */
    public static SimpleAdapter twoLineAdapter(Context context, List<String[]> rows) {
        // Each row needs at least two entries. Entry 0 fills text1 and entry 1 fills text2 of the
        // platform's two-line item.
        List<Map<String, String>> data = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, String> map = new HashMap<>();
            map.put("title", row[0]);
            map.put("text", row[1]);
            data.add(map);
        }
        return new SimpleAdapter(context, data, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
    }
}
