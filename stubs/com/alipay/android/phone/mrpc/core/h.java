// Stand-in for the Alipay RPC library's service factory `h` (obfuscated, not served by Maven
// Central). No report server can be had here, so its services take nothing: a report comes back
// not taken, a log answers {"success":false}; any other service type is refused.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class h implements w
{
    private static final String NO_SERVER = "no report server";

    public h(Context context)
    {
    }

    @Override
    public <T> T a(Class<T> service, aa settings)
    {
        if (service == DataReportService.class)
        {
            return service.cast(new DataReportService()
            {
                @Override
                public DataReportResult reportData(DataReportRequest request)
                {
                    return new DataReportResult(false, NO_SERVER);
                }
            });
        }
        if (service == BugTrackMessageService.class)
        {
            return service.cast(new BugTrackMessageService()
            {
                @Override
                public String logCollect(String content)
                {
                    return "{\"success\":false}";
                }
            });
        }
        throw new IllegalArgumentException(NO_SERVER + ": " + service.getName());
    }
}
