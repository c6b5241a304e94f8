// Stand-in for the Alipay fingerprint SDK's report thread body (ReportRunnable, not served by Maven
// Central): sends the request through the client's report service and hands the result to
// RpcDataReportClient.setResult; a failed call gives a result that was not taken.
package unnamed;

import com.alipay.fingerprint.core.report.client.RpcDataReportClient;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class ReportRunnable implements Runnable
{
    private final RpcDataReportClient client;
    private final DataReportRequest request;

    public ReportRunnable(RpcDataReportClient client, DataReportRequest request)
    {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run()
    {
        DataReportResult result;
        try
        {
            result = RpcDataReportClient.getDataReportService(client).reportData(request);
        }
        catch (RuntimeException e)
        {
            result = null;
        }
        RpcDataReportClient.setResult(result != null ? result : new DataReportResult(false, "report failed"));
    }
}
