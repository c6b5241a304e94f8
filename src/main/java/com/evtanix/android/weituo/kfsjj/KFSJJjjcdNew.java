/*
 * Cancels open-fund orders on the same frame and page as KFSJJjjcd, using a two-step exchange with
 * the middleware. A row tap sends a detail request and remembers the tapped model and index in
 * selectedModel and selectedIndex. A reply notice with code 3024 opens a confirmation dialog built
 * from the server's caption and content. Its OK button sends the cancel request from the
 * remembered row. Any other notice clears the selection, shows the message and refreshes the list.
 */
package com.evtanix.android.weituo.kfsjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import unnamed.CustomDialog;
import unnamed.DialogFactory;
import unnamed.NoticeMessage;
import unnamed.RequestFactory;
import unnamed.RequestPacket;
import unnamed.StuffTableModel;
import unnamed.UiMessage;

/***
 * 开放式基金基金撤单
 */
public class KFSJJjjcdNew extends WeiTuoQueryComponentBase implements WeiTuoQueryComponentBase.OnComponentListItemClickListener {

    /**
     * Shared between onItemClick, receive and the confirmation dialog. A null model or an index of
     * -1 means no row is pending confirmation.
     */
    public StuffTableModel selectedModel = null;
    public int selectedIndex = -1;

    public KFSJJjjcdNew(Context context) {
        super(context);
    }

    public KFSJJjjcdNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.frameId = KFSJJjjcd.CHEDAN_FRAME_ID;
        this.pageId = KFSJJjjcd.CHEDAN_PAGE_ID;
        setOnComponentListItemClickListener(this);
    }

    @Override
    public void onItemClick(StuffTableModel model, int index) {
        // Taps that isFastClick rejects are dropped, so neither a detail request nor a change of
        // selection happens.
        if (!isFastClick()) {
            requestDetail(model, index);
            // Stored after the request call; the OK handler reads these later to build the cancel
            // request.
            this.selectedModel = model;
            this.selectedIndex = index;
        }
    }

    private void requestDetail(StuffTableModel model, int index) {
        RequestPacket packet = RequestFactory.create(ParamEnum.Reqctrl, "2025");
        packet.put(2606, model.getValueById(index, 2606));//基金代码
        packet.put(2607, model.getValueById(index, 2607));//基金简称
        // The operation column id comes from a resource integer rather than a literal, but it is
        // still sent under key 2201.
        packet.put(2201, model.getValueById(index, getResources().getInteger(R.integer.kfsjj_cd_dialog_operation_id)));
        packet.put(2624, model.getValueById(index, 2624));//委托金额   
        packet.put(2625, model.getValueById(index, 2625));//委托份额
        MiddlewareProxy.request(frameId, KFSJJjjcd.CHEDAN_PAGE_ID, getInstanceId(), packet.build());
    }

    @Override
    public void receive(UiMessage message) {
        if (message instanceof NoticeMessage) {
            final NoticeMessage notice = (NoticeMessage) message;
            // Code 3024 leaves the selection intact so the confirmation's OK button can still read
            // the row.
            if (notice.getCode() == 3024) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        showConfirmDialog(notice.getCaption(), notice.getContent());
                    }
                });
            } else {
                // Any other notice ends the pending cancel, so the old row cannot be submitted
                // later.
                this.selectedModel = null;
                this.selectedIndex = -1;
                post(new Runnable() {

                    @Override
                    public void run() {
                        showMessageDialog(notice.getCaption(), notice.getContent());
                    }
                });
                // The list is re-queried at once, while the message dialog is only queued with
                // post.
                request();
            }

        } else {
            super.receive(message);
        }
    }

    private void showMessageDialog(String title, String content) {
        final CustomDialog dialog = DialogFactory.createDialog(getContext(), title, content,
                getResources().getString(R.string.button_ok));
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    } 

    /**
     * 确认撤单的提示框
     */
    private void showConfirmDialog(String title, String content) {
        String okBtnText = getResources().getString(R.string.button_ok);
        String cancelText = getResources().getString(R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) content, cancelText, okBtnText);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);

        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the selection was cleared by another notice or by Cancel, OK only closes the
                // dialog.
                if (selectedModel != null && selectedIndex != -1) {
                    RequestPacket packet = RequestFactory.create(ParamEnum.Reqctrl, "2026");
                    // The four values are read from the remembered row when OK is pressed, not
                    // when the row was tapped.
                    packet.put(36615, selectedModel.getValueById(selectedIndex, 2606));//基金代码
                    packet.put(2942, selectedModel.getValueById(selectedIndex, 2135));
                    packet.put(2141, selectedModel.getValueById(selectedIndex, 2139));
                    packet.put(3880, selectedModel.getValueById(selectedIndex, 2623));
                    MiddlewareProxy.request(frameId, KFSJJjjcd.CHEDAN_PAGE_ID, getInstanceId(), packet.build());
                }
                dialog.dismiss();
            }
        });

        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the selection here means a later 3024 notice opens a dialog whose OK
                // sends nothing.
                selectedModel = null;
                selectedIndex = -1;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
