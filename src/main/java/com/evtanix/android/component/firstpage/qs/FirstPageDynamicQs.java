/*
 * Builds the first page's column of nodes from a list fetched off the main thread. requestNodes
 * runs at inflate, and its reply goes to showNodes on the main thread. showNodes tears down the
 * old nodes, gives every entry to NodeConfigManager, then inflates or builds each node type it
 * knows. Qs nodes are kept in nodes, and the foreground, background, remove and theme calls reach
 * only them; layout nodes are plain views once built. The foreground flag links the lifecycle
 * calls to showNodes, so a list that arrives while the page is shown still starts its nodes.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseLayoutPage;
import unnamed.DjMarketNode;
import unnamed.ForegroundAware;
import unnamed.JumpUrlHandler;
import unnamed.NodeConfigListener;
import unnamed.NodeConfigManager;
import unnamed.NodeData;
import unnamed.PageComponent;
import unnamed.StockToBankPageNode;
import unnamed.ThreadPool;
import unnamed.UserCenterLayoutItem;

/**
 * The first page's node container: it loads the node list (firstpage_node_list_url: a JSON array
 * of {id, type, content}), makes each node by its type, in the order of their priority (higher
 * first, else the list's), and hands each its NodeData. Qs nodes (AbsFirstpageNodeQs) parse it
 * themselves; layout nodes (BaseLayoutPage) show its entries ({title, value, jumpurl}) in their
 * grid, a tap opening the entry's link.
 */
public class FirstPageDynamicQs extends LinearLayout implements PageComponent, ForegroundAware, NodeConfigListener
{
    /** The layouts of the qs node types; each layout's root is the node. */
    public static final Map<String, Integer> QS_NODES = new LinkedHashMap<>();
    /**
     * Each key is a JSON "type" string; a type listed here wins over createLayoutPage, since
     * showNodes tests this map first.
     */
    static
    {
        QS_NODES.put("ads", R.layout.firstpage_node_adsyunying);
        QS_NODES.put("ads_float", R.layout.firstpage_node_adsyunying_float);
        QS_NODES.put("ads_style2", R.layout.firstpage_node_adsyunying_style2);
        QS_NODES.put("entrylist", R.layout.firstpage_node_entrylist);
        QS_NODES.put("announcement", R.layout.firstpage_node_announcement);
    }

    /**
     * Holds only qs nodes, in the order shown; each showNodes clears and refills it.
     */
    public final List<AbsFirstpageNodeQs> nodes = new ArrayList<>();
    /**
     * Main-thread handler that moves the list reply and the config notice onto the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Whether the first page is shown: nodes that come while it is get their foreground at once. */
    private boolean foreground;

