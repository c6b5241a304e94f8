/*
 * Shows the cancel-order confirmation dialog for one order row of a KFSJJjjcd list, as a Runnable
 * queued with post from KFSJJjjcd.showConfirmDialog. Its message comes from
 * KFSJJjjcd.buildConfirmText. OK sends the cancel request through requestConfirm and then closes
 * the dialog; Cancel only closes it.
 */
package com.evtanix.android.weituo.kfsjj;

import android.view.View;
import android.widget.Button;

import com.evtanix.android.weituo.kfsjj.KFSJJjjcd.OrderItem;
import com.evtanix.plat.android.R;

import unnamed.CustomDialog;
import unnamed.DialogFactory;

/**
 * 确认撤单的提示框
 */
public class ConfirmRunnable implements Runnable {

    /**
     * The list component that supplies resources, the context, the message text and the request
     * call.
     */
    private final KFSJJjjcd component;
    /**
     * The order row captured at click time, used for both the message and the request.
     */
    private final OrderItem orderItem;

    public ConfirmRunnable(KFSJJjjcd component, OrderItem orderItem) {
        this.component = component;
        this.orderItem = orderItem;
    }

    @Override
    public void run() {
        String title = component.getResources().getString(R.string.kfsjj_jjcd_confirm_title);
        CharSequence message = KFSJJjjcd.buildConfirmText(component, orderItem);
        final CustomDialog dialog = DialogFactory.createDialog(component.getContext(), title, message,
                component.getResources().getString(R.string.button_cancel),
                component.getResources().getString(R.string.button_ok));
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        // The request goes out before dismiss, so the dialog closes only after requestConfirm
        // returns.
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                component.requestConfirm(orderItem);
                dialog.dismiss();
            }
        });
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

}
