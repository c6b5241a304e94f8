/*
 * When run, shows a cancel/OK confirmation dialog for a RzrqAdjustmentRqed page, which posts it
 * through UiThread.post from showDialog. OK sends the owner's adjustment packet through
 * MiddlewareProxy under FUNC_ID_EDTZ and then closes the dialog, while Cancel only closes it. The
 * packet and instance id are read from the owner when OK is pressed, not taken from the text shown
 * in the dialog.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.CustomDialog;
import unnamed.DialogFactory;

public class RqedConfirmDialog implements Runnable {

    private final RzrqAdjustmentRqed owner;

    private final String title;

    private final String content;

    /**
     * Passed unchanged as the second argument of the submit request; the owner supplies
     * DIALOG_ID_CONFIRM, which has the same value (20034) as REQUEST_ID_EDTZ.
     */
    private final int dialogId;

    public RqedConfirmDialog(RzrqAdjustmentRqed owner, String title, String content, int messageId){
        this.owner = owner;
        this.title = title;
        this.content = content;
        this.dialogId = messageId;
    }

    @Override
    public void run() {
        final CustomDialog dialog = DialogFactory.create(owner.getContext(), title,
                (CharSequence) content, owner.getResources().getString(R.string.cacel),
                owner.getResources().getString(R.string.ok_str));

        // Without a dialog no listeners are attached and the confirm click has no further effect.
        if (dialog == null) {
            return;
        }

        dialog.findViewById(R.id.ok_btn).setOnClickListener(new ConfirmClickListener(dialog));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener(dialog));

        dialog.show();
    }

    private class ConfirmClickListener implements View.OnClickListener {

        private final Dialog dialog;

        private ConfirmClickListener(Dialog dialog){
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // submits the adjusted quota
            MiddlewareProxy.request(RzrqAdjustmentRqed.FUNC_ID_EDTZ, dialogId, owner.getInstanceId(),
                    owner.getEdRequestText());
            // Closed right after the request is handed off; nothing here waits for a reply.
            dialog.dismiss();
        }
    }

    private class CancelClickListener implements  View.OnClickListener {

        private final Dialog dialog;

        private CancelClickListener(Dialog dialog){
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
