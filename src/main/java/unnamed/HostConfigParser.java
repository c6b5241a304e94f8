/*
 * Keeps one shared parser. Its parse call replaces the stored lists with the item attributes of
 * the named asset, read with an XML pull parser, and getItemLists then reads the result. The three
 * lists stay index-aligned: entry i of each comes from the same item tag.
 */
package unnamed;

import android.util.Xml;

import com.evtanix.plat.android.HexinApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an optional trade-menu file from the assets: &lt;item name="…" id="…" image="…"/&gt; rows.
 * getItemLists() gives [names, ids, images], or no lists when the file is absent.
 */
public class HostConfigParser
{
    private static HostConfigParser instance;
    private final List<List<String>> itemLists = new ArrayList<List<String>>();

    public static synchronized HostConfigParser getInstance()
    {
        if (instance == null)
        {
            instance = new HostConfigParser();
        }
        return instance;
    }

    public void parse(String fileName)
    {
        // Cleared first, so a failed or empty parse leaves no lists from an earlier call.
        itemLists.clear();
        List<String> names = new ArrayList<String>();
        List<String> ids = new ArrayList<String>();
        List<String> images = new ArrayList<String>();
        try (InputStream in = HexinApplication.getInstance().getAssets().open(fileName))
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next())
            {
                // Other tags are skipped. A missing attribute adds null, which keeps the three
                // lists the same length.
                if (e == XmlPullParser.START_TAG && "item".equals(parser.getName()))
                {
                    names.add(parser.getAttributeValue(null, "name"));
                    ids.add(parser.getAttributeValue(null, "id"));
                    images.add(parser.getAttributeValue(null, "image"));
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as an absent asset or bad XML, leaves itemLists empty and drops
            // the items read before the error.
            return;
        }
        if (!names.isEmpty())
        {
            itemLists.add(names);
            itemLists.add(ids);
            itemLists.add(images);
        }
    }

    public List<List<String>> getItemLists()
    {
        return itemLists;
    }
}
