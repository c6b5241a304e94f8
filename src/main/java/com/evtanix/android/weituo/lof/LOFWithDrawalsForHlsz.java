/*
 * Lists cancellable LOF orders on frame 3129 using a different set of pages. The table is queried
 * from page 22609, a row tap sends a keyed cancel request to page 22610, and a confirmed
 * cancel-all goes to page 22608. Notices work as in the withdrawal list: 3000 opens function 2602,
 * 3024 asks for confirmation, and 3008 or 3009 show an alert whose dismissal re-queries or clears
 * the table. The page ids are non-final statics, so changing one affects every instance, and each
 * tap sends a request with no fast-click check.
 */
package com.evtanix.android.weituo.lof;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionRequest;
import unnamed.CustomDialog;
import unnamed.DialogFactory;
import unnamed.NoticeMessage;

public class LOFWithDrawalsForHlsz extends WeiTuoQueryComponentBase {
    public static final String TAG = "LOFWithDrawals";
    public static int CANCEL_ORDER_PAGE_ID = 22608;// 撤单
    public static int CANCEL_ALL_PAGE_ID = 22609;

    public static final int FRAME_ID_HLSZ = 3129;
    public static int QUERY_PAGE_ID = 22610;

    public static boolean isHlcd;

    public LOFWithDrawalsForHlsz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LOFWithDrawalsForHlsz(Context context) {
        super(context);
    }

    /**
     * Empty override, so the base init does nothing for this page.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
    }

    private void requestCancelAll() {
        // Sends an empty body to page 22608, the page used for a confirmed cancel-all.
        MiddlewareProxy.request(FRAME_ID_HLSZ, CANCEL_ORDER_PAGE_ID, getInstanceId(), "");
    }

    private void resetTable() {
        tableAdapter.clearData();
        // Clears the rows only; no no-data tip is shown here.
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        frameId = FRAME_ID_HLSZ;
        // Binds the base table to page 22609, the same page that refreshRequest queries.
        pageId = CANCEL_ALL_PAGE_ID;
    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.weituo_no_chedan_data);
    }

    private void refreshRequest() {
        // A null body re-runs the list query.
        MiddlewareProxy.request(FRAME_ID_HLSZ, CANCEL_ALL_PAGE_ID, getInstanceId(), null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        cancelOrder(position);
    }

    public void showDialog(final String title, final String message, Context context) {
        // Posted so that the dialog is built on the view's UI thread; the dialog is held only in
        // this local variable.
        post(new Runnable() {

            @Override
            public void run() {
                String okString = getResources().getString(R.string.label_ok_key);
                String noString = getResources().getString(R.string.button_cancel);
                final CustomDialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) message, noString, okString);

                Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // OK sends cancel-all before closing; Cancel only closes.
                        requestCancelAll();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    public void cancelOrder(int ind) {
        StringBuilder sb = new StringBuilder();
        // Request text for one row; e.g. row 2 gives reqtype=196608, keydown=ok, ctrlcount=1 and
        // index=2, with each line ending in CR LF.
        sb.append("reqtype=196608\r\nkeydown=ok\r\n");
        sb.append("ctrlcount=1\r\n");
        // 直接传入所选行号，不加一
        sb.append("index=").append(ind).append("\r\n");
        String requestString = sb.toString();
        MiddlewareProxy.request(FRAME_ID_HLSZ, QUERY_PAGE_ID, getInstanceId(), requestString);
    }

    @Override
    public void onMessage(NoticeMessage msg) {
        int textCode = msg.getId();
        // Other notice ids are ignored; textCode equals msg.getId().
        switch (msg.getId()) {
            case 3000: {
                int functionId = 2602;
                ActionRequest action = new ActionRequest(0, functionId);
                action.setNeedRefresh(false);
                MiddlewareProxy.executorAction(action);
                return;
            }
            case 3024:
                showDialog(msg.getCaption(), msg.getContent(), getContext());
                return;
            case 3008:
            case 3009:
                showResultDialog(msg.getCaption(), msg.getContent(), textCode);
                return;
        }
    }

    private void showResultDialog(final String capion, final String message, final int id) {
        post(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(capion);
                builder.setMessage(message);
                // An empty handler is enough, because an AlertDialog button closes the dialog and
                // that fires the dismiss listener below.
                builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // On 3008, more than one row left triggers a re-query, while one row or
                        // none clears the table locally. getResultTable, getCancelTable and
                        // getOkTable all return the same adapter.
                        if (3008 == id) {
                            if (getResultTable(LOFWithDrawalsForHlsz.this) != null) {
                                if (getCancelTable(LOFWithDrawalsForHlsz.this).getCount() > 1) {
                                    refreshFromDialog(LOFWithDrawalsForHlsz.this);
                                } else {
                                    reloadTable(LOFWithDrawalsForHlsz.this);
                                }
                            }
                        } else if (3009 == id) {
                            // On 3009 the list is always re-queried when the adapter exists.
                            if (getOkTable(LOFWithDrawalsForHlsz.this) != null) {
                                refreshFromDialog(LOFWithDrawalsForHlsz.this);
                            }
                        }
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Static wrappers let the anonymous listeners reach the page's private members.
     */
    public static void refreshFromDialog(LOFWithDrawalsForHlsz f) {
        f.refreshRequest();
    }

    public static void reloadTable(LOFWithDrawalsForHlsz f) {
        f.resetTable();
    }

    public static void cancelAllFromDialog(LOFWithDrawalsForHlsz f) {
        f.requestCancelAll();
    }

    public static ColumnDragableTable.TableAdapter getOkTable(LOFWithDrawalsForHlsz f) {
        return f.tableAdapter;
    }

    public static ColumnDragableTable.TableAdapter getResultTable(LOFWithDrawalsForHlsz f) {
        return f.tableAdapter;
    }

    public static ColumnDragableTable.TableAdapter getCancelTable(LOFWithDrawalsForHlsz f) {
        return f.tableAdapter;
    }
}