    /**
     * Vertical, so the nodes stack top to bottom in their sorted order.
     */
    public FirstPageDynamicQs(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The layout node of a type, or null. */
    public static BaseLayoutPage createLayoutPage(String type)
    {
        // Every call returns a new page object; showNodes and priority call it several times per
        // entry and keep only the one passed to createLayoutView. A missing "type" comes from
        // optString as the empty string and falls to default.
        switch (type)
        {
            case "market_dj":
                return new DjMarketNode();
            case "stock_to_bank":
                return new StockToBankPageNode();
            case "user_center":
                return new UserCenterLayoutItem();
            default:
                return null;
        }
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // The list is requested as soon as the view is inflated, not on foreground.
        requestNodes();
    }

    /** Loads the node list off the main thread and shows it on the main thread. */
    public void requestNodes()
    {
        final String url = getResources().getString(R.string.firstpage_node_list_url);
        ThreadPool.getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the pool thread; a null reply shows nothing and leaves the current nodes
                // in place.
                final String list = HexinUtils.requestJsonString(url);
                if (list != null)
                {
                    // showNodes touches views, so it must run on the main thread.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            showNodes(list);
                        }
                    });
                }
            }
        });
    }

    public void showNodes(String list)
    {
        // The old qs nodes drop their pending main-thread posts before they leave, so a late parse
        // result cannot reach a removed node.
        onRemove();
        removeAllViews();
        nodes.clear();
        JSONArray array;
        try
        {
            array = new JSONArray(list);
        }
        catch (JSONException e)
        {
            // Bad JSON returns here after the old nodes are gone, which leaves the page empty.
            return;
        }
        List<JSONObject> entries = new ArrayList<>();
        // Array items that are not objects are skipped.
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject entry = array.optJSONObject(i);
            if (entry != null)
            {
                entries.add(entry);
            }
        }
        List<NodeData> all = new ArrayList<>();
        for (JSONObject entry : entries)
        {
            // Content may be a string, an object or an array; toString keeps object or array
            // content as JSON text, and a missing key gives null.
            Object content = entry.opt("content");
            all.add(new NodeData(entry.optInt("id"), content == null ? null : content.toString()));
        }
        // The manager gets every entry, including those of unknown types, in the list's order and
        // before the sort below.
        NodeConfigManager.getInstance().setNodeList(all);
        // stable: equal priorities keep the list's order
        java.util.Collections.sort(entries, (a, b) -> Integer.compare(priority(b), priority(a)));
        for (JSONObject entry : entries)
        {
            String type = entry.optString("type");
            Object content = entry.opt("content");
            NodeData data = new NodeData(entry.optInt("id"), content == null ? null : content.toString());
            if (QS_NODES.containsKey(type))
            {
                // Inflating with this as parent but not attached gives the root
                // LinearLayout.LayoutParams, which makes the cast and the top margin below work
                // before addView.
                AbsFirstpageNodeQs node = (AbsFirstpageNodeQs) LayoutInflater.from(getContext())
                        .inflate(QS_NODES.get(type), this, false);
                LayoutParams params = (LayoutParams) node.getLayoutParams();
                params.topMargin = node.getNodeTopMargin();
                addView(node);
                nodes.add(node);
                // nodeData is set before parsing, so the node's parse code can read it.
                node.nodeData = data;
                // The node is its own listener: its notifyNodeDataArrive posts the parsed result
                // back to the main thread.
                node.parseNodeData(data, node);
                // A list that arrives while the page is already shown missed the loop in
                // onForeground, so the new node is started here.
                if (foreground)
                {
                    node.onForeground();
                }
            }
            else if (createLayoutPage(type) != null)
            {
                // Types found neither in QS_NODES nor in createLayoutPage are left out of the
                // view.
                addView(createLayoutView(createLayoutPage(type), data));
            }
        }
    }

    /**
     * Qs and unknown types rank 0. For example, a layout page with priority 3 sorts above them and
     * one with -1 sorts below them.
     */
    private static int priority(JSONObject entry)
    {
        BaseLayoutPage page = createLayoutPage(entry.optString("type"));
        return page == null ? 0 : page.getPriority();
    }

    /** The layout node's view: its layout with the entries in its grid (a GridView child of its root). */
    public View createLayoutView(BaseLayoutPage page, NodeData data)
    {
        // Inflated against this container without attaching, like the qs nodes.
        View view = LayoutInflater.from(getContext()).inflate(page.getLayoutId(), this, false);
        // Null content and content that is not a JSON array both give an empty grid.
        final JSONArray items = data.content == null ? new JSONArray() : parseArray(data.content);
        GridView grid = null;
        // Only direct children of the root are searched, and the first GridView found is used.
        for (int i = 0; grid == null && i < ((ViewGroup) view).getChildCount(); i++)
        {
            if (((ViewGroup) view).getChildAt(i) instanceof GridView)
            {
                grid = (GridView) ((ViewGroup) view).getChildAt(i);
            }
        }
        // A page without its own column count puts all entries in one row, with at least one
        // column. For example, 5 entries in 4 columns give (5 + 3) / 4 = 2 rows of item height; no
        // entries give height 0.
        int columns = page.getColumnCount() > 0 ? page.getColumnCount() : Math.max(1, items.length());
        grid.setNumColumns(columns);
        grid.setAdapter(new BaseAdapter()
        {
            @Override
            public int getCount()
            {
                return items.length();
            }

            @Override
            public Object getItem(int position)
            {
                return items.optJSONObject(position);
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // Each row builds a new TextView; convertView is not reused.
                JSONObject item = items.optJSONObject(position);
                TextView text = new TextView(getContext());
                String value = item.optString("value");
                // The value goes on a second line only when it is non-empty.
                text.setText(item.optString("title") + (value.isEmpty() ? "" : "\n" + value));
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, 16, 0, 16);
                return text;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                JSONObject item = items.optJSONObject(position);
                // The entry's title goes to the jump handler along with its link.
                new JumpUrlHandler(getContext()).handleJump(item.optString("jumpurl"), null, item.optString("title"));
            }
        });
        // a grid inside the page's scrolling column shows all its rows
        grid.getLayoutParams().height = ((items.length() + columns - 1) / columns)
                * getResources().getDimensionPixelSize(R.dimen.firstpage_node_item_height);
        return view;
    }

    private static JSONArray parseArray(String text)
    {
        try
        {
            return new JSONArray(text);
        }
        catch (JSONException e)
        {
            return new JSONArray();
        }
    }

    /** The nodes' icons came (off the main thread): the nodes draw again with them. */
    @Override
    public void notifyNodeConfigDataArrive(boolean changed)
    {
        // The notice may come off the main thread, so the redraw is posted; the changed flag is
        // not read.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                notifyThemeChanged();
            }
        });
    }

    @Override
    public void onForeground()
    {
        // Kept so that showNodes can start nodes that arrive later.
        foreground = true;
        for (AbsFirstpageNodeQs node : nodes)
        {
            node.onForeground();
        }
    }

    @Override
    public void onBackground()
    {
        foreground = false;
        for (AbsFirstpageNodeQs node : nodes)
        {
            node.onBackground();
        }
    }

    @Override
    public void onRemove()
    {
        // Clears only the nodes' own pending work; the views stay attached until showNodes removes
        // them.
        for (AbsFirstpageNodeQs node : nodes)
        {
            node.onRemove();
        }
    }

    @Override
    public void notifyThemeChanged()
    {
        // Layout nodes built by createLayoutView are not in nodes and get no theme call here.
        for (AbsFirstpageNodeQs node : nodes)
        {
            node.notifyThemeChanged();
        }
    }
}
