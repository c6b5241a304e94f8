/*
 * Shows a list of orders that can be cancelled and sends a cancel request for the row the user
 * taps. The list is fetched through MiddlewareProxy whenever the page comes to the foreground and
 * when the title bar refresh button is pressed. Item taps pass a static debounce check before the
 * row index is sent. Replies arrive as NoticeMessages and are handled by id: 3008 and 3009 open a
 * result dialog whose dismissal reloads the list, 3024 opens a confirmation dialog whose OK sends
 * a follow-up request, 3000 runs a fixed action, and any other message with content is shown in an
 * error view that takes the list's place.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.ActionRequest;
import unnamed.DialogFactory;
import unnamed.NoticeMessage;
import unnamed.PageIdProvider;
import unnamed.RuntimeDataManager;
import unnamed.StockInfo;
import unnamed.TipViewHelper;
import unnamed.TitleBarBuilder;
import unnamed.TitleStruct;

public class WithDrawalsQs extends WeiTuoQueryComponentBase {
    public static final String TAG = "WithDrawals";

    @Override
    public void request() {
    }

    /**
     * Frame and page ids for MiddlewareProxy.request: the list is fetched with LIST_FRAME_ID and
     * LIST_PAGE_ID, and cancelOrder also uses LIST_FRAME_ID, paired with CANCEL_PAGE_ID.
     */
    public static final int LIST_FRAME_ID = 2683;
    public static final int LIST_PAGE_ID = 20510;

    public static final int CANCEL_PAGE_ID = 20511;
    /**
     * The confirmed cancel in sendCancelRequest pairs CANCEL_FRAME_ID with CANCEL_REQUEST_PAGE_ID.
     */
    public static final int CANCEL_FRAME_ID = 2619;
    public static final int CANCEL_REQUEST_PAGE_ID = 20512;

    /**
     * Static, so all instances share one debounce window: a tap on one instance can block a tap on
     * another within CLICK_INTERVAL_MS.
     */
    public static long sLastClickTime;

    public static final int CLICK_INTERVAL_MS = 700;
    /**
     * Set only by parseRuntimeParam and read by refreshRequest to choose the filtered list
     * request; nothing here sets it back to false.
     */
    public boolean mFilterByCtrl;

    /**
     * Stays null until onFinishInflate, so every use checks for null first.
     */
    public TipViewHelper mEmptyTipView; // 无数据及错误提示视图

    /**
     * Kept as a field so that onRemove can release the builder that getTitleStruct configured.
     */
    public TitleBarBuilder mTitleBuilder = new TitleBarBuilder();


    public WithDrawalsQs(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WithDrawalsQs(Context context) {
        super(context);
    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.weituo_no_chedan_data);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Turns on the refresh button and wires it to refreshRequest, so the title bar reloads the
        // list the same way onForeground does.
        mTitleBuilder.setRefreshVisible(true);
        TitleBarBuilder.OnRefreshClickListener rightClickListener = new TitleBarBuilder.OnRefreshClickListener() {
            @Override
            public void onRefreshClick(View view) {
                refreshRequest();
            }
        };
        mTitleBuilder.setOnRefreshClickListener(rightClickListener);
        mTitleBuilder.setTitle((String) null);
        return PageIdProvider.toTitleStruct(mTitleBuilder.buildTitleView(getContext(), null));
    }

    /**
     * 两次点击间隔小于 CLICK_INTERVAL_MS 时视为重复点击
     */
    @Override
    public Boolean isFastClick() {
        // Only accepted clicks update sLastClickTime, so the window counts from the last accepted
        // click. Example: last accepted at 1000 ms, a tap at 1500 ms gives 500 < 700 and is
        // rejected, and a tap at 1800 ms gives 800 and is accepted and stored. An interval of zero
        // or less counts as not fast. The initial value of 0 makes the first tap pass.
        long currentClickTime = System.currentTimeMillis();
        long interval = currentClickTime - sLastClickTime;
        if (0 < interval && interval < CLICK_INTERVAL_MS) {
            return true;
        }
        sLastClickTime = currentClickTime;
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The base class's no-data view is hidden because this component shows errors through
        // mEmptyTipView instead.
        getmNoDataTipsView().setVisibility(View.GONE);
        mEmptyTipView = new TipViewHelper(getContext());
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Reloads the list each time the page becomes visible, so the rows reflect orders
        // cancelled elsewhere.
        refreshRequest();
    }

    @Override
    public void handleNoticeMessage(NoticeMessage message) {
        // The local named caption holds the message id, not its caption text.
        int caption = message.getId();
        switch (caption) {
            case 3008:
            case 3009:
                // The id is passed on so that closing the dialog knows to reload the list.
                showResultDialog(message.getCaption(), message.getContent(), caption);
                break;
            case 3000:
                ActionRequest req = new ActionRequest(0, 2602);
                // The action is marked not recordable before it is handed to MiddlewareProxy.
                req.setRecordable(false);
                MiddlewareProxy.executorAction(req);
                break;
            case 3024:
                showCancelDialog(message);
                break;
            default:
                // A message with null or empty content is ignored.
                if (message.getContent() != null && !"".equals(message.getContent())) {
                    showErrorTips(true, message.getContent());
                }
                break;
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // pos is the adapter position and is sent unchanged as the row index of the cancel
        // request.
        if (!isFastClick()) {
            cancelOrder(pos);
        }
    }

    /**
     * 撤单确认对话框
     *
     * @param message
     */
    private void showCancelDialog(NoticeMessage message) {
        // Without a message or without content text, no dialog is shown.
        if (message == null) {
            return;
        }
        final String value = message.getContent();
        if (value == null) {
            return;
        }
        final String testtext = value;
        String ok = getResources().getString(R.string.label_ok_key);
        String no = getResources().getString(R.string.button_cancel);
        // The cancel label is passed before the OK label, and the message content is the dialog
        // body.
        final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), "撤单确认", testtext, no, ok);
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    // The request is sent before the dialog is dismissed, so a tap on OK always
                    // sends it.
                    sendCancelRequest();
                    dialog.dismiss();
                }
            }

        });
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        });
        dialog.show();
    }

    /**
     * 撤单抛packet
     */
    private void sendCancelRequest() {
        // The follow-up request carries a fixed reqctrl parameter and no row data.
        MiddlewareProxy.request(CANCEL_FRAME_ID, CANCEL_REQUEST_PAGE_ID, getInstanceId(), "reqctrl=4630");
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Releases the title builder and hides the tip view, if it was ever created, when the page
        // is removed.
        mTitleBuilder.release();
        if (mEmptyTipView != null) {
            mEmptyTipView.dismiss();
        }
    }

    /**
     * parse Runtime Param
     *
     * @param runtimeParam
     */
    @Override
    public void parseRuntimeParam(ActionData runtimeParam) {
        if (runtimeParam != null) {
            // For type 5 the data must be an Integer, because it is unboxed by a cast. Only the
            // value 4643 turns on filtering.
            if (runtimeParam.getType() == 5) {
                int ctrlId = (Integer) runtimeParam.getData();
                if (ctrlId == 4643) {
                    mFilterByCtrl = true;
                }
            }
            // When StockInfo data is passed, the runtime stock info is cleared rather than used.
            if (runtimeParam.getData() instanceof StockInfo) {
                RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (dataManager != null) {
                    dataManager.setStockInfo((StockInfo) null);
                }
            }
        }
    }

    /**
     * 请求list数据
     */
    public void refreshRequest() {
        if (mFilterByCtrl) {
            // The filtered request sends one control condition as CRLF-separated key=value lines.
            // The unfiltered request sends no parameters.
            MiddlewareProxy.request(LIST_FRAME_ID, LIST_PAGE_ID, getInstanceId(), "ctrlcount=1\r\nctrlid_0=2109\r\nctrlvalue_0=gznhg");
        } else {
            MiddlewareProxy.request(LIST_FRAME_ID, LIST_PAGE_ID, getInstanceId(), null);
        }
    }

    /**
     * 撤单
     *
     * @param pos
     */

    public void cancelOrder(int pos) {
        // The parameters are CRLF-separated key=value lines ending with the tapped row; for
        // example, pos 3 gives the line "index=3".
        MiddlewareProxy.request(LIST_FRAME_ID, CANCEL_PAGE_ID, getInstanceId(), "reqtype=196608\r\nkeydown=ok\r\nctrlcount=1\r\nindex=" + pos + "\r\n");
    }

    /**
     * 展示错误提示
     *
     * @param isError
     * @param str
     */
    @Override
    public void showErrorTips(boolean isError, String str) {
        super.showErrorTips(isError, str);
        // On an error, the base no-data view and the list are hidden and the tip view is shown in
        // the list's parent with the message text. If mEmptyTipView is still null, only the base
        // class handles the call.
        if (isError) { // 显示错误提示视图
            if (mEmptyTipView != null) {
                getmNoDataTipsView().setVisibility(GONE);
                mEmptyTipView.setTipText(str);
                mEmptyTipView.updateVisibility((ViewGroup) getListView().getParent(), isError);
                getListView().setVisibility(GONE);
            }
        } else {
            // When there is no error, the tip view is hidden, if it exists, and the list is always
            // made visible again.
            if (mEmptyTipView != null) {
                mEmptyTipView.updateVisibility((ViewGroup) getListView().getParent(), isError);
            }
            getListView().setVisibility(VISIBLE);
        }
    }

    /**
     * 展示dialog窗口
     *
     * @param title
     * @param message
     */
    private void showResultDialog(String title, String message, final int code) {
        final String mTitle = title;
        final String mMessage = message;
        // The dialog is built inside a Runnable posted to this view's UI thread queue, not within
        // the caller's own call.
        post(new Runnable() {

            @Override
            public void run() {
                String ok = getResources().getString(R.string.button_ok);
                final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), mTitle, mMessage, ok);

                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // With more than one row, only a new list request is sent. With one row or
                        // none, the adapter is also told at once to redraw its current data.
                        if ((3008 == code || 3009 == code) && mDataAdapter != null) {
                            if (mDataAdapter.getCount() > 1) {
                                refreshRequest();
                            } else {
                                //更新界面
                                refreshRequest();
                                notifyDataChanged();
                            }
                        }
                    }
                });
                dialog.show();

            }
        });
    }

    private void notifyDataChanged() {
        // Assumes mDataAdapter is non-null; its only caller checks for that first.
        mDataAdapter.notifyDataSetChanged();
    }
}
