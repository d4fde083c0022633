/*
 * Holds shared Universal Image Loader display options for general, avatar, plain and album images,
 * plus a helper that shows a URL in an ImageView with the avatar options. Each option set caches
 * in memory and on disk and honours EXIF orientation.
 */
package cc.zenrirex.app.util;

import android.widget.ImageView;

import cc.zenrirex.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 图片加载的工具
 */
public class ImageLoadTool {

    /**
     * The general option set, with a loading icon shown until the image arrives.
     */
    public static DisplayImageOptions Options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading_icon_android).considerExifParams(true).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).build();

    /**
     * The default avatar stands in for an empty URI, during loading and on failure, and a loaded
     * image fades in over 300 ms.
     */
    public static DisplayImageOptions optionsAvatar = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.avatar_default)
            .showImageOnLoading(R.drawable.avatar_default)
            .showImageOnFail(R.drawable.avatar_default)
            .displayer(new FadeInBitmapDisplayer(300))
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    /**
     * A colour resource, not a drawable, serves as the loading placeholder here.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.lightbg)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    /**
     * Album covers show the default cover drawable while they load.
     */
    public static DisplayImageOptions AlbumOtions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.album_default_cover).considerExifParams(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();


    /**
     * Images shown through this helper always use the avatar options, so an empty or failed URL
     * shows the default avatar. The ImageLoader singleton must already be initialised.
     */
    public static void loadImageFromUrl(ImageView holdView,String url){
        ImageLoader.getInstance().displayImage(url, holdView, optionsAvatar);
    }
}
