/*
 * Stand-in for every server that the project's code names (the suite's configuration and upload,
 * ads.json, aad_tap.json, the anti-addiction check and the real-name service): one HTTP server on a
 * free loopback port. start() also installs a URL handler factory that sends each https request to
 * it, so no address in the code changes. Answers are computed from the request and the data files
 * in stubs/data.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers every endpoint from one HttpServer on a loopback port the system picks, published in the
 * stubserver.port property; a second start() returns at once, and the https handler factory is
 * installed at most once per JVM, since URL.setURLStreamHandlerFactory may be set only once,
 * sending each https URL as plain http to that port with its path and query kept. Requests are
 * routed by how the path ends: config looks up the appKey query, upload keeps reports whose app
 * key is known (403 otherwise), and the anti-addiction and real-name paths need a name plus an ID
 * number whose check digit holds. An unknown path or an absent answer gives 404, malformed JSON
 * 400; uploads and realNames are shared across request threads and locked on themselves.
 */
public class LocalServer {
    private static final String PORT = "stubserver.port";
    private static HttpServer server;

    /** The suite's configuration per app key. */
    public static JSONObject suiteConfig;
    /** Served as aad_tap.json; the real-name service takes its play window from it too. */
    public static JSONObject aadConfig;
    /** Served as ads.json; null answers 404. */
    public static String adsConfig;
    /** The upload reports that were accepted. */
    public static final List<JSONObject> uploads = new ArrayList<>();
    /** Who authenticated with the real-name service: uuid to ID number. */
    public static final Map<String, String> realNames = new HashMap<>();

    public static synchronized void start() throws IOException, JSONException {
        if (server != null) {
            return;
        }
        suiteConfig = new JSONObject(read("testsuite_config.json"));
        aadConfig = new JSONObject(read("aad_tap.json"));
        adsConfig = read("ads.json");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", LocalServer::handle);
        server.start();
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        if (System.getProperty(PORT + ".https") == null) {
            System.setProperty(PORT + ".https", "installed");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(),
                            Integer.parseInt(System.getProperty(PORT)), u.getFile()).openConnection();
                }
            });
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "data", name)), StandardCharsets.UTF_8);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        int code = 200;
        String answer;
        try {
            JSONObject body = "POST".equals(exchange.getRequestMethod()) ? new JSONObject(body(exchange)) : null;
            if (path.endsWith("/config")) {
                String key = query != null && query.startsWith("appKey=") ? query.substring(7) : "";
                answer = suiteConfig.has(key) ? suiteConfig.getJSONObject(key).toString() : null;
            } else if (path.endsWith("/upload")) {
                answer = upload(body);
                code = answer == null ? 403 : 200;
            } else if (path.endsWith("/ads.json")) {
                answer = adsConfig;
            } else if (path.endsWith("/aad_tap.json")) {
                answer = aadConfig.toString();
            } else if (path.endsWith("/antiaddiction/check")) {
                answer = check(body);
            } else if (path.endsWith("/real/is-real")) {
                answer = realName(body.getString("uuid"));
            } else if (path.endsWith("/real/authentication")) {
                answer = authenticate(body);
            } else {
                answer = null;
            }
        } catch (JSONException e) {
            code = 400;
            answer = "{\"error\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        if (answer == null && code == 200) {
            code = 404;
        }
        byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Kept when the app key is known and every reported mediation has an id and a result. */
    private static String upload(JSONObject report) throws JSONException {
        if (!suiteConfig.has(report.optString("appKey"))) {
            return null;
        }
        JSONArray mediations = report.getJSONArray("mediations");
        for (int i = 0; i < mediations.length(); i++) {
            mediations.getJSONObject(i).getInt("id");
            mediations.getJSONObject(i).getString("result");
        }
        synchronized (uploads) {
            uploads.add(report);
        }
        return "{\"code\":0,\"count\":" + mediations.length() + "}";
    }

    /** The anti-addiction check: status 0 when a name is given and the ID number's check digit holds. */
    private static String check(JSONObject request) throws JSONException {
        boolean ok = !request.optString("name").isEmpty() && checkDigitValid(request.optString("idNum"));
        return new JSONObject().put("errcode", 0)
                .put("data", new JSONObject().put("result", new JSONObject().put("status", ok ? 0 : 1))).toString();
    }

    private static String authenticate(JSONObject request) throws JSONException {
        String code = request.optString("code");
        if (request.optString("name").isEmpty() || !checkDigitValid(code)) {
            return new JSONObject().put("status", 1).put("msg", "身份信息不匹配").toString();
        }
        synchronized (realNames) {
            realNames.put(request.getString("uuid"), code);
        }
        return realName(request.getString("uuid"));
    }

    /** Age from the ID number; a minor may play inside aadConfig's open days and window only. */
    private static String realName(String uuid) throws JSONException {
        String code;
        synchronized (realNames) {
            code = realNames.get(uuid);
        }
        JSONObject data = new JSONObject().put("is_real_name", code == null ? 0 : 1);
        if (code != null) {
            LocalDateTime now = LocalDateTime.now();
            LocalDateTime birth = LocalDateTime.of(Integer.parseInt(code.substring(6, 10)),
                    Integer.parseInt(code.substring(10, 12)), Integer.parseInt(code.substring(12, 14)), 0, 0);
            boolean minor = birth.plusYears(aadConfig.getInt("maxAge")).isAfter(now);
            data.put("is_immaturity", minor ? 1 : 0);
            if (minor) {
                int openDay = aadConfig.getInt("openDay");
                DayOfWeek day = now.getDayOfWeek();
                boolean open = openDay == 1 || (openDay != 0 && (day == DayOfWeek.FRIDAY
                        || day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY));
                int seconds = now.toLocalTime().toSecondOfDay();
                int left = open && seconds >= aadConfig.getInt("startTime") ? aadConfig.getInt("endTime") - seconds : 0;
                data.put("addiction_info", new JSONObject().put("is_login", left > 0 ? 1 : 0)
                        .put("surplus_second", Math.max(left, 0))
                        .put("notice_text", "未成年人仅可在周五、周六、周日和法定节假日的规定时段内进行游戏，当前不在可玩时段。"));
            }
        }
        return new JSONObject().put("status", 0).put("data", data).toString();
    }

    private static boolean checkDigitValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }
}
