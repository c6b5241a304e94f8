// Stand-in for the Alipay fingerprint SDK's report request (DataReportRequest), which Maven Central
// does not serve: the data a device reports.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest
{
}
