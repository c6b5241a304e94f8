/*
 * Sets up the global Universal Image Loader singleton with a 5 MB LRU memory cache and a disk
 * cache in an img folder under the app cache directory. init must run before ImageLoader is used
 * elsewhere. It first tries a 50 MB, 100-file LRU disk cache and falls back to an unlimited one if
 * that cannot be opened.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import android.content.Context;

import com.evtanix.plat.android.HexinApplication;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;

/*initializes imageLoader*/
public class ImageLoaderHelper {
	/**
	 * Computed when the class loads, so HexinApplication must already have an instance by then.
	 */
	public static String imagePath = HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "img" + File.separator; 

	public static void init(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, imagePath);
		DiskCache diskCache;
		try {
			// 50 * 1024 * 1024 is 52,428,800 bytes; the null argument gives LruDiskCache no
			// reserve directory.
			diskCache = new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
		} catch (IOException e) {
			diskCache = new UnlimitedDiskCache(cacheDir);
		}
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		// The disk size, file count and name generator repeat the values passed to LruDiskCache
		// above.
		builder.threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory()
			.memoryCache(new LruMemoryCache(5*1024*1024))
			.memoryCacheSize ( 5* 1024 * 1024)
			.diskCacheSize ( 50* 1024 * 1024)
			.tasksProcessingOrder (QueueProcessingType.FIFO)
			.diskCacheFileCount(100)
			.diskCache(diskCache)
			.diskCacheFileNameGenerator(new HashCodeFileNameGenerator ())
			.writeDebugLogs();
		ImageLoader.getInstance().init(builder.build());
	}
}
