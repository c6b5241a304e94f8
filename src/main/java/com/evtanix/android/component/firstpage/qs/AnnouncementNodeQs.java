/*
 * Home-page node that turns announcement JSON from its node data into modal popup dialogs.
 * onDataReceived parses the list and posts showDialog one second later for each entry of type 0.
 * showDialog filters by version, time window and pop frequency, builds the dialog, and hands it to
 * the TipDialogFactory priority queue. Frequency state lives in SharedPreferences and, for pop
 * type 1, also in the runtime manager's set of shown ids.
 */
package com.evtanix.android.component.firstpage.qs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.android.component.datamodel.AnnouncementDataModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.DateUtil;
import unnamed.DialogFactory;
import unnamed.JsonUtils;
import unnamed.NodeData;
import unnamed.NodeDataListener;
import unnamed.PriorityDialog;
import unnamed.RuntimeDataManager;
import unnamed.SharedPrefsUtil;
import unnamed.TipDialogFactory;
import unnamed.UrlParamParser;
import unnamed.VersionUtil;
import unnamed.ViewPostUtil;

public class AnnouncementNodeQs extends AbsFirstpageNodeQs {
    public AnnouncementNodeQs(Context context) {
        super(context);
    }

    public AnnouncementNodeQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDataReceived(NodeData nodeData, NodeDataListener nodeDataListener) {
        if (nodeData != null) {
            showAnnouncements(nodeData.rawData);
        }
    }

    /**
     * Refreshes and node events don't re-run the announcement logic.
     */
    @Override
    public void onDataRefresh(NodeData nodeData, NodeDataListener nodeDataListener) {

    }

    @Override
    public void onNodeEvent(Object obj) {

    }

