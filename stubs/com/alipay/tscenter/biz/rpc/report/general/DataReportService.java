// Stand-in for the Alipay fingerprint SDK's report service (DataReportService), which Maven Central
// does not serve: reports a device's data to the report server.
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportService
{
    DataReportResult reportData(DataReportRequest request);
}
