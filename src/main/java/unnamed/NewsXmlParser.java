/*
 * Parses a news-list XML stream into a StringArrayCache. One pull-parser loop walks the events,
 * copying page-level fields into one table and each repeated item field into its own list. After
 * END_DOCUMENT the lists become String arrays keyed by tag name, and the row count is taken from
 * the seq list. A parse or I/O failure is logged and gives a null result, and the input stream is
 * closed on every path that enters the try.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsXmlParser extends BaseNewsProcessor {
    /**
     * Each key is both the XML tag name matched in the stream and the key under which that tag's
     * text is stored in the result.
     */
    public static final String KEY_COLUMN_NAME = "columnName";
    public static final String KEY_TOTAL = "total";
    public static final String KEY_PAGES = "pages";
    public static final String KEY_CURRENT_PAGE = "currentPage";
    public static final String KEY_SEQ = "seq";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CTIME = "ctime";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_URL = "url";
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    public static final String KEY_DIGEST = "digest";

    public NewsXmlParser() {
    }

    @Override
    public ParseResult parseStream(InputStream inStream) {
        StringArrayCache stringarraycache;
        // A null stream returns null at once, before the try, so there is nothing to close.
        if (inStream == null) {
            return null;
        }
        try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                // UTF-8 is passed as the input encoding for the stream's bytes.
                xmlPullParser.setInput(inStream, "UTF-8");
                Hashtable<String,String> hashtable = null;
                ArrayList<String> arraylist = null;
                ArrayList<String> arraylist1 = null;
                ArrayList<String> arraylist2 = null;
                ArrayList<String> arraylist3 = null;
                ArrayList<String> arraylist4 = null;
                ArrayList<String> arraylist5 = null;
                ArrayList<String> arraylist6 = null;
                ArrayList<String> arraylist7 = null;
                // The loop reads the current event, handles it, then advances with next();
                // END_DOCUMENT is checked first so the final advance ends the loop.
                int i = xmlPullParser.getEventType();
                do {
                    if (i == XmlPullParser.END_DOCUMENT)
                        break;
                    // getName is null for text and document events, which does no harm because
                    // only START_TAG compares it.
                    String s1 = xmlPullParser.getName();
                    switch (i) {
                        // The first event after setInput. The containers are created only here.
                        case XmlPullParser.START_DOCUMENT:
                            hashtable = new Hashtable<>();
                            arraylist = new ArrayList<String>();
                            arraylist1 = new ArrayList<String>();
                            arraylist2 = new ArrayList<String>();
                            arraylist3 = new ArrayList<String>();
                            arraylist4 = new ArrayList<String>();
                            arraylist5 = new ArrayList<String>();
                            arraylist6 = new ArrayList<String>();
                            arraylist7 = new ArrayList<String>();
                            break;
                        // Tags match by name alone at any depth, and unknown tags are skipped.
                        // nextText leaves the parser on the matching END_TAG, so the next() below
                        // moves past the element. An element with child tags makes nextText throw,
                        // which yields null.
                        case XmlPullParser.START_TAG:
                            if (KEY_COLUMN_NAME.equals(s1)) {
                                // Page-level fields go into a Hashtable, so a repeated tag
                                // overwrites the earlier value and the last one wins.
                                hashtable.put(KEY_COLUMN_NAME, xmlPullParser.nextText());
                                break;
                            }
                            if (KEY_TOTAL.equals(s1)) {
                                hashtable.put(KEY_TOTAL, xmlPullParser.nextText());
                                break;
                            }
                            if (KEY_PAGES.equals(s1)) {
                                hashtable.put(KEY_PAGES, xmlPullParser.nextText());
                                break;
                            }
                            if (KEY_CURRENT_PAGE.equals(s1)) {
                                hashtable.put(KEY_CURRENT_PAGE, xmlPullParser.nextText());
                                break;
                            }
                            if (KEY_SEQ.equals(s1)) {
                                // Item fields are appended per occurrence into separate lists, so
                                // rows line up by index only when every item carries every tag; if
                                // the second of three items lacks a title, the title list has two
                                // entries and the third item's title sits at index 1.
                                arraylist.add(xmlPullParser.nextText());
                                break;
                            }
                            if (KEY_TITLE.equals(s1)) {
                                arraylist1.add(xmlPullParser.nextText());
                                break;
                            }
                            if (KEY_CTIME.equals(s1)) {
                                arraylist2.add(xmlPullParser.nextText());
                                break;
                            }
                            if (KEY_SOURCE.equals(s1)) {
                                arraylist3.add(xmlPullParser.nextText());
                                break;
                            }
                            if (KEY_URL.equals(s1)) {
                                arraylist4.add(xmlPullParser.nextText());
                                break;
                            }
                            if (KEY_CODE.equals(s1)) {
                                arraylist5.add(xmlPullParser.nextText());
                                break;
                            }
                            if (KEY_NAME.equals(s1)) {
                                arraylist6.add(xmlPullParser.nextText());
                                break;
                            }
                            // digest is the last check, so a tag that fails every test just
                            // reaches the break and is skipped.
                            if (KEY_DIGEST.equals(s1))
                                arraylist7.add(xmlPullParser.nextText());
                            break;
                    }
                    i = xmlPullParser.next();
                } while (true);
                // After the loop, each list is converted to a String array and stored under its
                // tag key.
                stringarraycache = new StringArrayCache();
                Hashtable<String, String[]> hashtable1 = new Hashtable<String, String[]>();
                String as[] = arraylist.toArray(new String[0]);
                String as1[] = arraylist1.toArray(new String[0]);
                String as2[] = arraylist2.toArray(new String[0]);
                String as3[] = arraylist3.toArray(new String[0]);
                String as4[] = arraylist4.toArray(new String[0]);
                String as5[] = arraylist5.toArray(new String[0]);
                String as6[] = arraylist6.toArray(new String[0]);
                String as7[] = arraylist7.toArray(new String[0]);
                hashtable1.put(KEY_SEQ, as);
                hashtable1.put(KEY_TITLE, as1);
                hashtable1.put(KEY_CTIME, as2);
                hashtable1.put(KEY_SOURCE, as3);
                hashtable1.put(KEY_URL, as4);
                hashtable1.put(KEY_CODE, as5);
                hashtable1.put(KEY_NAME, as6);
                hashtable1.put(KEY_DIGEST, as7);
                // info holds only the page-level strings whose tags actually appeared, such as
                // column name and paging totals.
                stringarraycache.info = hashtable;
                stringarraycache.cache = hashtable1;
                // rowCount counts seq entries alone, and columnCount is the number of stored
                // arrays, always 8; three complete items give 3 rows and 8 columns.
                stringarraycache.rowCount = arraylist.size();
                stringarraycache.columnCount = hashtable1.size();
                return stringarraycache;
        } catch (XmlPullParserException e) {
                Logger4.error("AM_NEWS", (new StringBuilder()).append("NewsDataZiXunProcessor_stuffNews:XmlPullParserException=").append(e).toString());
                e.printStackTrace();
        } catch (IOException ioexception) {
                Logger4.error("AM_NEWS", (new StringBuilder()).append("NewsDataZiXunProcessor_stuffNews:IOException=").append(ioexception).toString());
                ioexception.printStackTrace();
        } catch (Exception e) {
                Logger4.error("AM_NEWS", (new StringBuilder()).append("NewsDataZiXunProcessor_stuffNews:Exception=").append(e).toString());
                e.printStackTrace();
        } finally {
                // finally runs after the success return too, so the stream is closed whether
                // parsing succeeds or fails; a close failure is only printed.
                try {
                        inStream.close();
                } catch (IOException e2) {
                        e2.printStackTrace();
                }
        }
        return null;
    }

    /**
     * Returns null whatever stream and texts are passed.
     */
    @Override
    public ParseResult parseStreamWithParams(InputStream inStream, String textData, String toolbarTitle) {
        return null;
    }

}
