/*
 * Holds the app's page configuration as a lazily created singleton. load parses
 * res/xml/page_config into a NodeManager: "tabs" and "list" start nodes whose later "tab" and
 * "item" children attach to them, "page" adds a page node with its layout, "setting" fills the
 * settings Bundle, and "config" gives the root id. createPacket and createItemDetail turn the
 * parsed nodes into models by their type. The same object also records which users have seen the
 * tip in SharedPreferences and keeps the exit listeners that notifyAppExit calls.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import com.evtanix.plat.android.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * The page configuration, read from res/xml/page_config: the tab list (the root) with one entry
 * per tab, and the page table (page id to the layout whose root is the page class).
 */
public class ConfigManager3 implements DataCenter, WenxinTipManager, ConfigCallback
{
    private static ConfigManager3 instance;

    public NodeManager nodeManager;
    public NodeResolver nodeResolver = new NodeResolver(this);
    public final ShijiaCache shijiaCache = new ShijiaCache();

    public static synchronized ConfigManager3 getInstance()
    {
        if (instance == null)
        {
            // The singleton is always the ConfigManagerImpl subclass, so callers can cast it to
            // reach the page jumper.
            instance = new ConfigManagerImpl();
        }
        return instance;
    }

    public static DataCenter getDataCenter()
    {
        return getInstance();
    }

    /**
     * Reads the configuration once; later calls keep it.
     */
    public void load(Context context)
    {
        if (nodeManager != null)
        {
            // A non-null nodeManager means a parse has already succeeded; a failed parse leaves it
            // null, and the next call tries again.
            return;
        }
        NodeManager manager = new NodeManager();
        XmlResourceParser parser = context.getResources().getXml(R.xml.page_config);
        try
        {
            // group and list hold the most recent "tabs" and "list" nodes; each "tab" or "item"
            // that follows attaches to them, and one that appears before its parent is skipped.
            GroupNode group = null;
            ListNode list = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
            {
                if (event != XmlPullParser.START_TAG)
                {
                    continue;
                }
                String tag = parser.getName();
                if ("config".equals(tag))
                {
                    manager.rootId = parser.getAttributeIntValue(null, "root", 0);
                } else if ("tabs".equals(tag))
                {
                    group = new GroupNode();
                    // The tab list gets type 3002, the type that createPacket turns into a
                    // TechStateList.
                    readFrame(context, parser, group, 3002);
                    manager.nodes.put(group.id, group);
                } else if ("tab".equals(tag) && group != null)
                {
                    NodeItem item = new NodeItem();
                    item.id = parser.getAttributeIntValue(null, "id", 0);
                    // Type 1019 marks tab entries, and createItemDetail turns them into a
                    // PageModel.
                    item.type = 1019;
                    item.pageId = parser.getAttributeIntValue(null, "page", 0);
                    item.title = readString(context, parser, "name");
                    group.children.add(item);
                } else if ("page".equals(tag))
                {
                    GroupNode page = new GroupNode();
                    readFrame(context, parser, page, 0);
                    page.layout = parser.getAttributeResourceValue(null, "layout", 0);
                    manager.nodes.put(page.id, page);
                } else if ("list".equals(tag))
                {
                    list = new ListNode();
                    readFrame(context, parser, list, 0);
                    list.selectedIndex = parser.getAttributeIntValue(null, "selected", 0);
                    manager.nodes.put(list.id, list);
                } else if ("item".equals(tag) && list != null)
                {
                    NodeItem item = new NodeItem();
                    item.id = parser.getAttributeIntValue(null, "id", 0);
                    // A list item opens the page with its own id.
                    item.pageId = item.id;
                    item.title = readString(context, parser, "name");
                    item.buttonId = parser.getAttributeIntValue(null, "button", 0);
                    list.children.add(item);
                } else if ("setting".equals(tag))
                {
                    // Settings go straight into the shared Bundle while parsing, before the parse
                    // is known to succeed.
                    settings.putString(parser.getAttributeValue(null, "id"), readString(context, parser, "value"));
                }
            }
            // Each ListNode is marked ready only after the whole document has been read.
            for (int i = 0; i < manager.nodes.size(); i++)
            {
                if (manager.nodes.valueAt(i) instanceof ListNode)
                {
                    ((ListNode) manager.nodes.valueAt(i)).ready = true;
                }
            }
        } catch (Exception e)
        {
            // A parse error is raised as an unchecked exception, with page_config as its message.
            throw new IllegalStateException("page_config", e);
        } finally
        {
            parser.close();
        }
        // The manager is published only at the end, so callers never see a half-filled node table.
        nodeManager = manager;
    }

