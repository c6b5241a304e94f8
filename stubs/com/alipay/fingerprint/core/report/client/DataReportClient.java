// Stand-in for the Alipay fingerprint SDK's report client type (DataReportClient), which Maven
// Central does not serve: report a device's data, collect a log text.
package com.alipay.fingerprint.core.report.client;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReportClient
{
    DataReportResult report(DataReportRequest request) throws InterruptedException;

    boolean collectLog(String log) throws JSONException;
}
