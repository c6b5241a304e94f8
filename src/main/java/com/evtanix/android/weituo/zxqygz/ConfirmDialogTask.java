/*
 * Shows a two-button confirmation dialog for one row of the owning withdrawal list, and is meant
 * to be posted to that view so it runs on the UI thread. Both buttons call owner.notifyDialogClick
 * with the row position captured at construction, passing true for OK and false for cancel, and
 * then dismiss the dialog. After showing, the dialog is stored in owner.confirmDialog so the owner
 * can close it when it goes to the background.
 */
package com.evtanix.android.weituo.zxqygz;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.CustomDialog;
import unnamed.DialogFactory;

public class ConfirmDialogTask implements Runnable {
    private final String title;
    private final String message;
    private final zxgzWithDrawals owner;
    /**
     * Absolute list position copied when the task is built, so a later change to
     * owner.selectedIndex does not affect this dialog.
     */
    private final int selectedIndex;

    public ConfirmDialogTask(zxgzWithDrawals zxgzWithDrawals, String title, String message, int selectedIndex) {
        owner = zxgzWithDrawals;
        this.title = title;
        this.message = message;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void run() {
        String ok = owner.getResources().getString(R.string.zxqygz_withdrawals_ok_str);
        String cancel = owner.getResources().getString(R.string.button_cancel);
        CustomDialog dialog = DialogFactory.createDialog(
                owner.getContext(), title, message,
                cancel, ok);

        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        // The OK button is looked up by id in the dialog layout and recoloured from the theme.
        okBtn.setTextColor(ThemeManager.getColor(owner.getContext(), R.color.new_red));
        okBtn.setOnClickListener(new OkClickListener(dialog));

        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new CancelClickListener(dialog));
        dialog.show();
        //save confirmDialog
        owner.confirmDialog = dialog;
    }

    class OkClickListener implements View.OnClickListener {
        private final Dialog dialog;

        public OkClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The owner is notified before dismissal, and only a true argument makes it send a
            // request.
            owner.notifyDialogClick(true, selectedIndex);
            dialog.dismiss();
        }
    }

    class CancelClickListener implements View.OnClickListener {
        private final Dialog dialog;

        public CancelClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            owner.notifyDialogClick(false, selectedIndex);
            dialog.dismiss();
        }
    }
}