    private static void readFrame(Context context, XmlResourceParser parser, Frame frame, int type)
    {
        frame.id = parser.getAttributeIntValue(null, "id", 0);
        frame.type = type;
        frame.level = parser.getAttributeIntValue(null, "level", 0);
        frame.title = readString(context, parser, "title");
    }

    private static String readString(Context context, XmlResourceParser parser, String name)
    {
        int res = parser.getAttributeResourceValue(null, name, 0);
        // An attribute that points to a resource (such as @string/…) is resolved to its text;
        // otherwise the literal value is returned, or null when the attribute is absent.
        return res != 0 ? context.getString(res) : parser.getAttributeValue(null, name);
    }

    /** The user's settings, from the resources. */
    public UserConfig getUserConfig()
    {
        // A new UserConfig is built on each call from the user_config_new_flow boolean resource.
        return new UserConfig(HexinApplication.getInstance().getResources().getBoolean(R.bool.user_config_new_flow));
    }

    @Override
    public NodeManager getNodeManager()
    {
        return nodeManager;
    }

    @Override
    public NodeResolver getNodeResolver()
    {
        return nodeResolver;
    }

    /**
     * The tab list becomes a TechStateList; any other node a packet of its own level and title.
     */
    public AbstractPacket createPacket(Frame frame)
    {
        // Both the type and the class must match; a type-3002 frame that is not a GroupNode gets a
        // plain AbstractPacket.
        if (frame.getType() == 3002 && frame instanceof GroupNode)
        {
            return new TechStateList((GroupNode) frame);
        }
        return new AbstractPacket(frame);
    }

    /**
     * A tab entry (type 1019) becomes the PageModel of its tab.
     */
    public ItemDetail createItemDetail(NodeItem item)
    {
        if (item.type == 1019)
        {
            return new PageModel(item);
        }
        return new ItemDetail(item.id, item.type);
    }

    /** Downloads server configurations; none is joined in this build, so files come from assets. */
    public ConfigDownloader configDownloader;

    public ConfigDownloader getConfigDownloader()
    {
        return configDownloader;
    }

    public void load()
    {
        load(HexinApplication.getInstance());
    }

    @Override
    public boolean shouldShowTip(String userId, UserInfo userInfo)
    {
        // The tip is shown until a record exists for that user id; a null id is stored under the
        // key "null".
        return !HexinApplication.getInstance().getSharedPreferences("wenxin_tip", Context.MODE_PRIVATE)
                .contains(String.valueOf(userId));
    }

    @Override
    public void saveTipRecord(String userId, String userName, String shown, String tip)
    {
        // Only the tip text is saved, under the user id, and that key alone makes shouldShowTip
        // return false afterwards.
        HexinApplication.getInstance().getSharedPreferences("wenxin_tip", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(userId), tip).apply();
    }

    /** The market-price order rules received last. */
    public ShijiaCache getShijiaCache()
    {
        return shijiaCache;
    }

    /** Configuration strings by id (101: the separator between a sub-tab's name and its command value). */
    public final Bundle settings = new Bundle();

    public Bundle getSettings()
    {
        return settings;
    }

    /** The quote server's user. */
    public UserInfo getUserInfo()
    {
        return com.evtanix.middleware.MiddlewareProxy.getUserInfo();
    }

    private final java.util.List<ExitListener> exitListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void register(ExitListener listener)
    {
        // A listener that is already registered is not added a second time.
        if (!exitListeners.contains(listener))
        {
            exitListeners.add(listener);
        }
    }

    /** The program exits: every registered part is told. */
    public void notifyAppExit()
    {
        for (ExitListener listener : exitListeners)
        {
            listener.onAppExit();
        }
        // The list is emptied after the calls, so a second exit notifies nobody unless parts
        // register again.
        exitListeners.clear();
    }
}
