/*
 * A date-range query screen built on the shared date-query base component. It fixes its frame and
 * page ids, tags every outgoing request with the value "hlt" under key 2109, and puts a refresh
 * image in the title bar whose click re-runs the query through requestRefresh.
 */
package com.evtanix.android.weituo.hlt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBaseDate;
import com.evtanix.plat.android.R;

import unnamed.RequestPacket;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

public class HLTLsCjQuery extends WeiTuoQueryComponentBaseDate
{
    public HLTLsCjQuery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    public HLTLsCjQuery(Context context)
    {
        super(context);
        init();
    }
    
    private void init()
    {
        // Both constructors call this after super, so these ids overwrite whatever the base
        // constructor left in the inherited fields.
        FRAME_ID = 2611;
        PAGE_ID = 20509;
    }
    
    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct titleStruct = new TitleStruct();
        View refresh = ViewFactory.createView(getContext(), R.drawable.hk_refresh_img);
        refresh.setTag("hexintj_shuaxin");
        refresh.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View view)
            {
                requestRefresh();
            }
        }); 
        titleStruct.setRightView(refresh);
        return titleStruct;
    }

    @Override
    public void appendRequestParams(RequestPacket packet)
    {
        packet.put(2109, "hlt");
    }
}
