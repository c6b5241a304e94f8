// Stand-in for the Alipay fingerprint SDK's report result (DataReportResult), which Maven Central
// does not serve: whether the report was taken, and why not.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult
{
    public boolean success;
    public String resultDesc;

    public DataReportResult(boolean success, String resultDesc)
    {
        this.success = success;
        this.resultDesc = resultDesc;
    }
}
