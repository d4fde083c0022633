/*
 * Builds one Universal Image Loader configuration lazily and keeps it in a static field. Downloads
 * go through an OkHttp client from OkHttpUtils, and the memory cache is capped at a sixth of the
 * heap. Calls after the first return the cached configuration and ignore their context argument.
 */
package cc.zenrirex.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import cc.zenrirex.app.R;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import okhttp3.OkHttpClient;

/**
 * 图片加载工厂类
 */
public class ImageLoaderFactory {

	private static final int MAX_HEAP_SIZE = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
	/**
	 * maxMemory is capped to an int first (hosts may allow 2 GB or more). With a 192 MB heap, this limit is 32 MB.
	 */
	public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 6;

	/**
	 * Null until the first getImageLoaderConfiguration call, then reused for every later call.
	 */
	private static ImageLoaderConfiguration imageLoaderConfiguration;

    /**
     * 获取图片加载配置信息
     * @param context
     * @return  imageLoaderConfiguration
     */
	public static ImageLoaderConfiguration getImageLoaderConfiguration(Context context){

		if (imageLoaderConfiguration == null) {
			// These defaults apply to any display call that has no options of its own. RGB_565
			// stores two bytes per pixel, and EXACTLY scales the decoded image to the target size.
			DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageOnLoading(R.drawable.loading_default)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.build();

            // The same client instance is handed to the downloader, so image requests share its
            // configuration.
            OkHttpClient client = OkHttpUtils.getInstance(context);

			// The disk cache holds at most 100 files within 80 MB. Four threads take tasks first
			// in, first out. Only one size of each image is kept in memory.
			imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
                    context.getApplicationContext())
					.diskCacheFileCount(100).denyCacheImageMultipleSizesInMemory()
					.threadPoolSize(4)
					.writeDebugLogs()
					.memoryCache(new WeakMemoryCache())
					.imageDownloader(new OkHttpImageDownloader(context, client))
					.diskCacheSize(80 * 1024 * 1024)
					.tasksProcessingOrder(QueueProcessingType.FIFO)
					.memoryCacheSize(MAX_MEMORY_CACHE_SIZE)
					.defaultDisplayImageOptions(defaultDisplayImageOptions)
					.build();
				
		}
		return imageLoaderConfiguration;
	}

}
