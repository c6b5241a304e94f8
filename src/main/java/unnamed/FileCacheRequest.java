/*
 * Describes a request whose result is saved as a file in a given directory, with cache flags, a
 * priority and a download callback. The flags are fixed at construction, while priority and
 * callback are set later through setPriorityAndCallback. getFileState checks the directory to
 * report whether the target file is already complete, partly present or absent.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

import java.io.File;

public class FileCacheRequest extends BaseRequest implements CacheableRequest {
    public final boolean isCacheEnabled;
    public final boolean isForceRefresh;
    public final boolean isUseCacheStore;
    public final String fileDir;
    public final String fileName;
    
    public int priority;
    public DownloadListener2 callback;
    
    /**
     * Short form with no file name, cache store on and cache check off, so getFileState always
     * returns 0.
     */
    public FileCacheRequest (String url, RequestMethod requestMethod, String dir, boolean isForce) {
        this(url, requestMethod, dir, null, true, false, isForce);
    }
    
	public FileCacheRequest(String url, RequestMethod requestMethod, String dir, String name, boolean enableCacheStore, boolean enableCache, boolean isForce)
	{
		super(url, requestMethod);		
		fileDir = dir;
		fileName = name;
		isUseCacheStore = enableCacheStore;
		isCacheEnabled = enableCache;
		isForceRefresh = isForce;
	}
	
	public FileCacheRequest(String url, RequestMethod requestMethod, String dir, String name, boolean enableCache, boolean isForce)
	{
		this(url, requestMethod, dir, name, false, enableCache, isForce);
	}
	
	@Override
	public void setPriorityAndCallback(int priority, DownloadListener2 requestCallback)
	{
	    this.priority = priority;
	    callback = requestCallback;
	}
	
	/**
	 * The priority set in setPriorityAndCallback doubles as the request's what value.
	 */
	@Override
	public int getWhat() {
	    return priority;
	}
	
	@Override
	public String getFileName() {
	    return fileName;
	}
	
	@Override
	public boolean isForceRefresh() {
        return isForceRefresh;
    }
	
	@Override
	public DownloadListener2 getCallback() {
	    return callback;
	}
	
	@Override
	public boolean isUseCacheStore() {
	    return isUseCacheStore;
	}
	
	/**
	 * Returns 2 when the file exists and no forced refresh is asked, 1 when a sibling named
	 * fileName plus ".nohttp" exists (for "a.zip" that is "a.zip.nohttp"), and 0 otherwise,
	 * including when caching is off or a file check throws.
	 */
	@Override
	public int getFileState() {
	    if(isCacheEnabled)
        {
            try 
            {
                File file = new File(fileDir, fileName);
                if(file.exists() && !isForceRefresh)
                {
                    return 2;
                }
                if(new File(fileDir, (new StringBuilder(String.valueOf(fileName))).append(".nohttp").toString()).exists())
                {
                    return 1;
                }                
            } 
            catch(Exception e) { }
        }
	    
	    return 0;	        
	}
	
	@Override
	public boolean isCacheEnabledFlag() {
        return isCacheEnabled;
    }
	
	@Override
	public String getFileDir() {
        return fileDir;
    }
}
