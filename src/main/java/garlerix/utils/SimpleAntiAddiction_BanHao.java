/*
 * Runs an identity and play-time gate for a game as a non-cancelable dialog that asks for a real
 * name and an ID card number. In local mode a flag file in the app's data directory records "-1"
 * (not yet verified), "0" (minor) or "1" (adult), and a minor may play only on open days inside
 * the startTime to endTime window, counted down by a one-second Timer. In server mode, remote
 * endpoints report real-name status and remaining seconds instead. InitializeWithTip starts either
 * path, login routes the dialog's input, and onReume restarts the countdown when the host resumes.
 * Network calls run on background threads, their replies are parsed from the shared serverResult
 * string, and the alert dialogs built here are posted to the activity's UI thread with
 * runOnUiThread.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import garlerix.R;

/**
 * 防沉迷系统
 */
public class SimpleAntiAddiction_BanHao extends Dialog {
    static String TAG = "SimpleAntiAddiction";

    /**
     * Name of the flag file; GetSavedFileName joins it to the app's data directory, and its text
     * is "<flag>;<Date.toString()>" where the flag is -1, 0 or 1.
     */
    static String filePathName = "aad.d";

    static String AAD_TITLE = "防沉迷提示";
    /**
     * Filled by String.format with the hours, minutes and seconds of remainTime; 2700 seconds
     * gives 0, 45 and 00.
     */
    static String AAD_REMAIN_TIME = "【未成年账号】游戏剩余时间还有：%d小时%02d分%02d秒";
    static String AAD_ADULT_LOGIN = "当前登陆为成年人账号";
    static String AAD_TEEN_LOGIN = "当前登陆为未成年人账号";
    static String AAD_NAME_INVALID = "您输的姓名有误，请重新输入。";
    static String AAD_CARDNUM_INVALID = "您输的身份证号码有误，请重新输入。";
    static String AAD_AGE_INVALID = "您当前为未成年账号，已被纳入防沉迷系统。根据国家新闻出版署《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》规定，未成年人只能在周五、周六、周日和法定节假日的20时至21时进行游戏。";


    /**
     * Ages at or above this count as adult in loginLocal; this and the next five fields keep their
     * defaults unless the remote config in InitializeWithTip is read and parsed, which overwrites
     * them in order.
     */
    public int maxAge = 18;
    /**
     * Only the value 1 turns the local gate on; any other value makes InitializeWithTip and the
     * local branch of onReume do nothing further.
     */
    public int enableAAD = 1;
    /**
     * 0 blocks every day, 1 opens every day, and any other value, the default -1 included, opens
     * Friday to Sunday only; see isOpenDay.
     */
    public int openDay = -1;
    /**
     * Seconds since local midnight; the play window is the half-open range [startTime, endTime),
     * and startTimer treats endTime minus startTime as the longest allowed countdown.
     */
    public int startTime = 72000; //20:00:00
    public int endTime = 75600;   //21:00:00
    /**
     * When 1 in local mode, login first sends the name and number to the remote check endpoint
     * through checkServer, and only an accepted reply reaches loginLocal.
     */
    public int strict = 0;

    /**
     * Set by verifyLocal and loginLocal; onReume only restarts a local minor's countdown after one
     * of them has run in this instance.
     */
    private boolean isAntiStarted = false;
    /**
     * Chosen once in InitializeWithTip; it picks between the flag file and the remote endpoints in
     * login, startTimer, the timer task and onReume.
     */
    private boolean serverMode; // 本地 or 服务器
    /**
     * Raw body of the latest server reply, written by a background thread and then parsed by
     * handleVerify, handleLogin or handleResume on that same thread.
     */
    private String serverResult;
    /**
     * Seconds left for a minor; set from the clock in local mode or from surplus_second in server
     * mode, and lowered once a second by the timer task on the Timer's thread.
     */
    private int remainTime;
    /**
     * Set to 0 when the server reports is_immaturity 1 and to 4 for other real-name accounts; the
     * local path leaves it untouched.
     */
    private int userType;

    /**
     * Identify the player to the server endpoints; they go into the JSON bodies sent by
     * verifyServer, loginServer and onReume.
     */
    public String uuid;
    public String platform;
    public String game;

    /**
     * At most one Timer runs at a time, because startTimer cancels the previous one before
     * creating a new one.
     */
    Timer timer;
    TimerTask timerTask;
    final Handler handler = new Handler();

    /**
     * Implemented by the host to hear the dialog's outcome; setOnResultCallback can replace the
     * instance passed to the constructor.
     */
    public interface OnResultCallback {
        void onOk();
        void onQuit();
    }

    private Activity activity;
    private OnResultCallback mCallback;


