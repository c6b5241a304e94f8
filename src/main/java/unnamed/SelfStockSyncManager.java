/*
 * Syncs a third-party stock list into the app's own list. showSyncDialog asks the user to confirm;
 * on confirm, joinCodes flattens the codes and requestSelfStocks gets a request id from Dispatcher
 * for this object and sends the request through MiddlewareProxy. The reply arrives at receive,
 * which stores the list and posts a toast through the handler. The shared instance is created on
 * first use and removed from Dispatcher on app exit.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

/**
 * 第三方同步自选股管理类
 */
public class SelfStockSyncManager implements ExitListener, DispatchOption {

    public static SelfStockSyncManager instance;
    public static final int MSG_SYNC_DONE = 1;
    /**
     * The handler binds to the looper of the thread that creates the instance, so receive can send
     * MSG_SYNC_DONE from any thread and the toast still shows on that looper's thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SYNC_DONE) {
                Toast.makeText(HexinApplication.getInstance(), "已同步自选股", Toast.LENGTH_LONG)
                        .show();
            }
        }
    };


    public static SelfStockSyncManager getInstance() {
        if (instance == null) {
            instance = new SelfStockSyncManager();
        }
        return instance;

    }

    /**
     * Returns the id Dispatcher assigns to this object, or -1 when its queue is full.
     */
    public int submitSyncRequest() {
        int newReqId;
        try {

            newReqId = Dispatcher.getInstanceId(this);

        } catch (QueueFullException e) {
            e.printStackTrace();
            newReqId = -1;
        }
        return newReqId;


    }

    @Override
    public void onAppExit() {
        Dispatcher.removeInstance(this);
    }


    @Override
    public void receive(UiMessage message) {
        // The stored list is cleared on every reply before any check, so a reply of another type
        // or with mismatched columns leaves it empty.
        MiddlewareProxy.clearSelfCodeList();
        if (message instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) message;
            String[] idList = table.getData(4);
            String[] mcode = table.getData(55);
            String[] stockType = table.getData(34338);
            // All three columns must be present and equally long, e.g. 5 ids, 5 market codes and 5
            // types; otherwise nothing is synced and no toast appears.
            if (idList != null && mcode != null && idList.length == mcode.length
                    && stockType != null && stockType.length == idList.length) {
                MiddlewareProxy.syncSelfstock(idList, mcode, stockType);
                handler.sendEmptyMessage(MSG_SYNC_DONE);
            }

        }
    }

    public void requestSelfStocks(String codes) {
        // A null code string sends an empty ctrlvalue_0; the request text is made of
        // CRLF-separated key=value lines.
        String value = codes == null ? "" : codes;
        String content = "\r\npageList=1254\r\nreqPage=1254\r\nreqPageCount=1\r\nctrlcount=1\r\nctrlvalue_0="
                + value + "\r\nreqctrl=4555";

        // A -1 id from a full queue means no reply can be routed back, so nothing is sent.
        int newReqId = submitSyncRequest();
        if (newReqId == -1) {
            return;
        }
        MiddlewareProxy.request(2228, 1254, newReqId, content);

    }

    /**
     * 处理获得的自选股列表
     *
     * @param res
     */
    public void showSyncDialog(final String[][] res) {
        Logger4.debug("AM_LOGIN", "SelfListSyncManager showSyncSelfCodeDialog=" + res);
        if (res == null) {
            return;
        }
        Context context = HexinApplication.getInstance();
        CharSequence tips = context.getResources().getString(R.string.third_sync_selfcode_tips);
        String btnCancel = context.getResources().getString(R.string.button_cancel);
        String btnOk = context.getResources().getString(R.string.third_sync_selfcode_button);


        final CustomDialog dialog = DialogFactory.create(context, "提示", tips, btnCancel, btnOk);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.saveBehaviorStr("third.sync.cancel");
                dialog.dismiss();// 取消按钮，对话框消失
            }
        });

        // 同步按钮
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MiddlewareProxy.saveBehaviorStr("third.sync.ok");
                requestSelfStocks(joinCodes(res));
            }
        });
        // A system alert window type lets the dialog show from the application context, which is
        // not an activity.
        dialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        ComponentName componentName = HexinUtils
                .getTopActivity(HexinApplication.getInstance());
        // The dialog is shown only when the top activity belongs to the app's own package;
        // otherwise it is built and dropped.
        if (componentName != null) {
            if (componentName.getPackageName().equals(
                    "com.evtanix.plat.android")) {
                dialog.show();
            }
        }
    }

    /**
     * Expects two parallel rows, codes and then market ids. Each code is followed by "|", and the
     * market ids follow after a comma only if every one is valid: codes {A,B} with valid ids {X,Y}
     * give "A|B|,X|Y|", one invalid id gives "A|B|", and an empty first row gives an empty string.
     */
    public String joinCodes(String[][] selfStocks) {
        if (selfStocks == null || selfStocks.length != 2) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer mcodesBuffer = new StringBuffer();
        boolean mcodeAvailable = true;
        int length = selfStocks[0].length;
        for (int i = 0; i < length; i++) {
            stringBuffer.append(selfStocks[0][i]);
            stringBuffer.append("|");
            // Once one market id fails, the flag stays false and the remaining ids are not
            // checked.
            if (mcodeAvailable && HexinUtils.isMarketIdAvailable(selfStocks[1][i])) {
                mcodesBuffer.append(selfStocks[1][i]);
                mcodesBuffer.append("|");
            } else {
                mcodeAvailable = false;
            }
        }
        if (mcodeAvailable && mcodesBuffer.length() > 0) {
            stringBuffer.append(",");
            stringBuffer.append(mcodesBuffer);

        }
        return stringBuffer.toString();
    }

    /**
     * Has an empty body, so calling it does nothing.
     */
    @Override
    public void request() {
    }

}
