package cc.zenrirex.app.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** TEMP stand-in for the foundation helper's ImageLoadTool (members used by widgets). */
public class ImageLoadTool {
    public static DisplayImageOptions optionsAvatar = new DisplayImageOptions.Builder().cacheInMemory(true).build();
}
