/*
 * When run, shows a cancel/OK confirmation dialog for a RzrqAdjustmentRzed page, which posts it
 * from showDialog. OK sends the owner's adjustment packet through MiddlewareProxy under
 * FUNC_ID_EDTZ and closes the dialog, while Cancel only closes it. What is submitted is built from
 * the owner's state at the moment OK is pressed, not from the content string shown here.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.CustomDialog;
import unnamed.DialogFactory;

public class RzedConfirmDialog implements Runnable {
    private final RzrqAdjustmentRzed owner;

    private final String title;

    private final String content;

    /**
     * Sent as the second request argument on OK; the owner passes DIALOG_ID_CONFIRM (20034), equal
     * to its REQUEST_ID_EDTZ.
     */
    private final int dialogId;

    public RzedConfirmDialog(RzrqAdjustmentRzed owner, String title, String content, int messageId) {
        this.owner = owner;
        this.title = title;
        this.content = content;
        this.dialogId = messageId;
    }

    @Override
    public void run() {
        final CustomDialog dialog = DialogFactory.create(owner.getContext(), title, (CharSequence) content, owner.getResources().getString(R.string.cacel), owner.getResources().getString(R.string.ok_str));
        // A null dialog means nothing is shown and no request can be sent from this confirmation.
        if (dialog == null) {
            return;
        }
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new ConfirmClickListener(dialog));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener(dialog));
        dialog.show();
    }

    private class ConfirmClickListener implements View.OnClickListener {
        private final Dialog dialog;

        private ConfirmClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // submits the adjusted quota
            MiddlewareProxy.request(RzrqAdjustmentRzed.FUNC_ID_EDTZ, dialogId, owner.getInstanceId(),
                    owner.getEdRequestText());
            // Dismissed immediately after the request is handed to MiddlewareProxy; no reply is
            // awaited here.
            dialog.dismiss();
        }
    }

    private class CancelClickListener implements View.OnClickListener {
        private final Dialog dialog;

        private CancelClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
