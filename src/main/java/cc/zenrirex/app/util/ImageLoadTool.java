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
     * These option sets are built once when the class loads. They are shared, reassignable
     * statics, so a change affects every caller.
     */
    public static DisplayImageOptions Options = new DisplayImageOptions.Builder()
            .E(R.drawable.loading_icon_android).y(true).v(true)
            .w(true).y(true).u();

    public static DisplayImageOptions optionsAvatar = new DisplayImageOptions.Builder()
            .C(R.drawable.avatar_default)
            .E(R.drawable.avatar_default)
            .D(R.drawable.avatar_default)
            .z(new FadeInBitmapDisplayer(300))
            .v(true).w(true).y(true).u();

    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .E(R.color.lightbg)
            .v(true).w(true).y(true).u();
    public static DisplayImageOptions AlbumOtions = new DisplayImageOptions.Builder()
            .E(R.drawable.album_default_cover).y(true).v(true).w(true).y(true).u();


    /**
     * Always uses the avatar options, whatever the URL points to.
     */
    public static void loadImageFromUrl(ImageView holdView,String url){
        ImageLoader.getInstance().f(url, holdView, optionsAvatar);
    }
}
