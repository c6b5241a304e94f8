/*
 * Lists cancellable LOF orders and sends cancel requests on frame 3129. The table is queried from
 * page 22222. A row tap sends that row's index to page 22223, unless isFastClick reports a rapid
 * repeat, and a confirmed cancel-all goes to page 22224. Server notices drive the rest: 3000 opens
 * function 2602, 3024 asks the user to confirm cancel-all, and 3008 or 3009 show a result whose
 * dismissal re-queries or clears the table. showDialog and onBackground share confirmDialog, so a
 * pending confirmation closes when the page goes to the background.
 */
package com.evtanix.android.weituo.lof;

import android.app.Dialog;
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
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import unnamed.NoticeMessage;
import unnamed.TitleStruct;
import unnamed.UiThread;
import unnamed.ViewFactory;

public class LOFWithDrawals extends WeiTuoQueryComponentBase {
    public static final String TAG = "LOFWithDrawals";
    public static final int CANCEL_ORDER_PAGE_ID = 22223;// 撤单
    public static final int CANCEL_ALL_PAGE_ID = 22224;
    public static final int WITHDRAWAL_FRAME_ID = 3129;// 撤单
    public static final int QUERY_PAGE_ID = 22222;
    /**
     * Set by showDialog on the UI thread and dismissed in onBackground; it holds only the most
     * recent confirmation.
     */
    public Dialog confirmDialog;

    public LOFWithDrawals(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LOFWithDrawals(Context context) {
        super(context);
    }

    /**
     * Empty override, so the base init does nothing for this page.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
    }

    private void requestCancelAll() {
        // The cancel-all request carries no parameters, so its body is empty.
        MiddlewareProxy.request(WITHDRAWAL_FRAME_ID, CANCEL_ALL_PAGE_ID, getInstanceId(), "");
    }

    private void resetTable() {
        tableAdapter.clearData();
        tableAdapter.notifyDataSetChanged();
        // After clearing, shows the no-cancellable-orders tip so the page is not left blank.
        showNoDataTip(true, getNoDataTipStr());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        frameId = WITHDRAWAL_FRAME_ID;
        pageId = QUERY_PAGE_ID;
    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.weituo_no_chedan_data);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        title.setTitle(getResources().getString(R.string.lof_jjcd_title));
        // The refresh image in the title bar re-queries the order list.
        View img = ViewFactory.createView(getContext(), R.drawable.hk_refresh_img);
        img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View paramView) {
                refreshRequest();
            }
        });
        title.setRightView(img);
        return title;
    }

    private void refreshRequest() {
        // A null body re-runs the plain list query on page 22222.
        MiddlewareProxy.request(WITHDRAWAL_FRAME_ID, QUERY_PAGE_ID, getInstanceId(), null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeat taps are dropped, so one tap sends one cancel request.
        if (!isFastClick()) {
            cancelOrder(position);
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    public void showDialog(final String title, final String message, Context context) {
        // Posted so that the dialog is built on the view's UI thread.
        post(new Runnable() {

            @Override
            public void run() {
                String okString = getResources().getString(R.string.label_ok_key);
                String noString = getResources().getString(R.string.button_cancel);
                confirmDialog = DialogFactory.createDialog(getContext(), title, (CharSequence) message, noString, okString);
                // The listeners capture this local copy, so they dismiss this dialog even if
                // confirmDialog is later replaced.
                final Dialog dialog = confirmDialog;

                Button cancelButton = (Button) confirmDialog.findViewById(R.id.cancel_btn);
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                Button okButton = (Button) confirmDialog.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // OK sends the cancel-all request before the dialog closes; Cancel only
                        // closes it.
                        requestCancelAll();
                        dialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });
    }

    public void cancelOrder(int ind) {
        // Builds a one-control request with the row position under control 34816; e.g. position 3
        // gives ctrlcount=1, ctrlid_0=34816 and ctrlvalue_0=3.
        StringBuilder sb = new StringBuilder();
        sb.append("ctrlcount=1\n");
        sb.append("ctrlid_0=34816\n");
        sb.append("ctrlvalue_0=").append(ind).append("\r\n");
        String requestString = sb.toString();
        MiddlewareProxy.request(WITHDRAWAL_FRAME_ID, CANCEL_ORDER_PAGE_ID, getInstanceId(), requestString);
    }

    @Override
    public void onMessage(NoticeMessage msg) {
        int textCode = msg.getId();
        // Notice ids not listed here are ignored.
        switch (msg.getId()) {
            case 3000: {
                int functionId = 2602;
                ActionRequest action = new ActionRequest(0, functionId);
                // Switches to function 2602 without asking it to refresh.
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

    private void showResultDialog(final String title, final String message, final int textCode) {
        UiThread.post(this, new Runnable() {
            @Override
            public void run() {
                DialogUtils.showMessageDialog(
                        getContext(), title, message, null,
                        null, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // On a 3008 notice, more than one row left means a re-query; one
                                // row or none just clears the table and shows the no-data tip. All
                                // three table getters return the same tableAdapter.
                                if (3008 == textCode) {
                                    if (getResultTable(LOFWithDrawals.this) != null) {
                                        if (getCancelTable(LOFWithDrawals.this).getCount() > 1) {
                                            refreshFromDialog(LOFWithDrawals.this);
                                        } else {
                                            reloadTable(LOFWithDrawals.this);
                                        }
                                    }
                                } else if (3009 == textCode) {
                                    // On a 3009 notice the list is always re-queried when the
                                    // adapter exists.
                                    if (getOkTable(LOFWithDrawals.this) != null) {
                                        refreshFromDialog(LOFWithDrawals.this);
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Static wrappers let the anonymous listeners reach the page's private members through the
     * instance.
     */
    public static void refreshFromDialog(LOFWithDrawals f) {
        f.refreshRequest();
    }

    public static void reloadTable(LOFWithDrawals f) {
        f.resetTable();
    }

    public static void cancelAllFromDialog(LOFWithDrawals f) {
        f.requestCancelAll();
    }

    public static ColumnDragableTable.TableAdapter getOkTable(LOFWithDrawals f) {
        return f.tableAdapter;
    }

    public static ColumnDragableTable.TableAdapter getResultTable(LOFWithDrawals f) {
        return f.tableAdapter;
    }

    public static Dialog getConfirmDialog(LOFWithDrawals f) {
        return f.confirmDialog;
    }

    /**
     * Stores the dialog and returns it.
     */
    public static Dialog setConfirmDialog(LOFWithDrawals f, Dialog value) {
        return f.confirmDialog = value;
    }

    public static ColumnDragableTable.TableAdapter getCancelTable(LOFWithDrawals f) {
        return f.tableAdapter;
    }
}
