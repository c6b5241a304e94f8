/*
 * Parses an XML news list into a StringArrayCache. The text of every title, seq, ctime and url
 * element is appended to its own list in document order, at any nesting depth. The text of a
 * nextPage element goes into a side table. The lists then become string arrays keyed by tag name.
 * loadStream first passes the raw stream through prepareStream from the base class. Any parse or
 * I/O failure is logged and yields null, and the input stream is closed on every path.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsDataHqListProcessor extends BaseNewsProcessor {
    public static final String TAG_CTIME = "ctime";
    public static final String TAG_NEXT_PAGE = "nextPage";
    public static final String TAG_SEQ = "seq";
    public static final String TAG_TITLE = "title";
    public static final String TAG_URL = "url";

    @Override
    public ParseResult parseStream(InputStream stream) {
        // A null stream is logged and returns null without any parsing.
        if (stream == null) {
            LogUtil.error("AM_NEWS", "NewsDataHQListProcessor_stuffNews:inStream == null");
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();
            ArrayList<String> urls = null;
            ArrayList<String> titles = null;
            ArrayList<String> seqs = null;
            ArrayList<String> ctimes = null;
            Hashtable<String, String> extras = null;
            for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                String name = parser.getName();
                // The parser reports START_DOCUMENT before any tag, so the lists exist before the
                // first START_TAG adds to them.
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    extras = new Hashtable<>();
                    titles = new ArrayList<>();
                    ctimes = new ArrayList<>();
                    urls = new ArrayList<>();
                    seqs = new ArrayList<>();
                } else if (eventType == XmlPullParser.START_TAG) {
                    if (TAG_TITLE.equals(name)) {
                        // nextText reads the element's text and leaves the parser on that
                        // element's end tag.
                        titles.add(parser.nextText());
                    } else if (TAG_SEQ.equals(name)) {
                        seqs.add(parser.nextText());
                    } else if (TAG_CTIME.equals(name)) {
                        ctimes.add(parser.nextText());
                    } else if (TAG_URL.equals(name)) {
                        urls.add(parser.nextText());
                    } else if (TAG_NEXT_PAGE.equals(name)) {
                        // If nextPage appears more than once, only its last value is kept.
                        extras.put(TAG_NEXT_PAGE, parser.nextText());
                    }
                }
            }
            StringArrayCache result = new StringArrayCache();
            Hashtable cache = new Hashtable<>();
            String[] urlArray = urls.toArray(new String[0]);
            String[] titleArray = titles.toArray(new String[0]);
            String[] ctimeArray = ctimes.toArray(new String[0]);
            String[] seqArray = seqs.toArray(new String[0]);
            cache.put(TAG_TITLE, titleArray);
            cache.put(TAG_URL, urlArray);
            cache.put(TAG_CTIME, ctimeArray);
            cache.put(TAG_SEQ, seqArray);
            result.info = extras;
            result.cache = cache;
            // The row count follows the title list alone; the other arrays can be shorter or
            // longer when elements are missing.
            result.rowCount = titles.size();
            // Four distinct keys are put above, so columnCount is always 4.
            result.columnCount = cache.size();
            return result;
        } catch (XmlPullParserException e) {
            LogUtil.error("AM_NEWS", "NewsDataHQListProcessor_stuffNews:XmlPullParserException=" + e);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            LogUtil.error("AM_NEWS", "NewsDataHQListProcessor_stuffNews:IOException=" + e);
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            LogUtil.error("AM_NEWS", "NewsDataHQListProcessor_stuffNews:Exception=" + e);
            e.printStackTrace();
            return null;
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ParseResult loadStream(InputStream is, String url, String param) {
        return parseStream(prepareStream(is, url, param));
    }

}
