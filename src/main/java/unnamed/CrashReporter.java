/*
 * Handles uncaught exceptions. It logs the trace, then on a new thread builds a report: a short
 * head of the trace followed by the full trace, plus activity name, time, app key and OS version
 * in fields. buildErrorInfo packs these with the device ids into JSON, which is saved through
 * CommonUtil before the process is killed. setContext must be called before a crash or a call to
 * reportStoredCrashes, because both read context.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.wbtech.ums.AppInfo;
import com.wbtech.ums.CobubLog;
import com.wbtech.ums.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    public Context context;
    public final String TAG = "MyCrashHandler";
    //用来存储设备信息和异常信息
    public Object stackTrace;
    public String activityName;
    public String time;
    public String appKey;
    public String osVersion;

    //单例模式，保证只有一个MyCrashHandler实例存在
    public static CrashReporter instance;

    public CrashReporter() {

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logged first, on the crashing thread, so the trace reaches logcat even if the report
        // thread does not finish.
        Log.e("AndroidRuntime", stackTraceOf(ex));
        //收集设备信息，保存错误报告
        new Thread() {

            @Override
            public void run() {
                super.run();
                Looper.prepare();
                String stacktrace = stackTraceOf(ex);
                // Keeps at most the first three segments split on newline-tab, the exception line
                // plus its first two frames, and rejoins them with newline-tab.
                String[] subStrings = stacktrace.split("\n\t");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 3 && i < subStrings.length; i++) {
                    String subString = subStrings[i];
                    sb.append(subString);
                    sb.append("\n\t");
                }
                // Drops the trailing newline-tab left by the loop; split always returns at least
                // one element, so the buffer holds those two characters.
                sb.delete(sb.length() - 2, sb.length());
                int strLimit = 255;

                // Caps the head at 255 characters and then appends newline-tab and the full trace;
                // for example, a 300-character head keeps its first 255.
                if (sb.length() > strLimit) {
                    sb = new StringBuffer(sb.substring(0, strLimit) + "\n\t");
                } else {
                    sb.append("\n\t");
                }
                sb.append(stacktrace);
                stackTrace = sb.toString();
                activityName = CommonUtil.getActivityName(context);
                time = UmsEnvironment.getCurrentTime();
                appKey = AppInfo.getAppKey();
                osVersion = UmsEnvironment.getOsVersion();
                JSONObject errorInfo = buildErrorInfo(context);

                CobubLog.i(TAG, stacktrace);

                CommonUtil.saveInfoToFileinMain("errorInfo", errorInfo, context);

                // The report is saved before the process is killed.
                Process.killProcess(Process.myPid());
                Looper.loop();
            }
        }.start();
    }

    /**
     * 构建一个包含全部错误信息的json文件信息
     *
     * @param context
     * @return 返回错误信息的json文件信息
     */
    private JSONObject buildErrorInfo(Context context) {
        JSONObject message = new JSONObject();
        try {
            message.put("stacktrace", stackTrace);
            message.put("time", time);
            message.put("version", AppInfo.getAppVersion());
            message.put("activity", activityName);
            message.put("appkey", appKey);
            message.put("os_version", osVersion);
            message.put("deviceid", UmsEnvironment.getDeviceId());
            message.put("realdeviceid", UmsEnvironment.getRealDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Creates the single instance lazily; synchronized so that concurrent first calls share one
     * object.
     */
    public static synchronized CrashReporter getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new CrashReporter();
            return instance;
        }
    }

    /**
     * Reports each crash that an earlier run stored (CrashReportTask, UPAgent), then drops the
     * stored records, so a crash is reported once, at the start after it.
     */
    public void reportStoredCrashes() {
        File stored = context.getFileStreamPath("ums_errorInfo");
        if (!stored.exists()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(stored))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                new CrashReportTask(new Throwable(new JSONObject(line).optString("stacktrace"))).run();
            }
        } catch (IOException | JSONException e) {
            CobubLog.e(TAG, e);
        }
        stored.delete();
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    /**
     * 将异常的堆栈信息转换为字符串
     *
     * @param t
     * @return
     */
    private String stackTraceOf(Throwable t) {
        // Renders the trace, causes included, exactly as printStackTrace would print it.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }
}
