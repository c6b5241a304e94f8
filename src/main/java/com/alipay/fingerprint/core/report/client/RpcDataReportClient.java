/*
 * Sends data reports and log entries to remote services through two service proxies, which a
 * shared singleton builds once. A report call starts a background thread and then polls the static
 * result every 50 ms. It returns early only if other code assigns that result, for example through
 * setResult. Log collection is synchronous and reads a success flag from the JSON reply.
 */
package com.alipay.fingerprint.core.report.client;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.fingerprint.core.report.util.LogUtil;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReportRunnable;

public final class RpcDataReportClient implements DataReportClient {
    /**
     * instance
     */
    public static RpcDataReportClient instance;
    /**
     * result
     */
    public static volatile DataReportResult result;
    /**
     * lock serializing report calls, which share the static result
     */
    private static final Object REPORT_LOCK = new Object();
    /**
     * RPC factory
     */
    public w rpcFactory = null;
    /**
     * bugTrackService 异常日志服务接口
     */
    public BugTrackMessageService bugTrackService = null;
    /**
     * 数据上报服务
     */
    public DataReportService dataReportService = null;
    /**
     * constructor
     */
    public RpcDataReportClient(Context context, String appName) {

        aa rpcServiceContext = new aa();

        rpcServiceContext.a(appName);

        rpcFactory = new h(context);

        bugTrackService = rpcFactory.a(BugTrackMessageService.class, rpcServiceContext);
        dataReportService = rpcFactory.a(DataReportService.class, rpcServiceContext);
    }

    /**
     * get instance
     */
    public static synchronized RpcDataReportClient getInstance(Context context, String appName) {
        // Only the first call's context and appName are used; later calls get the existing
        // instance whatever their arguments.
        if (instance == null) {
            instance = new RpcDataReportClient(context, appName);
        }
        return instance;
    }

    /**
     * getter for attribute dataReportService
     */
    public static DataReportService getDataReportService(RpcDataReportClient client) {
        return client.dataReportService;
    }

    /**
     * getter for attribute result
     */
    public static DataReportResult getResult() {
        return result;
    }

    /**
     * setter for attribute result
     */
    public static DataReportResult setResult(DataReportResult dataReportResult) {
        result = dataReportResult;
        return dataReportResult;
    }

    @Override
    public final DataReportResult report(DataReportRequest dataReportRequest) throws InterruptedException {
        // Calls are serialized because they all wait on the one static result; overlapping calls
        // could otherwise take each other's answer.
        synchronized (REPORT_LOCK) {

            if (dataReportService != null) {

                // Clearing first keeps a value left from an earlier report from ending the wait at
                // once.
                result = null; // reset result
                new Thread(new ReportRunnable(this,dataReportRequest)).start(); // 开启新线程，独立上报
                int timeout = 5 * 60 * 1000; // 超时时间(5分钟)
                int checkInterval = 50; // 间隔50毫秒检查上报情况
                // With 300000 ms and 50 ms steps the loop sleeps at most 6001 times, since timeout
                // 0 still passes the check, so it waits about 300 seconds.
                while (result == null && timeout >= 0) { // 结果未返回，阻塞主流程
                    Thread.sleep(checkInterval);
                    timeout -= checkInterval;
                }
            }

            // Null when the wait times out; with no report service, the result is returned as it
            // stands and no thread is started.
            return result;
        }
    }

    @Override
    public final boolean collectLog(String str) throws JSONException {
        // 方法参数校验。
        if (LogUtil.isBlank(str))
            return false;
        boolean resultMap = false;
        if (bugTrackService != null) {
            String resultJson = null;
            try {
                // Any failure here leaves resultJson null, so the method returns false.
                resultJson = bugTrackService.logCollect(LogUtil.toLogContent(str));
            } catch (Throwable throwable) {
                // 调用失败时按无结果处理
            }

            if (!LogUtil.isBlank(resultJson)) {
                JSONObject jsonObject = new JSONObject(resultJson);
                // A reply without a "success" key throws JSONException to the caller.
                resultMap = (boolean) jsonObject.get("success");
            }
        }
        return resultMap;
    }

}
