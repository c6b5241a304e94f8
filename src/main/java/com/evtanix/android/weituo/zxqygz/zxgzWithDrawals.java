/*
 * Withdrawal list for one frame, driven by notices from the middleware. request and the delayed
 * refresh fetch a 20-row page starting at the first visible row. Tapping a cached row stores its
 * position in selectedIndex and sends a keydown request, and a notice with id 3024 then opens
 * ConfirmDialogTask. Confirming that dialog sends a cancel request built from three columns of the
 * stored row. Notices 3008 and 3009 show a message and, once it is dismissed, queue a refresh
 * after 500 ms. selectedIndex, confirmDialog and the base model are shared across these steps.
 */
package com.evtanix.android.weituo.zxqygz;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.DialogUtils;
import unnamed.DispatchOption;
import unnamed.NoticeMessage;
import unnamed.UiMessage;

public class zxgzWithDrawals extends ZxqygzWithDrawals implements DispatchOption {

    //分页查询格式
    public static String rangeQueryFormat =
            "ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";
    /**
     * 确认弹出对话框
     */
    public Dialog confirmDialog;
    /**
     * Absolute list position of the tapped row, set in onItemClick and read when notice 3024
     * arrives.
     */
    public int selectedIndex;

    public zxgzWithDrawals(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public zxgzWithDrawals(Context context) {
        super(context);
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        setHeaderSortAble(false);
        return new ColumnDragableTable.BaseDataCollect(0, 21790, 3303, 0, columnIds, null, null);
    }

    public void notifyDialogClick(boolean left, int selectedIndex) {
        if (left) {
            int instanceId = getInstanceId();
            // Subtracting firstIndex turns the absolute position into an offset in the cached
            // window. For example, position 25 with firstIndex 20 reads cached row 5.
            String zhdm = model.getValueById(selectedIndex - model.firstIndex, 2102);
            String ddbh = model.getValueById(selectedIndex - model.firstIndex, 2135);
            String gddm = model.getValueById(selectedIndex - model.firstIndex, 2106);
            // The request is CRLF-separated key=value lines: reqctrl, ctrlcount 3, then id/value
            // pairs for columns 2102, 2135 and 2106 of the selected row.
            StringBuilder weiTuoRequestText = new StringBuilder().append("\r\n")
                    .append("reqctrl")
                    .append('=')
                    .append(4630)
                    .append("\r\n")
                    .append("ctrlcount")
                    .append('=')
                    .append(3)
                    .append("\r\n")
                    .append("ctrlid_0")
                    .append('=')
                    .append("2102")
                    .append("\r\n")
                    .append("ctrlvalue_0")
                    .append('=')
                    .append(zhdm)
                    .append("\r\n")
                    .append("ctrlid_1")
                    .append('=')
                    .append("2135")
                    .append("\r\n")
                    .append("ctrlvalue_1")
                    .append('=')
                    .append(ddbh)
                    .append("\r\n")
                    .append("ctrlid_2")
                    .append('=')
                    .append("2106")
                    .append("\r\n")
                    .append("ctrlvalue_2")
                    .append('=')
                    .append(gddm);
            // Sent only on confirmation. Cancelling only dismisses the dialog.
            MiddlewareProxy.request(3303, 21790, instanceId,
                    weiTuoRequestText.toString());
        }
    }

    /**
     * Builds the text from two parallel resource arrays, each title followed by the cell value for
     * the matching column id. A newline follows only non-empty titles, and the confirm string
     * comes last. Returns null when there is no model or when any step throws.
     */
    private String buildConfirmContent(int index) {
        String content = null;
        try {
            if (model != null) {
                StringBuilder content1 = new StringBuilder();
                String[] titles =
                        getResources().getStringArray(R.array.zxqygz_cd_dialog_content_titles);
                int[] ids = getResources().getIntArray(R.array.zxqygz_cd_dialog_content_ids);
                String extra = getResources().getString(R.string.zxqygz_cd_dialog_content_confirm);
                for (int i = 0; i < titles.length; i++) {
                    String data = model.getValueById(index, ids[i]);
                    if (TextUtils.isEmpty(titles[i])) {
                        content1.append(titles[i]);
                        content1.append(data);
                    } else {
                        content1.append(titles[i]);
                        content1.append(data);
                        content1.append("\n");
                    }
                }
                content1.append(extra);
                content = content1.toString();
            }
        } catch (Exception e) {

        }
        return content;
    }

    public void showDialog(String title, String content, Context context, String ok,
                           int selectedIndex) {
        // Posting queues the dialog task on this view's message queue rather than showing it
        // inside the caller.
        post(new ConfirmDialogTask(this, title, content, selectedIndex));
    }

    @Override
    public void onItemClick(AdapterView<?> aView, View view, int position, long id) {
        buildConfirmContent(model != null ? position - model.firstIndex : position);
        // Only positions inside the cached window are accepted. For example, firstIndex 20 with
        // rowCount 20 accepts positions 20 through 39.
        if (model != null && model.firstIndex <= position
                && position < model.firstIndex + model.rowCount) {
            selectedIndex = position;
            //确认对话框在收到结果消息后弹出
            int instanceId = getInstanceId();
            StringBuilder requestText = new StringBuilder()
                    .append("\r\n")
                    .append("reqtype")
                    .append('=')
                    .append("196608")
                    .append("\r\n")
                    .append("keydown")
                    .append('=')
                    .append("ok")
                    .append("\r\n")
                    .append("index")
                    .append('=')
                    .append(String.valueOf(position));
            // Sends the absolute position with keydown=ok. The dialog opens later from
            // onResultMessage, when notice 3024 replies.
            MiddlewareProxy.request(3303, 20109, instanceId,
                    requestText.toString());
        }
    }

    @Override
    public void request() {
        refreshRequest();
    }

    @Override
    public void receive(UiMessage mp) {
        super.receive(mp);
    }

    private void refreshRequest() {
        int startIndex = 0;
        if (model != null) {
            // Without a model, paging restarts at row 0.
            startIndex = listview.getFirstVisiblePosition();
        }
        requestPage(startIndex, 20);
    }

    private void requestPage(int start, int pageSize) {
        // A negative start is clamped to 0, and a negative page size falls back to 20.
        if (start < 0) {
            start = 0;
        }
        if (pageSize < 0) {
            pageSize = 20;
        }
        String zxqygw = String.format(rangeQueryFormat, start, pageSize);

        MiddlewareProxy.request(3303, 21790, getInstanceId(), zxqygw);
    }

    public static final int MSG_REFRESH = 1;
    /**
     * Bound to the main looper, so the delayed refresh runs on the UI thread.
     */
    public Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                refreshRequest();
            }
        }
    };

    @Override
    public void onResultMessage(NoticeMessage rp) {
        int errorCode = rp.getId();
        switch (errorCode) {
            // These notices show a message without a caption and refresh the list 500 ms after it
            // is dismissed.
            case 3008:
            case 3009:
                DialogUtils.showMessageDialog(getContext(), null,
                        rp.getContent(), null, null, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                //关闭后重新请求
                                refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
                            }
                        });
                break;
            case 3024:
                // Uses the notice's caption and content together with the position stored by the
                // last item click.
                showDialog(rp.getCaption(), rp.getContent(),
                        getContext(), "", selectedIndex);
                break;
            default:
                DialogUtils.showMessageDialog(getContext(), rp.getCaption(),
                        rp.getContent(), null, null, null);
                break;
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Closes a still-open confirmation dialog when the page goes to the background.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }
}