    public void showAnnouncements(String str) {
        if (!TextUtils.isEmpty(str)) {
            // A null parse result skips everything, and entries of any type other than 0 are
            // ignored.
            final List<AnnouncementDataModel> jsonData = JsonUtils.parseList(str, AnnouncementDataModel.class);
            if (jsonData != null) {
                for (final AnnouncementDataModel model : jsonData) {
                    switch (model.type) {
                        case 0:
                            // Each qualifying announcement gets its own delayed post, so several
                            // of them each queue a dialog.
                            ViewPostUtil.postDelayed(this, new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(model);
                                }
                            }, 1000);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    public void showDialog(final AnnouncementDataModel model) {
        // The frequency check runs last because shouldShowPopup records the showing as a side
        // effect; running it before the version or time checks would use up an announcement that
        // is then filtered out.
        if (!isVersionValid(model.minVersion, model.androidVersion)) { // 版本号合法性判断
            return;
        }
        if (!isInTimeRange(model.startTime, model.endTime)) { // 公告时间范围判断
            return;
        }
        if (!shouldShowPopup(model.popType, model.id)) { // 是否可以弹窗判断
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.component_firstpage_announcement_dialog_view, null);
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(model.content);

        TextView title = view.findViewById(R.id.dialog_title);
        title.setText(model.title);

        // Without button text, the layout's default label stays.
        if (!TextUtils.isEmpty(model.buttonText)) {
            TextView okBtnTv = view.findViewById(R.id.ok_btn);
            okBtnTv.setText(model.buttonText);
        }

        final CheckBox checkBox = view.findViewById(R.id.cb_no_show);
        // The don't-show-again checkbox is offered only for pop type 1, the only type the dismiss
        // handler reads it for.
        if (model.popType == 1) {
            checkBox.setVisibility(View.VISIBLE);
        }
        final Dialog dialog = DialogFactory.createDialog(getContext(), view);

        // A null dialog shows nothing, though the frequency record was already written above.
        if (dialog != null) {
            // jumpFlag 1 removes the cancel button and its spacer, leaving OK as the only way out
            // because the dialog can't be cancelled.
            if (model.jumpFlag == 1) {
                dialog.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
                dialog.findViewById(R.id.v_btn_space).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is opened only when the current page is neither 2052 nor 2050; the
                    // dialog is dismissed either way.
                    if (!TextUtils.isEmpty(model.buttonUrl)) {
                        int currentPageId = MiddlewareProxy.getCurrentPageId();
                        if (currentPageId != 2052
                                && currentPageId != 2050) {
                            UrlParamParser.handleUrl(model.buttonUrl, "", 2804);
                        }
                    }
                    dialog.dismiss();
                }
            });

            // Back presses and outside touches can't close it, so only the buttons dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Only a PriorityDialog gets the dismiss handling and is queued with priority 1, and
            // TipDialogFactory is notified on every dismissal.
            if (dialog instanceof PriorityDialog) {
                //增加弹窗优先级
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Ticking the box writes today's date for pop type 1, which
                        // shouldShowPopup reads to suppress that id for the rest of the day.
                        if (model.popType == 1 && checkBox.isChecked()) { // 每次显示时的处理
                            SharedPrefsUtil.saveString(SP_NAME_ANNO_DIALOG_EVERYTIME, String.valueOf(model.id),
                                    DateUtil.formatNow("yyyyMMdd"));
                        }
                        TipDialogFactory.getInstance().onDialogDismissed();
                    }
                });
                ((PriorityDialog) dialog).setPriority(1);
                TipDialogFactory.getInstance().addDialog((PriorityDialog) dialog);
            }
        }
    }

    private boolean isVersionValid(String minVersion, String androidVersion) {
        // The minimum version must be met; an empty androidVersion then accepts any version,
        // otherwise that version must match.
        if (VersionUtil.isMinVersionMet(minVersion)) {
            if (TextUtils.isEmpty(androidVersion)) {
                return true;
            }
            return VersionUtil.isVersionMatched(androidVersion);
        }
        return false;
    }

    private boolean isInTimeRange(long startTime, long endTime) {
        long currentTime = DateUtil.getCurrentTime();
        // Both ends are inclusive, and start and end must use the same unit as
        // DateUtil.getCurrentTime.
        return currentTime >= startTime && currentTime <= endTime;
    }


    /**
     * Preference store names for pop types 0, 2 and 1; entries are keyed by the announcement id as
     * a string.
     */
    private static final String SP_NAME_ANNO_DIALOG_ONLYONE = "sp_name_anno_dialog_onlyone";
    private static final String SP_NAME_ANNO_DIALOG_EVERYDAY = "sp_name_anno_dialog_everyday";
    private static final String SP_NAME_ANNO_DIALOG_EVERYTIME = "sp_name_anno_dialog_everytime";

    /**
     * This both checks and records the showing, so a true result already counts as shown.
     */
    private boolean shouldShowPopup(int popType, long id) {
        switch (popType) {
            case 0: { // 仅弹一次
                // Type 0 keeps a persistent flag per id, and the first check sets it, so the popup
                // appears at most once ever.
                boolean isShow = SharedPrefsUtil.getBoolean(SP_NAME_ANNO_DIALOG_ONLYONE, String.valueOf(id), false);
                if (isShow) {
                    return false;
                }
                SharedPrefsUtil.saveBoolean(SP_NAME_ANNO_DIALOG_ONLYONE, String.valueOf(id), true);
                return true;
            }
            case 1: {
                // Type 1 is suppressed by date only when the user ticked the checkbox. Otherwise
                // it appears once per app run, tracked in memory, and never when the runtime
                // manager is null.
                String lastShowDate = SharedPrefsUtil.getString(SP_NAME_ANNO_DIALOG_EVERYTIME, String.valueOf(id));
                if (!TextUtils.isEmpty(lastShowDate) && DateUtil.isToday(lastShowDate, false)) {// 今天已显示，直接返回false
                    return false;
                }
                // 内存中记录本次启动周期内是否显示过
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null && !runtimeDataManager.getShownIds().contains(id)) {
                    runtimeDataManager.addShownId(Long.valueOf(id)); // 更新内存中的显示id列表
                    return true;
                }
                return false;
            }
            case 2: // 每天弹一次
                // Type 2 writes today's date at check time, so the popup appears at most once per
                // day; the yyyyMMdd format must match what DateUtil.isToday parses.
                String lastShowDate = SharedPrefsUtil.getString(SP_NAME_ANNO_DIALOG_EVERYDAY, String.valueOf(id));
                if (!TextUtils.isEmpty(lastShowDate) && DateUtil.isToday(lastShowDate, false)) {
                    return false;
                }
                SharedPrefsUtil.saveString(SP_NAME_ANNO_DIALOG_EVERYDAY, String.valueOf(id), DateUtil.formatNow("yyyyMMdd"));
                return true;
            default:
                break;
        }
        // Unknown pop types never show.
        return false;
    }
}
