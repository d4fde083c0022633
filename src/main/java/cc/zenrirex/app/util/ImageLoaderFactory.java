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

	private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
	/**
	 * maxMemory is cast to int first. With a 192 MB heap, this limit is 32 MB.
	 */
	public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 6;

	private static ImageLoaderConfiguration imageLoaderConfiguration;

    /**
     * 获取图片加载配置信息
     * @param context
     * @return  imageLoaderConfiguration
     */
	public static ImageLoaderConfiguration getImageLoaderConfiguration(Context context){

		// Built once on the first call. Later calls return the same object and ignore their
		// context.
		if (imageLoaderConfiguration == null) {
			DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
					.v(true)
					.w(true)
					.E(R.drawable.loading_default)
					.A(ImageScaleType.EXACTLY)
					.t(Bitmap.Config.RGB_565)
					.y(true)
					.u();

            OkHttpClient client = OkHttpUtils.getInstance(context);

			// Only the application context is kept, so this static never holds an activity.
			imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
                    context.getApplicationContext())
					.w(100).v()
					.D(4)
					.E()
					.A(new WeakMemoryCache())
					.y(new OkHttpImageDownloader(context, client))
					.x(80 * 1024 * 1024)
					.C(QueueProcessingType.FIFO)
					.B(MAX_MEMORY_CACHE_SIZE)
					.u(defaultDisplayImageOptions)
					.t();
				
		}
		return imageLoaderConfiguration;
	}

}
