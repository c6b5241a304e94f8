/*
 * Keeps, per package id, the last bytes sent and the request info, so a package can be resent.
 * saveRecord stores both under the package id when the request id is non-zero. resendRecord reads
 * them back and hands them to the communication manager, and removeRecord or clearAll drop
 * entries. Both maps are concurrent, and the singleton is created lazily under the class lock.
 */
package unnamed;

import com.evtanix.plat.android.CommunicationService;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 通信请求记录管理器
 * 
 */
public class RequestRecordManager {

    public static final String TAG = "REQUESTCONTENTRECORDMANAGER";
    /**
     * 发送bag请求最后实际数据记录
     */
    public ConcurrentHashMap<Integer, byte[]> packageDataMap = new ConcurrentHashMap<Integer, byte[]>();

    /**
     * 发送bag请求基本信息记录
     */
    public ConcurrentHashMap<Integer, RequestInfo> requestRecordMap = new ConcurrentHashMap<Integer, RequestInfo>();

    /**
     * getInstance creates this on its first call and returns the same object afterwards.
     */
    public static RequestRecordManager instance;

    public static synchronized RequestRecordManager getInstance() {
        if (instance == null) {
            instance = new RequestRecordManager();
        }
        return instance;
    }

    /**
     * 记录 PackageId Data 和 RequestInfo
     */
    public void saveRecord(int requestId, int packageId, byte[] bagSenderContent, RequestInfo info) {
        // A zero request id records nothing. Entries are keyed by packageId, not requestId, so a
        // repeated package id overwrites its earlier data and info.
        if (requestId != 0) {
            LogUtil.log(TAG, "recordSendInfo" + "packageId = " + packageId);
            // 一个packageId 对应的 data
            packageDataMap.put(packageId, bagSenderContent);
            // 一个packageId 对应的 info
            requestRecordMap.put(packageId, info);
            LogUtil.log(TAG, "save_packageIdMapRecord and requestIdMapRecord");
        }
    }

    /**
     * 重发记录
     */
    public void resendRecord(int packageId) {
        if (packageId != 0) {
            try {
                LogUtil.log(TAG, "resetResendInfo = " + packageId);
                // A package id that was never saved gives null data and info. resendBuffer then
                // either returns early or throws NullPointerException when reading info, and the
                // catch below prints that exception.
                byte[] bagSenderContent = packageDataMap.get(packageId);
                RequestInfo info = requestRecordMap.get(packageId);
                LogUtil.log(TAG, "resend_packageIdMapRecord and requestIdMapRecord");
                this.resendBuffer(bagSenderContent, packageId, info);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空
     */
    public void clearAll() {
        if (packageDataMap != null) {
            packageDataMap.clear();
        }
        if (requestRecordMap != null) {
            requestRecordMap.clear();
        }
    }

    /**
     * 重发bag消息
     */
    private void resendBuffer(byte[] bagSenderContent, int packageId, RequestInfo info) {
        CommunicationService mService = CommunicationService.getService();
        if (mService == null) {
            return;
        }
        CommunicationManager tm = mService.getCommunicationManager();
        // Resending is skipped without error when there is no service, no manager, or isMainAuthed
        // is false, and the record stays in both maps.
        if (tm == null || !tm.isMainAuthed()) {
            return;
        }
        // The same packageId is passed again, so the resent buffer keeps its id. The record is not
        // removed here, so it can be resent again.
        tm.sendBuffer(bagSenderContent, info.isWaitResponse(), info.getFrameId(), packageId);
        LogUtil.log(TAG, "resend_Buffer");
    }

    /**
     * 删除Record (packageId 的 data 和 info)
     */
    public void removeRecord(int packageId) {
        // Zero is ignored, as in resendRecord.
        if (packageId != 0) {
            packageDataMap.remove(packageId);
            requestRecordMap.remove(packageId);
            LogUtil.log(TAG, "delete_packageIdMapRecord and requestIdMapRecord");
        }
    }
}