    /**
     * Builds the identity dialog from R.layout.dialog_antiaddiction and makes it impossible to
     * close by back press or outside touch, so the player must either submit through btnOK, which
     * calls login, or press btnPrivate, which ends the process. It does not show itself;
     * InitializeWithTip, reset and the dismiss listeners decide when it appears.
     */
    public SimpleAntiAddiction_BanHao(Activity act, OnResultCallback callback) {
        super(act);
        activity = act;
        setContentView(R.layout.dialog_antiaddiction);

        mCallback = callback;

        final Button buttonOK = findViewById(R.id.btnOK);
        final Button buttonPrivate = findViewById(R.id.btnPrivate);
        final EditText idText = findViewById(R.id.etID);

        // Without these two calls the player could close the dialog and play without entering an
        // identity.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        idText.setText("");
        idText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        final EditText nameText = findViewById(R.id.etName);
        nameText.setText("");
        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        buttonPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the whole process rather than just closing the dialog.
                System.exit(0);
            }
        });

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    /**
     * Creates the dialog, stores the server identity fields and starts verification, returning at
     * once while the work continues on a background thread. In server mode verifyServer does the
     * work. In local mode the thread first fetches the remote config, then, if the gate is on,
     * creates the flag file with -1 when it is absent and either shows the real-name notice, whose
     * dismissal shows the identity dialog, or calls verifyLocal for an already stored flag.
     */
    public static SimpleAntiAddiction_BanHao InitializeWithTip(Activity activity, boolean serverMode, String uuid, String platform, String game, OnResultCallback callback) {
        final SimpleAntiAddiction_BanHao saa = new SimpleAntiAddiction_BanHao(activity, callback);
        saa.serverMode = serverMode;
        saa.uuid = uuid;
        saa.platform = platform;
        saa.game = game;

        if(serverMode) {
            saa.verifyServer();
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 读取远程防沉迷配置
                    try {
                        // A GET with caches off and a 15-second connect timeout; any reply other
                        // than HTTP 200, an empty body or an IOException leaves the default
                        // settings in place.
                        URL url = new URL("https://www.aad-config.example/aad_tap.json");

                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setUseCaches(false);
                        conn.setConnectTimeout(15000);
                        conn.connect();

                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                            BufferedReader br = new BufferedReader(new InputStreamReader(bis));
                            String output;
                            String content = "";
                            while ((output = br.readLine()) != null) {
                                content += output;
                            }

                            if (content.length() != 0) {
                                try {
                                    // The six getInt calls run in order, so a missing or
                                    // non-integer key throws after the earlier fields are already
                                    // set, leaving a mix of remote and default values.
                                    JSONObject config = new JSONObject(content);
                                    saa.maxAge = config.getInt("maxAge");
                                    saa.enableAAD = config.getInt("enableAAD");
                                    saa.openDay = config.getInt("openDay");
                                    saa.startTime = config.getInt("startTime");
                                    saa.endTime = config.getInt("endTime");
                                    saa.strict = config.getInt("strict");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            conn.disconnect();
                            br.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // When the gate is off, nothing is shown and the identity dialog stays hidden.
                    if (saa.enableAAD == 1) {
                        String fileName = saa.GetSavedFileName();
                        //-1 not yet verified
                        if (!Helper.isFileExists(fileName)) {
                            // A first launch writes the -1 flag, so the split below always finds a
                            // first part even before any login.
                            Helper.writeFile(fileName, "-1;" + new Date().toString());
                        }

                        // Only the part before the first ";" is used here; the stored date after
                        // it is not read.
                        String[] parts = Helper.readFile(fileName).split(";");
                        if (parts[0].compareTo("-1") == 0) {
                            //onDismiss中需要reshow防沉迷界面
                            showMessage(saa.activity, "温馨提示", "实名限制：\n如果您是未成年人，请在家长监督下填写自己真实的身份证信息，根据国家新闻版版署《关于防止未成年人沉迷网络游戏工作的通知》以及国家新闻出版署《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，对您有以下限制：\n仅可周五、周六、周日和法定节假日每日20时至21时体验游戏，且体验时长不得超过1小时；其他时间段禁用。\n", "好的", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The identity dialog is shown only after the notice is
                                    // dismissed, so the two never overlap; isShowing keeps it from
                                    // being shown twice.
                                    saa.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(!saa.isShowing())
                                                saa.show();
                                        }
                                    });
                                }
                            });
                        } else {
                            saa.verifyLocal();
                        }
                    }
                }
            };

            Thread thread = new Thread(runnable);
            thread.start();
        }

        return saa;
    }

    /**
     * Clears both fields, focuses the ID field and redisplays the dialog; dismissing first means
     * the call works whether the dialog is visible or hidden. The error dialogs of checkServer and
     * the "去实名" button of showDefaultMessage call it.
     */
    public void reset() {
        final EditText idText = findViewById(R.id.etID);
        idText.setText("");
        final EditText nameText = findViewById(R.id.etName);
        nameText.setText("");

        idText.requestFocus();

        dismiss();
        if(!isShowing()) {
            show();
        }
    }

    /**
     * Sends the name and number to the remote check endpoint while a wait dialog is shown. On
     * errcode 0 and result status 0 it stores the identity through loginLocal; any other reply or
     * an unparsable body shows an error whose dismissal calls reset. A failed request shows an
     * error and then redisplays the dialog with the entered text kept.
     */
    public void checkServer(final String name, final String code) {
        final ProgressDialog waitProgress = Helper.createWaitDialog(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waitProgress.show();
            }
        });

        // 初始化相关参数
        Map map = new TreeMap<>();
        map.put("Content-Type", "application/json");

        // The JSON body is built by hand; JSONObject.quote escapes each value and wraps it in
        // quotes, and the number is sent both as "ai" and as "idNum".
        Http.initialize(map, new Http.OnRequestCallback() {
            @Override
            public void onSucceed(String body) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitProgress.dismiss();
                    }
                });

                try {
                    JSONObject root = new JSONObject(body);
                    // errcode is the outer outcome; only when it is 0 does the nested
                    // data.result.status choose between accepting and rejecting the identity. A
                    // missing data or result object makes getJSONObject throw, which lands in the
                    // catch below.
                    int errcode = root.getInt("errcode");
                    if (errcode == 0) {
                        JSONObject data = root.getJSONObject("data");
                        JSONObject result = data.getJSONObject("result");
                        if (data != null && result != null && result.getInt("status") == 0) {
                            loginLocal(name, code);
                        } else {
                            showMessage(activity, "错误", "身份认证失败，请重新输入!", "好的", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    reset();
                                }
                            });
                        }

                    } else {
                        showMessage(activity, "错误", "身份验证系统出错，请检查你的网络或稍后再试", "好的", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                reset();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(activity, "错误", "服务器数据出错！", "好的", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            reset();
                        }
                    });
                }
            }

            @Override
            public void onFailed(String err) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitProgress.dismiss();
                    }
                });
                // Unlike the other error paths, this one does not clear the fields, so the player
                // can retry the same input.
                showMessage(activity, "错误","服务器没有响应，请检查你的网络或稍后再试", "好的", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(!isShowing()) {
                            show();
                        }
                    }
                });
            }
        }).post("https://www.aad-config.example/api/antiaddiction/check", "{\"ai\":" + JSONObject.quote(code) + ",\"name\":" + JSONObject.quote(name) + ",\"idNum\":" + JSONObject.quote(code) + "}");
    }

    /**
     * Validates the dialog's input and hands it to one of three paths: loginServer in server mode,
     * checkServer when strict is 1, or loginLocal otherwise. A name rejected by
     * ValidatorUtil.isChineseName or a number rejected by isIDCard shows a message and moves focus
     * to that field, keeping the dialog open.
     */
    public void login() {
        EditText nameText = findViewById(R.id.etName);
        EditText idText = findViewById(R.id.etID);
        nameText.setHint("请输入真实姓名");
        idText.setHint("请输入真实身份证号");

        if(!ValidatorUtil.isChineseName(nameText.getText().toString())) {
            showMessage(activity, AAD_TITLE, "姓名错误，请重新输入", "好的", null);

            nameText.requestFocus();
        } else if(!isIDCard(idText.getText().toString())) {
            showMessage(activity, AAD_TITLE, "身份证号错误，请重新输入", "好的", null);
            idText.requestFocus();
        } else {
            if(serverMode) {
                loginServer(nameText.getText().toString(), idText.getText().toString());
            } else {
                if(this.strict == 1) {
                    checkServer(nameText.getText().toString(), idText.getText().toString());
                } else {
                    loginLocal(nameText.getText().toString(), idText.getText().toString());
                }
            }
        }
    }

    /**
     * Interprets the authentication reply in serverResult after loginServer. Status 0 with
     * is_real_name 0 shows the real-name notice and then redisplays the dialog. For a real-name
     * minor with is_login 1, remainTime comes from surplus_second and a countdown starts if it is
     * positive, while is_login other than 1 shows the server's notice_text and ends the process on
     * dismissal. Any other real-name account gets userType 4 and the dialog is dismissed; a
     * nonzero status shows the server's msg.
     */
    public void handleLogin() {
        try {
            JSONObject result = new JSONObject(this.serverResult);
            int code = result.getInt("status");
            if(code == 0) {
                JSONObject data = result.getJSONObject("data");
                int isReal = data.getInt("is_real_name");
                if(isReal == 0) {
                    //onDismiss中需要reshow防沉迷界面
                    showMessage(activity, "温馨提示", "实名限制：\n如果您是未成年人，请在家长监督下填写自己真实的身份证信息，根据国家新闻版版署《关于防止未成年人沉迷网络游戏工作的通知》以及国家新闻出版署《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，对您有以下限制：\n仅可周五、周六、周日和法定节假日每日20时至21时体验游戏，且体验时长不得超过1小时；其他时间段禁用。\n", "好的", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(!isShowing())
                                show();
                        }
                    });
                }else {
                    // Shown for every real-name account, before the minor or adult branch is
                    // chosen.
                    showMessage(activity, AAD_TITLE, "认证成功！", "好的", null);
                    int auth = data.getInt("is_immaturity");
                    if(auth == 1) {
                        userType = 0;

                        JSONObject add = data.getJSONObject("addiction_info");
                        dismiss();

                        if (add.getInt("is_login") == 1) {
                            remainTime = add.getInt("surplus_second");
                            if (remainTime > 0) {
                                startTimer();
                                showMessage(activity, "温馨提示", "未成年人用户仅可周五、周六、周日和法定节假日每日20时至21时体验游戏，且体验时长不得超过1小时，其他时间段禁用，请合理安排游戏时间，做适当身体活动。", "好的", null);
                            }

                        } else {
                            String str = add.getString("notice_text");
                            showMessage(activity, AAD_TITLE, str, "退出", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The notice cannot be cancelled, so its dismissal always ends
                                    // the process.
                                    System.exit(0);
                                }
                            });
                        }
                    } else {
                        userType = 4;

                        dismiss();
                    }
                }
            } else {
                // The identity dialog stays open, so the player can correct the input and submit
                // again.
                showMessage(activity, AAD_TITLE, result.getString("msg"), "知道了", null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same decision tree as handleLogin, for the status reply that verifyServer fetches at start
     * or at the end of a countdown. It shows no success message, and the minors' time-limit
     * reminder appears whenever is_login is 1, even when surplus_second is zero and no countdown
     * starts.
     */
    public void handleVerify() {
        try {
            JSONObject result = new JSONObject(this.serverResult);
            int code = result.getInt("status");
            if(code == 0) {
                JSONObject data = result.getJSONObject("data");
                int isReal = data.getInt("is_real_name");
                if(isReal == 0) {
                    //onDismiss中需要reshow防沉迷界面
                    showMessage(activity, "温馨提示", "实名限制：\n如果您是未成年人，请在家长监督下填写自己真实的身份证信息，根据国家新闻版版署《关于防止未成年人沉迷网络游戏工作的通知》以及国家新闻出版署《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，对您有以下限制：\n仅可周五、周六、周日和法定节假日每日20时至21时体验游戏，且体验时长不得超过1小时；其他时间段禁用。\n", "好的", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(!isShowing())
                                show();
                        }
                    });
                } else {
                    int auth = data.getInt("is_immaturity");
                    if (auth == 1) {
                        userType = 0;

                        JSONObject add = data.getJSONObject("addiction_info");
                        dismiss();


                        if (add.getInt("is_login") == 1) {
                            remainTime = add.getInt("surplus_second");
                            if (remainTime > 0) {
                                startTimer();
                            }
                            showMessage(activity, "温馨提示", "未成年人用户仅可周五、周六、周日和法定节假日每日20时至21时体验游戏，且体验时长不得超过1小时，其他时间段禁用，请合理安排游戏时间，做适当身体活动。", "好的", null);
                        } else {
                            String str = add.getString("notice_text");
                            showMessage(activity, AAD_TITLE, str, "退出", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    System.exit(0);
                                }
                            });
                        }
                    } else {
                        userType = 4;
                        dismiss();
                    }
                }
            }else {
                showMessage(activity, AAD_TITLE, result.getString("msg"), "知道了", null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the stored flag: a minor ("0") on an open day inside the play window gets a
     * countdown; otherwise a dialog offers to re-enter an identity or quit. Any other flag, "-1"
     * included, shows only the adult toast. Called at start when a flag is already stored, after
     * loginLocal stores a minor, and when a local countdown reaches zero.
     */
    public void verifyLocal() {
        Log.d(TAG, "verifyLocal:");

        // Marks that the local gate has run, which onReume requires before it restarts a
        // countdown.
        isAntiStarted = true;

        //0 youth 1 adult
        String str = Helper.readFile(GetSavedFileName());
        String[] parts = str.split(";");
        if(parts[0].compareTo("0") == 0) {
            if(isOpenDay()) {
                if(canPlay()) {
                    startTimer();
                } else {
                    showDefaultMessage(activity, AAD_TITLE, AAD_AGE_INVALID);
                }
            } else {
                showDefaultMessage(activity, AAD_TITLE, AAD_AGE_INVALID);
            }
        } else {
            Helper.showToast(activity, AAD_ADULT_LOGIN);
        }
    }

    /**
     * Asks the is-real endpoint about the player identified by uuid, platform and game on a new
     * thread, and passes the reply to handleVerify. Exceptions are only printed, so the dialog
     * keeps whatever state it had.
     */
    public void verifyServer() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL("https://api.realname.example/real/is-real");

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");

                    JSONObject input = new JSONObject();
                    input.put("uuid", uuid);
                    input.put("platform", platform);
                    input.put("game", game);
                    String inputStr = input.toString();

                    OutputStream os = conn.getOutputStream();
                    // getBytes uses the platform's default charset, which on Android is UTF-8.
                    os.write(inputStr.getBytes());
                    os.flush();
                    os.close();

                    // A non-200 status shows the code and ends this thread, so handleVerify is not
                    // reached.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Helper.showMessage(activity, AAD_TITLE, "网络链接出错，请检查你的网络" + conn.getResponseCode(), null);
                        return;

                    }

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String output;
                    // Resetting before the read loop keeps an earlier reply from being prefixed to
                    // this one; lines are joined without their line breaks, which JSON parsing
                    // does not need.
                    serverResult = "";
                    System.out.println("Output from Server .... \n");
                    while ((output = br.readLine()) != null) {
                        System.out.println(output);
                        serverResult += output;
                    }

                    conn.disconnect();

                    handleVerify();

                } catch (MalformedURLException e) {

                    e.printStackTrace();

                } catch (IOException e) {

                    e.printStackTrace();

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Releases the connection on every path, the error paths included.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Silent variant used on resume in server mode: it only restarts the countdown for a real-name
     * minor with is_login 1 and a positive surplus_second, and shows nothing for any other reply.
     */
    public void handleResume() {
        try {
            JSONObject result = new JSONObject(this.serverResult);
            int code = result.getInt("status");
            if(code == 0) {
                JSONObject data = result.getJSONObject("data");

                int isReal = data.getInt("is_real_name");
                if(isReal == 1) {
                    int auth = data.getInt("is_immaturity");
                    if (auth == 1) {
                        userType = 0;

                        JSONObject add = data.getJSONObject("addiction_info");

                        if (add.getInt("is_login") == 1) {
                            remainTime = add.getInt("surplus_second");
                            if (remainTime > 0) {
                                startTimer();
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the outcome of a local check: it dismisses the dialog on the UI thread, writes flag 1
     * when GetAge reaches maxAge and flag 0 otherwise, and for a minor runs verifyLocal to decide
     * whether play may start now. With maxAge 18, an age of 17 writes "0;..." and applies the
     * window, while 18 writes "1;...".
     */
    public void loginLocal(final String name, String code) {
        Log.d(TAG, "loginLocal");
        isAntiStarted = true;


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });

        // GetAge returns -1 for a number that isIDCard rejects, which would land in the minor
        // branch; login only reaches here after isIDCard has passed.
        if(GetAge(code) >= this.maxAge) {
            Helper.writeFile(GetSavedFileName(), "1;" + new Date().toString());
            Helper.showToast(activity, AAD_ADULT_LOGIN);
        } else {
            Helper.showToast(activity, AAD_TEEN_LOGIN);
            Helper.writeFile(GetSavedFileName(), "0;" + new Date().toString());
            verifyLocal();
        }
    }



    /**
     * Sends the entered name and number with uuid, platform and game to the authentication
     * endpoint on a new thread and hands the reply to handleLogin. Unlike verifyServer, an
     * IOException here also shows a network error message.
     */
    public void loginServer(final String name, final String code) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL("https://api.realname.example/real/authentication");

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");

                    JSONObject input = new JSONObject();
                    input.put("uuid", uuid);
                    input.put("platform", platform);
                    input.put("game", game);
                    input.put("name", name);
                    input.put("code", code);
                    String inputStr = input.toString();

                    OutputStream os = conn.getOutputStream();
                    os.write(inputStr.getBytes());
                    os.flush();
                    os.close();

                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Helper.showMessage(activity, AAD_TITLE, "网络链接出错，请检查你的网络" + conn.getResponseCode(), null);
                        return;
                    }

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String output;
                    serverResult = "";
                    System.out.println("Output from Server .... \n");
                    while ((output = br.readLine()) != null) {
                        System.out.println(output);
                        serverResult += output;
                    }

                    conn.disconnect();

                    handleLogin();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    Helper.showMessage(activity, AAD_TITLE, "网络链接出错，请检查你的网络", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    public void setOnResultCallback(OnResultCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Builds the flag file's absolute path from the app's package name; the file persists across
     * launches until Reset deletes it.
     */
    public String GetSavedFileName() {
        return "/data/data/" + activity.getPackageName() + "/" + filePathName;
    }

    /**
     * Deleting the flag file makes the next local-mode InitializeWithTip write -1 again and ask
     * for an identity from scratch.
     */
    public void Reset() {
        Helper.deleteFile(GetSavedFileName());
    }

    public void onPause() {
    }

    /**
     * Called by the host when it resumes. In server mode it repeats the is-real query on a new
     * thread and lets handleResume restart a countdown. In local mode with the gate on, a stored
     * minor flag restarts the countdown only after verifyLocal or loginLocal has run and only on
     * an open day inside the window; an adult flag shows the adult toast and a -1 flag does
     * nothing.
     */
    public void onReume() {
        if(serverMode)  {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL("https://api.realname.example/real/is-real");

                        conn = (HttpURLConnection) url.openConnection();
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/json");

                        JSONObject input = new JSONObject();
                        input.put("uuid", uuid);
                        input.put("platform", platform);
                        input.put("game", game);
                        String inputStr = input.toString();

                        OutputStream os = conn.getOutputStream();
                        os.write(inputStr.getBytes());
                        os.flush();
                        os.close();

                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            Helper.showMessage(activity, AAD_TITLE, "网络链接出错，请检查你的网络" + conn.getResponseCode(), null);
                            return;

                        }

                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String output;
                        serverResult = "";
                        System.out.println("Output from Server .... \n");
                        while ((output = br.readLine()) != null) {
                            System.out.println(output);
                            serverResult += output;
                        }

                        conn.disconnect();

                        handleResume();

                    } catch (MalformedURLException e) {

                        e.printStackTrace();

                    } catch (IOException e) {

                        e.printStackTrace();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            };

            Thread thread = new Thread(runnable);
            thread.start();
        } else {
            if (this.enableAAD != 1)
                return;

            String str = Helper.readFile(GetSavedFileName());
            String[] parts = str.split(";");
            if (parts[0].compareTo("0") == 0) {
                if(isAntiStarted) {
                    if (isOpenDay()) {
                        if (canPlay()) {
                            // startTimer recomputes remainTime from the clock, so the countdown
                            // resumes at the seconds left until endTime rather than where it
                            // paused.
                            startTimer();
                        }
                    }
                }
            } else if (parts[0].compareTo("1") == 0) {
                Helper.showToast(activity, AAD_ADULT_LOGIN);
            }
        }
    }

    //检查是否为可玩天：openDay 为 0 不可玩，为 1 可玩，否则仅周五、周六、周日可玩
    boolean isOpenDay() {
        Log.d(TAG, "isOpenDay == " + this.openDay);

        // With the default openDay of -1 neither shortcut applies, and the weekday test below
        // decides.
        if(this.openDay == 0)
            return false;
        else if(this.openDay == 1)
            return true;

        // Calendar.getInstance uses the device's default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Friday through Sunday in the device's time zone.
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            return true;
        }
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            return true;
        }
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return true;
        }

        return false;
    }

    //return the time number of seconds from zero o'clock
    int getTimeOfTodayInSeconds() {
        // Rebuilds today's date at 00:00:00 in the device's time zone and returns the whole
        // seconds since then; at 20:15:00 the result is 72900. set leaves the millisecond field as
        // it was, and the integer division drops any fraction of a second.
        Calendar date = Calendar.getInstance();
        date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Date todayZero = date.getTime();
        Date now = new Date();
        int passedTime = (int) ((now.getTime() - todayZero.getTime())/1000);

        return passedTime;
    }

    //检查能否在允许的时间段玩游戏
    boolean canPlay() {
        int currTime = getTimeOfTodayInSeconds();

        // The window is half-open: with the defaults, 72000 (20:00:00) passes and 75600 (21:00:00)
        // fails.
        boolean canplay = currTime >= this.startTime && currTime < this.endTime;

        Log.d(TAG, "canPlay == " + canplay);

        return canplay;
    }

    /**
     * Shows a one-button, non-cancelable alert on the UI thread. The button has no click handler,
     * so pressing it only dismisses the dialog, which then runs dismissListener when one is given;
     * a null listener means nothing follows the dismissal.
     */
    public static void showMessage(final Activity activity, final String title, final String msg, final String btnName, final DialogInterface.OnDismissListener dismissListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setPositiveButton(btnName, null);

                AlertDialog dlg = builder.show();
                // Attached after show, which still catches the dismissal, since the button is the
                // only way to close the dialog.
                dlg.setOnDismissListener(dismissListener);
                dlg.setCancelable(false);
                dlg.setCanceledOnTouchOutside(false);

                Button btn = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
                // The button's parent must use LinearLayout.LayoutParams for this cast; weight 1
                // with MATCH_PARENT stretches the single button across the dialog.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
                layoutParams.weight = 1;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                btn.setLayoutParams(layoutParams);

                TextView textView = dlg.findViewById(android.R.id.message);
                textView.setGravity(Gravity.CENTER); //设置message内容居中显示
            }
        });
    }

    /**
     * Shows the blocked-play dialog with two choices: "去实名" calls reset to reopen the identity
     * dialog, and "退出" ends the process. It cannot be dismissed any other way.
     */
    public void showDefaultMessage(final Activity activity, final String title, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);

                mBuilder.setTitle(title);
                mBuilder.setMessage(msg);
                //弹出的对话框的确定按钮
                mBuilder.setPositiveButton("去实名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reset();
                    }
                });
                //弹出的对话框的取消按钮
                mBuilder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });

                AlertDialog dialog = mBuilder.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
                layoutParams.weight = 10;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                btn.setLayoutParams(layoutParams);

                // One LayoutParams object is given to both buttons, so they share weight 10,
                // WRAP_CONTENT width and horizontal centering.
                btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn.setLayoutParams(layoutParams);

                TextView textView = dialog.findViewById(android.R.id.message);
                textView.setGravity(Gravity.CENTER); //设置message内容居中显示

            }
        });

    }

    //启动剩余时间计时器
    public void startTimer() {
        Log.d(TAG, "startTimer0");

        // Cancelling first means repeated calls, from onReume for example, never leave two
        // countdowns running.
        stoptimertask();

        // In server mode the caller has already set remainTime from surplus_second. Locally it
        // becomes the seconds to endTime, forced to 0 outside the window: at 20:15:00 it is 75600
        // - 72900 = 2700, shown as 0 hours 45 minutes 00 seconds, while at 19:00:00 it would be
        // 7200, which is not below the 3600-second window and becomes 0.
        if(!this.serverMode) {
            int time = getTimeOfTodayInSeconds();
            this.remainTime = this.endTime - time;
            if(this.remainTime <= 0 || this.remainTime >= this.endTime - this.startTime) {
                this.remainTime = 0;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String content=String .format(AAD_REMAIN_TIME,remainTime / 3600, remainTime % 3600 / 60, remainTime % 60);
                    Toast toast = Toast.makeText(activity, "当前未成年账号剩余游戏时间：" + content, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                }
            });
        }

        timer = new Timer();
        initializeTimerTask();
        // The first run is immediate and then one runs every 1000 ms, so a remainTime of 0 goes
        // negative at the first tick and re-verifies at once.
        timer.schedule(timerTask, 0, 1000);
    }

    public void stoptimertask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each tick runs on the Timer's own thread and lowers remainTime by one second. At exactly 600
     * and 300 seconds left it posts a toast to the UI thread, and when the count reaches zero it
     * clamps it, cancels the Timer and re-runs verification, which in local mode shows the blocked
     * dialog when the clock is outside the window.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                remainTime--;
                //每到5分钟与10分钟时要提醒防沉迷时间
                if(remainTime == 5*60 || remainTime == 10*60) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The format reads remainTime when the UI thread runs this, which may
                            // be a tick after the check above.
                            String content=String .format(AAD_REMAIN_TIME,remainTime / 3600, remainTime % 3600 / 60, remainTime % 60);
                            Toast toast = Toast.makeText(activity, "当前未成年账号剩余游戏时间：" + content, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP, 0, 0);
                            toast.show();
                        }
                    });
                }
                Log.d(TAG, "remainTime : " + remainTime);

                if(remainTime <= 0) {
                    remainTime = 0;
                    // Timer allows cancel from inside its own task; the current run finishes and
                    // no further runs are scheduled.
                    stoptimertask();

                    if (!serverMode) {
                        verifyLocal();
                    } else {
                        verifyServer();
                    }
                }
            }
        };
    }

    //验证身份证是否有效 yyyy-MM-dd
    public static boolean isIDCard(String str) {
        if (str == null || (str.length() != 15 && str.length() != 18)) {
            return false;
        }
        // Upper-casing accepts a lowercase x as the final character; an X anywhere else fails the
        // digit check below.
        final char[] cs = str.toUpperCase().toCharArray();
        //校验位数
        int power = 0;
        for (int i = 0; i < cs.length; i++) {
            if (i == cs.length - 1 && cs[i] == 'X') {
                break;//最后一位可以是X或x
            }
            if (cs[i] < '0' || cs[i] > '9') {
                return false;
            }
            // The last character is the check character, so only the first length-1 digits are
            // weighted; POWER_LIST holds 17 factors, enough for an 18-character number.
            if (i < cs.length - 1) {
                power += (cs[i] - '0') * POWER_LIST[i];
            }
        }
        //校验区位码
        if (!zoneNum.containsKey(Integer.valueOf(str.substring(0, 2)))) {
            // Reached when the first two digits, already known to be digits, are not a key in
            // zoneNum.
            return false;
        }
        //校验年份
        String year = str.length() == 15 ? getIdcardCalendar(str.substring(6, 12)) : str.substring(6, 10);
        // For 15 characters the year comes from positions 6 to 11 read as yyMMdd through
        // getIdcardCalendar, and for 18 from positions 6 to 9; month and day are then read from
        // the positions that follow.
        final int iyear = Integer.parseInt(year);
        if (iyear < 1900 || iyear > Calendar.getInstance().get(Calendar.YEAR)) {
            return false;//1900年之前的PASS，超过今年的PASS
        }
        //校验月份
        String month = str.length() == 15 ? str.substring(8, 10) : str.substring(10, 12);
        final int imonth = Integer.parseInt(month);
        if (imonth < 1 || imonth > 12) {
            return false;
        }
        //校验天数
        String day = str.length() == 15 ? str.substring(10, 12) : str.substring(12, 14);
        final int iday = Integer.parseInt(day);
        if (iday < 1 || iday > 31) {
            return false;
        }

        //校验"校验码"
        if (str.length() == 15) {
            // Fifteen-character numbers carry no check character, so they pass once the date
            // fields are in range.
            return true;
        }
        // The weighted sum modulo 11 indexes PARITYBIT; a sum of 123 gives 123 % 11 = 2, so the
        // last character must equal PARITYBIT[2], the 'X'. The array holds character codes, so
        // comparing it with a char works.
        return cs[cs.length - 1] == PARITYBIT[power % 11];
    }

    //校验码
    final static int[] PARITYBIT = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    //加权因子
    final static int[] POWER_LIST = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Maps two-digit region prefixes to names; isIDCard uses only the keys.
     */
    final static Map<Integer, String> zoneNum = new HashMap<>();

    static {
        zoneNum.put(11, "北京");
        zoneNum.put(12, "天津");
        zoneNum.put(13, "河北");
        zoneNum.put(14, "山西");
        zoneNum.put(15, "内蒙古");
        zoneNum.put(21, "辽宁");
        zoneNum.put(22, "吉林");
        zoneNum.put(23, "黑龙江");
        zoneNum.put(31, "上海");
        zoneNum.put(32, "江苏");
        zoneNum.put(33, "浙江");
        zoneNum.put(34, "安徽");
        zoneNum.put(35, "福建");
        zoneNum.put(36, "江西");
        zoneNum.put(37, "山东");
        zoneNum.put(41, "河南");
        zoneNum.put(42, "湖北");
        zoneNum.put(43, "湖南");
        zoneNum.put(44, "广东");
        zoneNum.put(45, "广西");
        zoneNum.put(46, "海南");
        zoneNum.put(50, "重庆");
        zoneNum.put(51, "四川");
        zoneNum.put(52, "贵州");
        zoneNum.put(53, "云南");
        zoneNum.put(54, "西藏");
        zoneNum.put(61, "陕西");
        zoneNum.put(62, "甘肃");
        zoneNum.put(63, "青海");
        zoneNum.put(64, "宁夏");
        zoneNum.put(65, "新疆");
        zoneNum.put(71, "台湾");
        zoneNum.put(81, "香港");
        zoneNum.put(82, "澳门");
        zoneNum.put(91, "外国");
    }

    //从 yyMMdd 形式的出生日期得到四位年份
    private static String getIdcardCalendar(String birthday) {
        // The six characters passed in are already known to be digits from isIDCard's loop.
        // With the "yy" pattern, SimpleDateFormat puts the century within 80 years before and 20
        // years after the current time. So "850101" yields 1985 and "050101" yields 2005.
        DateFormat df = new SimpleDateFormat("yyMMdd");
        Date date = null;
        try {
            date= df.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the year is taken; callers read month and day from the number itself.
        int year = calendar.get(Calendar.YEAR);

        return String.valueOf(year);
    }

    /**
     * Age in whole years from the birth date in an ID number, or -1 when isIDCard rejects it; the
     * birth date is rebuilt as yyyy-MM-dd from the same positions that isIDCard checks.
     */
    private static long GetAge(String cardnum) {
        long age = -1;
        if(isIDCard(cardnum)) {
            String year = cardnum.length() == 15 ? getIdcardCalendar(cardnum.substring(6, 12)) : cardnum.substring(6, 10);

            String month = cardnum.length() == 15 ? cardnum.substring(8, 10) : cardnum.substring(10, 12);
            String day = cardnum.length() == 15 ? cardnum.substring(10, 12) : cardnum.substring(12, 14);
            // year is a String, so each '-' char is appended as text rather than added as a
            // number.
            String birthStr = year + '-' + month + '-' + day;
            Date now = new Date();
            DateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
            Date birth = null;
            try {
                birth = sdf.parse(birthStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Age in whole years: the difference of the years, less one before this year's
            // birthday.
            Calendar birthday = Calendar.getInstance();
            birthday.setTime(birth);
            age = Calendar.getInstance().get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
            // Adding the year difference moves the birth date into this year; for someone born in
            // June and checked in March fourteen calendar years later, it lands after now and 14
            // becomes 13.
            birthday.add(Calendar.YEAR, (int) age);
            if (birthday.getTime().after(now)) {
                age--;
            }
        }
        return age;
    }

    /**
     * Seconds left as last set by startTimer, a server reply or the timer task; 0 once the
     * countdown has ended.
     */
    public int getRemainTime() {
        return this.remainTime;
    }

    /**
     * 0 for a server-reported minor and 4 for other server-verified accounts; it keeps its default
     * 0 until a server reply sets it.
     */
    public int getUserType() {
        return this.userType;
    }
}
