/*
 * Lists open orders (2683/20510) through the query base. A tapped row sends its position, and
 * every server notice arrives through handleNoticeMessage as a dialog. There, OK on notice 3024
 * sends the confirmation, while OK on any other notice reloads the list, so a result notice leaves
 * the list current.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.DialogFactory;
import unnamed.NoticeMessage;

/**
 * The open-order cancel list: a tapped row asks the server to cancel it (2683/20511), the
 * server's confirm (3024) sends the cancel (2619/20512 reqctrl=4630), the result (3008/3009)
 * reloads the list; the bottom button cancels all.
 */
public class WithDrawals extends WeiTuoQueryComponentBase
{
    public View bottomView;
    public long mLastRequestTime;

    public WithDrawals(Context context)
    {
        super(context);
    }

    public WithDrawals(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WithDrawals(Context context, AttributeSet attrs, int defStyle)
    {
        // The style argument is dropped and the two-argument base constructor is used.
        super(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // The cancel-all button is added after the base class inflates, so it is this layout's
        // last child.
        Button all = new Button(getContext());
        all.setText(R.string.weituo_withdraw_all);
        all.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                requestWithdrawAll();
            }
        });
        bottomView = all;
        addView(bottomView);
    }

    @Override
    public void request()
    {
        refreshRequest();
    }

    public void refreshRequest()
    {
        MiddlewareProxy.request(2683, 20510, getInstanceId(), "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        requestWithdraw(position);
    }

    public void requestWithdraw(int position)
    {
        // The index is the row's zero-based position, so the third row sends "index=2"; the fields
        // are separated by CRLF.
        MiddlewareProxy.request(2683, 20511, getInstanceId(), "reqtype=196608\r\nkeydown=ok\r\nindex=" + position);
    }

    public void requestWithdrawAll()
    {
        // Cancel-all sends its own request straight away, with no confirm on this side; any reply
        // comes back as a notice.
        MiddlewareProxy.request(2619, 20512, getInstanceId(), "reqctrl=2021");
    }

    @Override
    public void handleNoticeMessage(NoticeMessage message)
    {
        final int id = message.getId();
        final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), message.getCaption(),
                message.getContent(), getResources().getString(R.string.button_cancel),
                getResources().getString(R.string.button_ok));
        // Only the confirm notice 3024 offers Cancel; any other notice shows just OK, as a message
        // to read.
        dialog.findViewById(R.id.cancel_btn).setVisibility(id == 3024 ? VISIBLE : GONE);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // The id is captured as final, so the OK button acts on this dialog's notice even
                // if another notice arrives meanwhile.
                if (id == 3024)
                {
                    MiddlewareProxy.request(2619, 20512, getInstanceId(), "reqctrl=4630");
                }
                else
                {
                    refreshRequest();
                }
            }
        });
        dialog.show();
    }
}
