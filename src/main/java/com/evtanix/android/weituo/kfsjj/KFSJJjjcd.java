/*
 * Shows open-fund orders as a queryable list on a fixed frame and page, and cancels one of them. A
 * tap on a row maps the list position to a table row and copies that row's columns into an
 * OrderItem. The OrderItem is handed to ConfirmRunnable through post. On OK, requestConfirm sends
 * a hand-built control string to the middleware. Notices coming back are shown in a dialog, and
 * the list is queried again only when the notice code is TEXTSTRUCT_ID_SUCESS.
 */
package com.evtanix.android.weituo.kfsjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.CustomDialog;
import unnamed.DialogFactory;
import unnamed.DispatchOption;
import unnamed.MessageBuilder;
import unnamed.NoticeMessage;
import unnamed.PageComponent;
import unnamed.StuffTableModel;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

public class KFSJJjjcd extends WeiTuoQueryComponentBase implements PageComponent, DispatchOption, AdapterView.OnItemClickListener {
    public static final int CHEDAN_FRAME_ID = 2604;
    public static final int CHEDAN_PAGE_ID = 2031;

    public static final int TEXTSTRUCT_ID_SUCESS = 3006;
    /**
     * The four fragments are joined in order by requestConfirm, each followed by one OrderItem
     * value, giving four ctrlid/ctrlvalue pairs to match ctrlcount=4.
     */
    public static final String CHEDAN_REQUEST_1 = "reqctrl=2026\nctrlcount=4\nctrlid_0=36676\nctrlvalue_0=";
    public static final String CHEDAN_REQUEST_2 = "\nctrlid_1=2942\nctrlvalue_1=";
    public static final String CHEDAN_REQUEST_3 = "\nctrlid_2=2141\nctrlvalue_2=";
    public static final String CHEDAN_REQUEST_4 = "\nctrlid_3=3880\nctrlvalue_3=";

    public KFSJJjjcd(Context context) {
        this(context, null);
    }

    public KFSJJjjcd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Set after super.onFinishInflate so the ids are in place before request() uses frameId
        // and pageId.
        this.frameId = CHEDAN_FRAME_ID;
        this.pageId = CHEDAN_PAGE_ID;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View refreshImage = ViewFactory.createRefreshView(getContext(), R.drawable.hk_refresh_img);
        titleStruct.setRightView(refreshImage);
        // The factory may return no view; the title is then returned without a refresh action.
        if (refreshImage != null) {
            refreshImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    request();
                }

            });
        }
        return titleStruct;
    }

    @Override
    public void onNoticeMessage(NoticeMessage noticeMessage) {
        showDialog(noticeMessage);
    }

    private void showDialog(final NoticeMessage message) {
        String revise_notice = getResources().getString(R.string.revise_notice);
        
        final String str = message.getContent();
        final int code = message.getCode();
        
        final CustomDialog dialog = DialogFactory.createDialog(getContext(), revise_notice, str, "确定");
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only this code triggers a re-query; any other notice is just shown and
                // dismissed.
                if(code == TEXTSTRUCT_ID_SUCESS){
                    request();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StuffTableModel model = this.model;
        if (model != null) {
            int startIndex = model.firstIndex;
            // Only positions inside the loaded window [firstIndex, firstIndex + rowCount) are
            // handled. After that check, prefix rows are subtracted: with firstIndex 0, rowCount
            // 10 and a prefix count of 1, position 3 reads table row 2.
            if (position >= startIndex && position < startIndex + model.rowCount) {
                int headerCount = model.getPrefixCount();
                if (headerCount > 0) {
                    position -= headerCount;
                }
                showConfirmDialog(getItemData(this.model, position));
            }
        }
    }

    /**
     * Returns null only for a null model; otherwise each field is whatever getValueById gives for
     * that column id at the row.
     */
    public OrderItem getItemData(StuffTableModel model, int row) {
        if (model == null) {
            return null;
        }
        OrderItem item = new OrderItem();
        item.fundCode = model.getValueById(row, 2606); // 基金代码 

        item.fundName = model.getValueById(row, 2607); // 基金名称

        // Read from the same column id that KFSJJjjcdNew sends as 2201 in its detail request.
        item.operation    = model.getValueById(row, 2201); // 操作 
        item.accountId  = model.getValueById(row, 2135);
        item.secuAccount = model.getValueById(row, 2139);
        item.tradeSeq = model.getValueById(row, 2623);
        item.entrustAmount = model.getValueById(row, 2624); // 委托金额 
        item.entrustShares = model.getValueById(row, 2625); // 委托份额 
        
        return item;
    }

    public void showConfirmDialog(OrderItem orderItem) {
        // A null item from getItemData ends here, so no dialog is queued.
        if (orderItem == null) {
            return;
        }
        post(new ConfirmRunnable(this, orderItem));
    }

    public void requestConfirm(OrderItem orderItem) {
        // StringBuffer.append writes a null field as the text "null", so the request is built even
        // when a column is missing.
        StringBuffer sb = new StringBuffer();
        sb.append(CHEDAN_REQUEST_1).append(orderItem.fundCode); //{基金代码} 
        sb.append(CHEDAN_REQUEST_2).append(orderItem.accountId);
        sb.append(CHEDAN_REQUEST_3).append(orderItem.secuAccount);
        sb.append(CHEDAN_REQUEST_4).append(orderItem.tradeSeq);
        MiddlewareProxy.request(CHEDAN_FRAME_ID, CHEDAN_PAGE_ID, getInstanceId(), sb.toString());
    }

    public static class OrderItem {
        public String fundCode;
        public String fundName;
        public String operation;
        public String accountId;
        public String secuAccount;
        public String tradeSeq;
        public String entrustAmount; // 委托金额 
        public String entrustShares; // 委托份额 
        


        public OrderItem() {
        }

        /**
         * Exact, case-sensitive match against each entry. The result is false for a null
         * operation, a null array or an empty array.
         */
        public boolean matchesOperation(String[] expecteds) {
            if (operation == null || expecteds == null) {
                return false;
            }
            if (expecteds.length == 0) {
                return false;
            }
            for (String str : expecteds) {
                if (operation.equals(str)) {
                    return true;
                }
            }
            return false;
        }
 
    }

    /**
     * Static bridge so ConfirmRunnable can reach the private builder through a component
     * reference.
     */
    public static CharSequence buildConfirmText(KFSJJjjcd component, OrderItem orderItem) {
        return component.buildConfirmMessage(orderItem);
    }

    private CharSequence buildConfirmMessage(OrderItem orderItem) {
        MessageBuilder.Builder messageBuilder = new MessageBuilder.Builder().add("基金代码", orderItem.fundCode).add("基金名称",
                orderItem.fundName).add("操作", orderItem.operation);
        String entrustAmount = orderItem.entrustAmount;
        String entrustShares = orderItem.entrustShares;
        // A share or amount row is highlighted only when its value parses above zero. The fallback
        // passed is 0.0, so "500.00" is highlighted while "0" or unparseable text is not.
        return messageBuilder.addHighlighted("委托份额", entrustShares, HexinUtils.parseDoubleDefault(entrustShares, 0.0) > 0)
                      .addHighlighted("委托金额", entrustAmount, HexinUtils.parseDoubleDefault(entrustAmount, 0.0) > 0)
                      .addText("你是否确认以上委托?")
                      .build();
    }



}
