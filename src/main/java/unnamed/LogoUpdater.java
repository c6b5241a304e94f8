/*
 * Keeps a local SQLite table of dated logo images and refreshes it from an XML file list in app
 * storage. refresh() parses filelist.xml into entries, filters them against the highest stored
 * version and today's date, and then starts one download for each remaining entry. Each pending
 * download is tracked in pendingItems under its local file name. When a download finishes,
 * LogoDownloadCallback decodes the file, stores it as a PNG row and notifies the provider URI.
 * loadLogoContent() reads back the newest logo whose date range covers today.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.database.EQLogosProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LogoUpdater {
    /**
     * Set lazily by getInstance().
     */
    public static LogoUpdater instance = null;
    /**
     * Filled by parseXml, then narrowed by hasNewerLogos to the items worth downloading, or set to
     * null when none qualify.
     */
    public ArrayList<LogoUpdateItem> entries = null;
    /**
     * Maps each local download file name to its item. downloadLogos fills it and onNotifyfinish
     * drains it as files finish.
     */
    public ConcurrentHashMap<String, LogoUpdateItem> pendingItems = null;

    /**
     * One logoupdate record from filelist.xml. Every field holds the raw text of a child element,
     * and the end date is parsed as yyyy-MM-dd by hasNewerLogos.
     */
    public class LogoUpdateItem {
        public String filename;
        public String startDate;
        public String endDate;
        public String option;
        public String type;
        public String version;
        public String url;

        public String getType() {
            return this.type;
        }

        public String getFileName() {
            return this.filename;
        }

        public String getOption() {
            return this.option;
        }

        public String getStartDate() {
            return this.startDate;
        }

        public String getVersion() {
            return this.version;
        }

        public String getUrl() {
            return this.url;
        }

        public String getEndDate() {
            return this.endDate;
        }

        public void setEndDate(String str) {
            this.endDate = str;
        }

        public void setFileName(String str) {
            this.filename = str;
        }

        public void setOption(String str) {
            this.option = str;
        }

        public void setStartDate(String str) {
            this.startDate = str;
        }

        public void setType(String str) {
            this.type = str;
        }

        public void setUrl(String str) {
            this.url = str;
        }

        public void setVersion(String str) {
            this.version = str;
        }
    }

    // Keeps only entries newer than the stored logo version that name a url and whose end date has
    // not passed yet.
    private boolean hasNewerLogos(ContextWrapper contextWrapper) {
        if (this.entries == null || this.entries.isEmpty()) {
            return false;
        }
        // An unparsable stored maximum leaves the threshold at 0, so any entry with a positive
        // numeric version passes the version test.
        String queryMaxVersion = queryMaxVersion(contextWrapper);
        int i = 0;
        if (queryMaxVersion != null) {
            try {
                i = Integer.parseInt(queryMaxVersion);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        int i2 = i;
        ArrayList arrayList = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        int size = this.entries.size();
        for (int i3 = 0; i3 < size; i3++) {
            LogoUpdateItem logoUpdateItem = this.entries.get(i3);
            // Entries whose option is exactly "0" are skipped; a null option is kept.
            if (!"0".equals(logoUpdateItem.getOption())) {
                String version = logoUpdateItem.getVersion();
                if (version != null) {
                    try {
                        // With a stored maximum of 3, for example, versions 3 and below are
                        // dropped, and version 4 goes on only if it names an end date and a url.
                        if (Integer.parseInt(version.trim()) > i2 && logoUpdateItem.getEndDate() != null && logoUpdateItem.getUrl() != null) {
                            Date endDate = simpleDateFormat.parse(logoUpdateItem.getEndDate());
                            // Today is cut to midnight by formatting and reparsing it, so an end
                            // date equal to today still counts as current.
                            if (simpleDateFormat.parse(simpleDateFormat.format(new Date())).compareTo(endDate) <= 0) {
                                if (arrayList == null) {
                                    arrayList = new ArrayList();
                                }
                                arrayList.add(logoUpdateItem);
                            }
                        }
                    } catch (NumberFormatException e2) {
                        // A non-numeric version or a malformed end date drops only that entry, and
                        // the loop goes on.
                        e2.printStackTrace();
                    } catch (ParseException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
        // When nothing qualifies, entries is cleared so that refresh() starts no downloads.
        if (arrayList == null || arrayList.isEmpty()) {
            this.entries = null;
            return false;
        }
        this.entries = arrayList;
        return true;
    }

    /**
     * Asks the logos content provider for the largest logoversion. It returns "1" when the cursor
     * is null or empty or the value is null.
     */
    private String queryMaxVersion(ContextWrapper contextWrapper) {
        Cursor query = contextWrapper.getContentResolver().query(EQLogosProvider.CONTENT_URI, new String[]{"max(logoversion) as maxversion"}, null, null, null);
        if (query != null) {
            if (query.getCount() <= 0) {
                query.close();
                return "1";
            }
            query.moveToFirst();
            String str = "1";
            try {
                str = query.getString(query.getColumnIndex("maxversion"));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                query.close();
                throw th;
            }
            query.close();
            if (str != null) {
                return str;
            }
            return "1";
        }
        return "1";
    }

    /**
     * Checks only the app files directory, not assets, for filelist.xml.
     */
    private boolean hasFileList(ContextWrapper contextWrapper) {
        String absolutePath = contextWrapper.getFilesDir().getAbsolutePath();
        return new File(absolutePath + File.separator + "filelist.xml").exists();
    }

    /**
     * Returns the stored PNG bytes of the highest-version row whose begindate to enddate range
     * includes today, or null when no row matches or the copy fails. It opens its own database
     * through LogoDbHelper.
     */
    public byte[] loadLogoContent(ContextWrapper contextWrapper) {
        String[] strArr = {"logoname", "logoversion", "begindate", "enddate", "logocontext"};
        // Today's date is compared with the stored begin and end dates through SQLite date(), so
        // both ends of the range count as inclusive.
        String str = "date('" + new java.sql.Date(System.currentTimeMillis()).toString() + "') between date(begindate) AND date(enddate)";
        SQLiteDatabase writableDatabase = new LogoDbHelper(contextWrapper).getWritableDatabase();
        // The limit is appended to the orderBy argument, so only the newest matching row comes
        // back.
        Cursor query = writableDatabase.query("logos", strArr, str, null, null, null, "logoversion desc limit 1");
        if (query != null) {
            if (query.getCount() <= 0) {
                query.close();
                if (writableDatabase != null) {
                    writableDatabase.close();
                }
                return null;
            }
            if (query.moveToFirst()) {
                byte[] blob = query.getBlob(query.getColumnIndex("logocontext"));
                // toByteArray hands back a fresh array that holds the blob's bytes.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    byteArrayOutputStream.write(blob);
                    return byteArrayOutputStream.toByteArray();
                } catch (IOException unused) {
                    return null;
                } finally {
                    query.close();
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (writableDatabase != null) {
                        writableDatabase.close();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the shared instance and creates it on the first call.
     */
    public static LogoUpdater getInstance() {
        if (instance == null) {
            instance = new LogoUpdater();
        }
        return instance;
    }

    /**
     * Stores one downloaded logo as a row in logos, with the bitmap encoded again as PNG at
     * quality 100, then notifies observers of the provider URI that carries the new row id.
     */
    private void insertLogo(ContextWrapper contextWrapper, LogoData logoData) {
        SQLiteDatabase writableDatabase = new LogoDbHelper(contextWrapper).getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("logoname", logoData.getName());
            contentValues.put("logoversion", logoData.getVersion());
            contentValues.put("begindate", logoData.getBeginDate());
            contentValues.put("enddate", logoData.getEndDate());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // If getBitmap() returns null, compress throws and the exception is caught below, so
            // no row is written.
            logoData.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            contentValues.put("logocontext", byteArrayOutputStream.toByteArray());
            writableDatabase.beginTransaction();
            long insert = writableDatabase.insert("logos", null, contentValues);
            writableDatabase.setTransactionSuccessful();
            // insert returns -1 on failure, so only a row that was actually stored triggers the
            // change notification.
            if (insert > 0) {
                contextWrapper.getContentResolver().notifyChange(ContentUris.withAppendedId(EQLogosProvider.CONTENT_URI, insert), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // endTransaction commits because setTransactionSuccessful ran; if an exception
                // came earlier inside the transaction, it rolls back instead.
                writableDatabase.endTransaction();
                writableDatabase.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * When filelist.xml exists, parses it and starts downloads for the qualifying entries.
     * Otherwise, or when nothing qualifies, it drops entries and any pending items.
     */
    public void refresh(ContextWrapper contextWrapper) {
        if (hasFileList(contextWrapper)) {
            parseFile(contextWrapper, "filelist.xml");
            if (hasNewerLogos(contextWrapper)) {
                // The callback is bound to the same context, which it uses to reopen each finished
                // file and insert it.
                downloadLogos(contextWrapper, this.entries, new LogoDownloadCallback(contextWrapper));
                return;
            }
            // An empty parsed list comes back from hasNewerLogos unchanged, so it is dropped here.
            ArrayList<LogoUpdateItem> arrayList = this.entries;
            if (arrayList != null) {
                this.entries = null;
            }
            ConcurrentHashMap<String, LogoUpdateItem> concurrentHashMap = this.pendingItems;
            if (concurrentHashMap != null) {
                concurrentHashMap.clear();
                this.pendingItems = null;
                return;
            }
            return;
        }
        // Without a file list, downloads still tracked are forgotten, so their finish callbacks
        // find no pending map and insert nothing.
        ConcurrentHashMap<String, LogoUpdateItem> concurrentHashMap2 = this.pendingItems;
        if (concurrentHashMap2 != null) {
            concurrentHashMap2.clear();
            this.pendingItems = null;
        }
    }

    public void init(ContextWrapper contextWrapper) {
    }

    /**
     * Reports whether any downloads are still pending. As a side effect, an empty map is replaced
     * by null.
     */
    public boolean isCacheEmpty() {
        ConcurrentHashMap<String, LogoUpdateItem> concurrentHashMap = this.pendingItems;
        if (concurrentHashMap == null || concurrentHashMap.size() == 0) {
            this.pendingItems = null;
            return true;
        }
        return false;
    }

    /**
     * Runs the same max-version query as queryMaxVersion, but takes its context from
     * MiddlewareProxy's UiManager. It returns "1" when there is no UI manager.
     */
    public String getMaxVersion() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager == null) {
            return "1";
        }
        ContextWrapper contextWrapper = uiManager.getContextWrapper();
        Cursor query = contextWrapper.getContentResolver().query(EQLogosProvider.CONTENT_URI, new String[]{"max(logoversion) as maxversion"}, null, null, null);
        if (query != null) {
            if (query.getCount() <= 0) {
                query.close();
                return "1";
            }
            query.moveToFirst();
            String str = "1";
            try {
                str = query.getString(query.getColumnIndex("maxversion"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                query.close();
            }
            if (str != null) {
                return str;
            }
        }
        return "1";
    }

    /**
     * Starts one DownloadManager download per item into the app files directory and records each
     * item in pendingItems under its local file name.
     */
    public void downloadLogos(ContextWrapper contextWrapper, ArrayList<LogoUpdateItem> arrayList, DownloadCallback downloadCallback) {
        for (int i = 0; i < arrayList.size(); i++) {
            LogoUpdateItem logoUpdateItem = arrayList.get(i);
            EQSiteInfoBean eQSiteInfoBean = new EQSiteInfoBean();
            eQSiteInfoBean.setFilePath(contextWrapper.getFilesDir().getAbsolutePath());
            String url = logoUpdateItem.getUrl();
            eQSiteInfoBean.setSiteURL(url);
            String fileName = logoUpdateItem.getFileName();
            // A url with no slash gives null here, and the item's own filename is kept.
            String fileNameByUrl = fileNameByUrl(url);
            // The local file name is derived from the url's file name when they differ.
            if (fileNameByUrl != null && !fileNameByUrl.equals(fileName)) {
                // For example, a url ending in sun.png with filename logo.png gives sun-logo.png;
                // a url ending in sun, with no dot, also gives sun-logo.png.
                int lastIndexOf = fileNameByUrl.lastIndexOf(46);
                if (lastIndexOf == -1) {
                    fileName = fileNameByUrl + '-' + fileName;
                } else {
                    fileName = fileNameByUrl.substring(0, lastIndexOf) + '-' + fileName;
                }
            }
            // The item is recorded before its download starts, so a download that finishes quickly
            // still finds it.
            if (this.pendingItems == null) {
                this.pendingItems = new ConcurrentHashMap<>();
            }
            // Two items that resolve to the same file name share one key, so the later item
            // replaces the earlier one.
            this.pendingItems.put(fileName, logoUpdateItem);
            eQSiteInfoBean.setFileName(fileName);
            new DownloadManager().download(eQSiteInfoBean, downloadCallback, null);
        }
    }

    /**
     * Opens a name from the app's private files and falls back to assets when the file is missing
     * or the name is rejected. It returns null if both fail or the context is null.
     */
    private InputStream openLogoStream(ContextWrapper contextWrapper, String str) {
        // A leading slash is stripped because openFileInput rejects path separators.
        if (str.startsWith("/")) {
            str = str.substring(1);
        }
        InputStream inputStream = null;
        if (contextWrapper != null) {
            try {
                inputStream = contextWrapper.openFileInput(str);
            } catch (FileNotFoundException e) {
                try {
                    inputStream = contextWrapper.getAssets().open(str);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } catch (IllegalArgumentException e3) {
                // A name with an inner path separator is rejected by openFileInput and is looked
                // up in assets instead, where subpaths are allowed.
                try {
                    inputStream = contextWrapper.getAssets().open(str);
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        return inputStream;
    }

    /**
     * Returns the text after the last slash, which is empty for a url that ends in a slash, or
     * null when there is no slash.
     */
    private String fileNameByUrl(String str) {
        int lastIndexOf = str.lastIndexOf("/");
        if (lastIndexOf != -1) {
            return str.substring(lastIndexOf + 1);
        }
        return null;
    }

    /**
     * The parsed items are added to entries and nothing is returned.
     */
    public void parseFile(ContextWrapper contextWrapper, String str) {
        parseXml(openLogoStream(contextWrapper, str));
    }

    /**
     * Walks the pull events: it creates an item at each logoupdate start tag, fills it from the
     * text of known child tags, and appends it to entries at the logoupdate end tag. A null stream
     * does nothing. A parse error stops the walk but keeps the items already appended, and a
     * non-null stream is closed.
     */
    public void parseXml(InputStream inputStream) {
        if (inputStream != null) {
            LogoUpdateItem logoUpdateItem = null;
            try {
                XmlPullParser newPullParser = Xml.newPullParser();
                newPullParser.setInput(inputStream, "UTF-8");
                int eventType = newPullParser.getEventType();
                // The event codes are the XmlPullParser constants: 0 START_DOCUMENT, 1
                // END_DOCUMENT, 2 START_TAG and 3 END_TAG.
                while (eventType != 1) {
                    String name = newPullParser.getName();
                    if (eventType != 0) {
                        if (eventType != 2) {
                            if (eventType == 3 && "logoupdate".equals(name)) {
                                // For input where each logoupdate start tag comes before its end
                                // tag, the list already exists here because it was created at the
                                // start tag.
                                this.entries.add(logoUpdateItem);
                                logoUpdateItem = null;
                            }
                        } else if (!"filelist".equals(name)) {
                            // Child tags outside a logoupdate element are ignored, because the
                            // current item is still null.
                            LogoUpdateItem logoUpdateItem2 = logoUpdateItem;
                            if ("logoupdate".equals(name)) {
                                if (this.entries == null) {
                                    this.entries = new ArrayList<>(5);
                                }
                                logoUpdateItem2 = new LogoUpdateItem();
                            } else if ("type".equals(name)) {
                                if (logoUpdateItem2 != null) {
                                    // nextText reads the element's text and stops on its end tag,
                                    // so the next() call below moves past that end tag.
                                    logoUpdateItem2.setType(newPullParser.nextText());
                                }
                            } else if ("version".equals(name)) {
                                if (logoUpdateItem2 != null) {
                                    logoUpdateItem2.setVersion(newPullParser.nextText());
                                }
                            } else if ("option".equals(name)) {
                                if (logoUpdateItem2 != null) {
                                    logoUpdateItem2.setOption(newPullParser.nextText());
                                }
                            } else if ("filename".equals(name)) {
                                if (logoUpdateItem2 != null) {
                                    logoUpdateItem2.setFileName(newPullParser.nextText());
                                }
                            } else if ("url".equals(name)) {
                                if (logoUpdateItem2 != null) {
                                    logoUpdateItem2.setUrl(newPullParser.nextText());
                                }
                            } else if ("startDate".equals(name)) {
                                if (logoUpdateItem2 != null) {
                                    logoUpdateItem2.setStartDate(newPullParser.nextText());
                                }
                            } else if ("endDate".equals(name) && logoUpdateItem2 != null) {
                                logoUpdateItem2.setEndDate(newPullParser.nextText());
                            }
                            logoUpdateItem = logoUpdateItem2;
                        }
                    }
                    eventType = newPullParser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives DownloadManager events. It acts only on the finish event and leaves the others
     * empty.
     */
    public class LogoDownloadCallback implements DownloadCallback {
        /**
         * The context used to reopen finished files and to insert rows.
         */
        public ContextWrapper cw = null;

        public LogoDownloadCallback(ContextWrapper contextWrapper) {
            this.cw = contextWrapper;
        }

        @Override
        public void onNotifyProgress(String str, boolean z, long j, long j2) {
        }

        @Override
        public void onNotifyfinish(EQSiteInfoBean eQSiteInfoBean) {
            String fileName = eQSiteInfoBean.getFileName();
            if (this.cw != null && LogoUpdater.this.pendingItems != null) {
                LogoUpdateItem logoUpdateItem = LogoUpdater.this.pendingItems.get(fileName);
                if (logoUpdateItem != null) {
                    ContextWrapper contextWrapper = this.cw;
                    if (contextWrapper != null) {
                        FileInputStream fileInputStream = null;
                        try {
                            fileInputStream = contextWrapper.openFileInput(fileName);
                            // The row is named with the item's filename from the list, not with
                            // the local download name.
                            LogoUpdater.this.insertLogo(LogoDownloadCallback.this.cw, new LogoData(BitmapFactory.decodeStream(fileInputStream), logoUpdateItem.getFileName(), logoUpdateItem.getVersion(), logoUpdateItem.getStartDate(), logoUpdateItem.getEndDate()));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            // Removal runs in finally, so a missing file does not leave its item
                            // pending and isCacheEmpty can still become true.
                            if (LogoUpdater.this.pendingItems != null) {
                                LogoUpdater.this.pendingItems.remove(fileName);
                            }
                            if (fileInputStream != null) {
                                try {
                                    fileInputStream.close();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } else if (LogoUpdater.this.pendingItems != null) {
                LogoUpdater.this.pendingItems.clear();
            }
        }

        @Override
        public void onNotifyStoped(boolean z) {
        }

        @Override
        public void onNotifyDownLoadError(int i, EQSiteInfoBean eQSiteInfoBean) {
        }
    }
}
