/*
 * Turns a JSON news list into a StringArrayCache whose columns are parallel string arrays, and can
 * first write the raw response text to a cache file. parseAndCache reads the whole stream into one
 * string. With a path and file name it goes through a byte buffer that also writes a UTF-8 file;
 * without them it reads line by line. It then puts data.total and every codeMap entry into the
 * info table, and one value per page item for seven named fields into the column arrays. Any
 * exception is logged and gives null, and the input stream is closed once parsing has begun.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDataParser2 extends DataParser{
	/**
	 * Key of the top-level object holding total, pageItems and codeMap.
	 */
	public final String DATA_KEY = "data";
	public final String PAGE_ITEMS_KEY = "pageItems";
	public final String CODE_MAP_KEY = "codeMap";
	/**
	 * Used both as the key read from the data object and as the key in the info table.
	 */
	public static String TOTAL_KEY = "total";
	
	public NewsDataParser2(Context c, int type) {
		super(c, type);
	}
	
	@Override
	public ParseResult parse(InputStream inputStream) {
		// Delegates to DataParser unchanged; only parseAndCache builds the news columns.
		ParseResult r = super.parse(inputStream);
		return r;
	}

	@Override
	public ParseResult parseAndCache(InputStream inputStream, String strPath, String strFileName){
		// 解析json
        if (null == inputStream)return null;

        StringArrayCache result = null;
        Hashtable<String, String> values = null;
        ArrayList<String> seqList = null;
        ArrayList<String> titleList = null;
        ArrayList<String> ctimeList = null;
        ArrayList<String> indexTimeList = null;
        ArrayList<String> sourceList = null;
        ArrayList<String> stocksList = null;
        ArrayList<String> urlList = null;
        try {
        	
        	// Each list gets one entry per kept page item in the same order, so index i in every
        	// column refers to the same news item.
        	values = new Hashtable<String, String>();
        	seqList = new ArrayList<String>();
        	titleList = new ArrayList<String>();
        	ctimeList = new ArrayList<String>();
        	indexTimeList = new ArrayList<String>();
        	sourceList = new ArrayList<String>();
        	stocksList = new ArrayList<String>();
        	urlList = new ArrayList<String>();
        	
            StringBuilder sb = new StringBuilder();
            // The reader is used only on the branch without a cache file; the cache branch reads
            // raw bytes from inputStream itself.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            
            // 提前写入缓存文件
            if(strPath != null && strFileName != null){
				// 准备写入文件
            	File fileDir = new File(strPath);
    			// Missing directories are created. The file path is plain concatenation, so
    			// strPath must end with a separator.
    			if(!fileDir.exists()){
    				fileDir.mkdirs();
    			}
    			String strFile = strPath + strFileName;
				FileOutputStream fileOutputStream = new FileOutputStream(strFile);
				OutputStreamWriter osw = new OutputStreamWriter(fileOutputStream, "utf-8");
				try {

				// The whole stream is gathered in 1024-byte chunks before decoding, so a multibyte
				// UTF-8 character split across two chunks still decodes whole.
				ByteArrayOutputStream outSteam = new ByteArrayOutputStream();  
	            byte[] buffer = new byte[1024]; 
				int len = 0;  
	            while ((len = inputStream.read(buffer)) != -1) {  
	                outSteam.write(buffer, 0, len);  
	            }  
	            byte[] data = outSteam.toByteArray();
	            String strWebData = new String(data, "utf-8"); 
				
			 	sb.append(strWebData);
            	osw.write(strWebData);
            	
				osw.flush();
				
				} finally {
				// The writer is closed before the file stream it wraps, even when reading fails.
				osw.close();
				fileOutputStream.close();
				}
			}else{
	            String readLine = null;
	            // readLine drops line breaks, so lines are joined with nothing between them; this
	            // is harmless because line breaks are only whitespace between JSON tokens.
	            while((readLine = bufferedReader.readLine()) != null){
	                sb.append(readLine);
	            }
			}
            
             
            // getJSONObject throws if data is missing, which the catch turns into a null result;
            // total uses optString and becomes an empty string when absent.
            JSONObject jsonObject = new JSONObject(sb.toString());
            JSONObject dataObj = jsonObject.getJSONObject(DATA_KEY);
            values.put(TOTAL_KEY, dataObj.optString(TOTAL_KEY));
             
             //解析新闻标题和code
             JSONArray pageItems = dataObj.optJSONArray(PAGE_ITEMS_KEY);
             // Without a pageItems array the method returns null and the total already gathered is
             // dropped.
             if(pageItems == null) return null;
            
            int size = pageItems.length();
            for(int i = 0; i < size; i++){
            	JSONObject pageItemObj = pageItems.optJSONObject(i);
            	// Non-object elements are skipped, so three elements with one plain number give
            	// rowCount 2; missing fields become empty strings.
            	if(pageItemObj == null)continue;
            	seqList.add(pageItemObj.optString("seq"));
            	ctimeList.add(pageItemObj.optString("ctime"));
            	indexTimeList.add(pageItemObj.optString("indextime"));
            	titleList.add(pageItemObj.optString("title"));
            	sourceList.add(pageItemObj.optString("source"));
            	stocksList.add(pageItemObj.optString("stocks"));
            	urlList.add(pageItemObj.optString("url"));
            }
            // codeMap
            JSONObject codeMap = dataObj.optJSONObject(CODE_MAP_KEY);
            if(codeMap != null)
            {
             	// codeMap keys share the info table with total, so a codeMap key named total
             	// replaces it.
             	Iterator<String> iterator = codeMap.keys();
             	while(iterator.hasNext()) 
            	{
            		String keyString = iterator.next();
             		values.put(keyString, codeMap.optString(keyString));
            	}
            }
            // 包装结果
            result = new StringArrayCache();
            Hashtable<String, String[]> cache = new Hashtable<String, String[]>();
            String[] seqArray = seqList.toArray(new String[]{});
            String[] titleArray = titleList.toArray(new String[]{});
            String[] ctimeArray = ctimeList.toArray(new String[]{});
            String[] indexTimeArray = indexTimeList.toArray(new String[]{});
            String[] sourceArray = sourceList.toArray(new String[]{});
            String[] stocksArray = stocksList.toArray(new String[]{});
            String[] urlArray = urlList.toArray(new String[]{});
            cache.put("seq", seqArray);
            cache.put("title", titleArray);
            cache.put("ctime", ctimeArray);
            cache.put("indextime", indexTimeArray);
            cache.put("source", sourceArray);
            cache.put("stocks", stocksArray);
            cache.put("url", urlArray);
            result.info = values;
            result.cache = cache;
            result.rowCount = seqList.size();
            // rowCount counts the kept items, while columnCount is always 7, one per column key.
            result.columnCount = cache.size();
            
         } catch (IOException e) {
        	 // The error is only logged, so result stays null for the caller.
        	 LogUtil.error("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:" + "IOException=" + e);
        	 e.printStackTrace();
         } catch (Exception e){
        	 LogUtil.error("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:" + "Exception=" + e);
        	 e.printStackTrace();
         } finally {
        	 // The caller's stream is closed here, so it cannot be reused after this call.
        	 if(inputStream != null){
        		 try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	 }
         }
        return result;
	}

}
