/*
 * Shows a draggable trade table whose page id is picked from the runtime action data, and answers
 * two notice ids with dialogs. parseRuntimeParam sets the inherited PAGE_ID and, for one index
 * only, enables row clicks; onItemClick checks that same PAGE_ID before sending a request for the
 * tapped row. Reply notices 3008 and 3024 get dialogs here and all others go to the parent
 * handler.
 */
package com.evtanix.android.component.huaxin.lcsj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.view.base.WeiTuoColumnDragableView;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.NoticeMessage;

public class LCSJDRWT extends WeiTuoColumnDragableView {

    /**
     * Page ids sent with requests; PAGE_ID_LCSJ_CD is used only by the confirm button of notice
     * 3024.
     */
    public static final int PAGE_ID_LCSJ_DRWT = 22370;
    public static final int PAGE_ID_LCSJ_KCWT = 22371;
    public static final int PAGE_ID_LCSJ_DRCJ = 22373;
    public static final int PAGE_ID_LCSJ_CD =22372;

    public LCSJDRWT(Context context) {
        super(context);
    }

    public LCSJDRWT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(ActionData actionData) {
        super.parseRuntimeParam(actionData);
        // Only action type 5 is handled; its data must be an Integer, since a null would fail when
        // unboxed. Indices other than the three below keep whatever PAGE_ID the parent set.
        if (actionData != null && actionData.getType() == 5) {
            int index = (Integer) actionData.getData();
            if (index == 3682) {
                PAGE_ID = PAGE_ID_LCSJ_DRWT;
            } else if (index == 3683) {
                PAGE_ID = PAGE_ID_LCSJ_DRCJ;
            } else if (index == 3684) {
                PAGE_ID = PAGE_ID_LCSJ_KCWT;
                // Row clicks are wired only for this page, matching the guard in onItemClick.
                getListView().setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void handleTextDataReply(NoticeMessage message) {
        int id = message.getId();
        switch (id) {
            case 3008:
                AlertDialog dia = new AlertDialog.Builder(getContext()).setTitle(
                        getResources().getString(R.string.revise_notice)).setMessage(
                        message.getContent()).setPositiveButton(getResources().getString(R.string.ok_str),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // The reload through request0 runs on every dismissal, whether by the button or by
                // back or an outside touch.
                dia.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        request0();
                    }
                });
                dia.show();
                break;

            case 3024:
                // 冲单显示
                AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(
                        getResources().getString(R.string.revise_notice)).setMessage(
                        message.getContent()).setPositiveButton(getResources().getString(R.string.ok_str),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming sends an empty request to page 22372; cancelling only
                                // closes the dialog.
                                request0(PAGE_ID_LCSJ_CD,"");
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getResources().getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                break;
            default:
                super.handleTextDataReply(message);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Clicks are ignored unless this view is on page 22371.
        if (PAGE_ID != PAGE_ID_LCSJ_KCWT) {
            return;
        }
        // For position 2 the body is reqtype=196608, keydown=ok, ctrlcount=1 and index=2, joined
        // by the line breaks shown, and it is sent to page 22374.
        String value = "reqtype=196608" + "\nkeydown=ok\n" + "ctrlcount=1\r\n" + "index=" + position + "\r\n";
        request0(22374, value);
    }
}
