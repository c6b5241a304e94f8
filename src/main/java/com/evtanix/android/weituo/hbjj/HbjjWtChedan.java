/*
 * Money-fund order cancellation list under frame 3014. Tapping a row sends that row's position as
 * a cancel request to CONFIRM_PAGE_ID, and rapid double taps are ignored. An incoming notice whose
 * caption matches the data-title string opens a one-button dialog that reloads PAGE_ID. Any other
 * notice opens a two-button dialog whose OK sends a query to page 20411.
 */
package com.evtanix.android.weituo.hbjj;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ConfirmDialogs;
import unnamed.DialogFactory;
import unnamed.NoticeDialog2;
import unnamed.NoticeMessage;
import unnamed.RequestFactory;
import unnamed.RequestPacket;

/**
 * 货币基金，委托撤单
 */
public class HbjjWtChedan extends WeiTuoQueryComponentBase 
{
    // 基金委托撤单
    public static final int FRAME_ID = 3014;
    /** 基金委托撤单 */
    public static final int PAGE_ID = 20409;
    /** 基金委托撤单（撤单页面） */
    public static final int CONFIRM_PAGE_ID = 20410;

	public HbjjWtChedan(Context context) {
		this(context, null);
	}

	public HbjjWtChedan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Assigned after super.onFinishInflate, replacing whatever frame and page values the base
        // class holds by then.
        frameId = FRAME_ID;
        pageId = PAGE_ID;
    }

	@Override
	public void onNoticeMessage(NoticeMessage notice) {
		String caption = notice.getCaption();
		String content = notice.getContent();
		String returnMsgTitle = getResources().getString(R.string.kfsjj_text_data_title);
		// A caption equal to kfsjj_text_data_title gets the single-button dialog that reloads the
		// page; any other caption gets the two-button dialog.
		if (returnMsgTitle.equals(caption)) {
			showRetMsgDialog(notice.getContent());
		} else {
			showDialog(caption, content, getContext());
		}
	}

	/**
	 * 请求撤单
	 * @param position 列表行位置
	 */
    private void requestCancel(int position) {
        // 双击处理
        if (HexinUtils.isDoubleClick()) {
            // A second tap inside HexinUtils' double-click window sends nothing.
            return;
        }
        RequestPacket requestPacket = RequestFactory.create();
        // Only the row position goes in, under id 36761; no row data is read here.
        requestPacket.put(36761, position);
        MiddlewareProxy.request(FRAME_ID, CONFIRM_PAGE_ID, getInstanceId(), requestPacket.build());
    }

    /**
     * 请求查询
     */
    private void requestQuery() {
        String params = "reqctrl=4630";
        // Sends the fixed reqctrl=4630 string to page 20411; showDialog's OK button is its only
        // caller.
        MiddlewareProxy.request(FRAME_ID, 20411, getInstanceId(), params);
    }
    
    /**
     * 底部提示
     */
    @Override
    public String getNoDataTipStr() {
        return this.getResources().getString(R.string.weituo_no_chedan);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		requestCancel(position);
	}

	/**
     * 请求显示页面数据
     */
    private void requestPageData() {
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, getInstanceId(), "");
    }
    
	public void showDialog(final String title, final String content,
			final Context mContext) {
		String okMsg = getResources().getString(R.string.ok_str);
		String cancelMsg = getResources().getString(R.string.button_cancel);
		final NoticeDialog2 dialog = DialogFactory.createDialog(getContext(),
				title, (CharSequence) content, cancelMsg, okMsg);
		final Dialog tempDialog = dialog;
		Button okBtn = (Button) tempDialog.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // OK sends the query before closing; cancel just closes.
                requestQuery();
				if (tempDialog != null) {
					tempDialog.dismiss();
				}
			}
		});
		Button cancelBtn = (Button) tempDialog.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tempDialog != null) {
					tempDialog.dismiss();
				}
			}
		});
		dialog.show();
	}
	
    /**
     * 弹出对话框
     *
     * @param msg 撤单返回消息
     */
	public void showRetMsgDialog(String msg) {
		ConfirmDialogs.show(getContext(), msg,
				(dialog, which) -> {
					// Reloads the list from PAGE_ID before dismissing.
					requestPageData();
					dialog.dismiss();
				});
	}

}
