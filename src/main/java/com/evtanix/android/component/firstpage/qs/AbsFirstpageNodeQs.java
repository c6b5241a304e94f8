package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.plat.android.R;

import unnamed.ForegroundAware;
import unnamed.NodeData;
import unnamed.NodeDataListener;
import unnamed.PageComponent;
import unnamed.VersionUtil;

/**
 * A node of the first page (FirstPageDynamicQs): it parses its NodeData, possibly off the main
 * thread, and hands the result to notifyNodeDataArrive, which shows it on the main thread. The
 * node kinds name these steps three ways; each name set hands on to the next one here:
 * parseNodeData → onDataReceived, onNodeDataArrive → setNodeData → onNodeEvent,
 * onRequestNodeData → refreshNodeData → onDataRefresh.
 */
public abstract class AbsFirstpageNodeQs extends LinearLayout implements PageComponent, ForegroundAware,
        NodeDataListener
{
    public Handler handler = new Handler(Looper.getMainLooper());
    public NodeData nodeData;
    public boolean fullWidthMode;
    public boolean noMarginMode;
    public boolean disableRoundCorner;
    public int customWidth;
    public int customHeight;

    public AbsFirstpageNodeQs(Context context)
    {
        super(context);
    }

    public AbsFirstpageNodeQs(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Top and bottom padding of the node; a negative offset keeps the layout's. */
    public void setOffsetTopAndBottom(int offset)
    {
        if (offset >= 0)
        {
            setPadding(getPaddingLeft(), offset, getPaddingRight(), offset);
        }
    }

    @Override
    public void notifyNodeDataArrive(final Object parsed)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                onNodeDataArrive(parsed);
            }
        });
    }

    public void parseNodeData(NodeData data, NodeDataListener listener)
    {
        onDataReceived(data, listener);
    }

    public void onDataReceived(NodeData data, NodeDataListener listener)
    {
    }

    public void onNodeDataArrive(Object parsed)
    {
        setNodeData(parsed);
    }

    public void setNodeData(Object parsed)
    {
        onNodeEvent(parsed);
    }

    public void onNodeEvent(Object parsed)
    {
    }

    public void onRequestNodeData(NodeData data, NodeDataListener listener)
    {
        refreshNodeData(data, listener);
    }

    public void refreshNodeData(NodeData data, NodeDataListener listener)
    {
        onDataRefresh(data, listener);
    }

    public void onDataRefresh(NodeData data, NodeDataListener listener)
    {
    }

    /** Whether this app version can open an item that needs the given version (empty: any). */
    public boolean isVersionSupported(String versionCode)
    {
        return VersionUtil.isMinVersionMet(versionCode);
    }

    /** Tells the user the item needs a newer version: the item's own tip, else the default. */
    public void showVersionTip(String tip)
    {
        Toast.makeText(getContext(), TextUtils.isEmpty(tip) ? getResources().getString(R.string.firstpage_node_version_tip) : tip,
                Toast.LENGTH_SHORT).show();
    }

    /** The margin above the node in the first page. */
    public int getNodeTopMargin()
    {
        return 0;
    }

    @Override
    public void notifyThemeChanged()
    {
    }

    @Override
    public void onForeground()
    {
    }

    @Override
    public void onBackground()
    {
    }

    @Override
    public void onRemove()
    {
        handler.removeCallbacksAndMessages(null);
    }
}
