// Stand-in for the Alipay fingerprint SDK's log service (BugTrackMessageService), which Maven
// Central does not serve: sends a log text, answers JSON with "success".
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService
{
    String logCollect(String content);
}
