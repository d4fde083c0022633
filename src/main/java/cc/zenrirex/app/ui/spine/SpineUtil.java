package cc.zenrirex.app.ui.spine;

import android.content.Context;

import cc.zenrirex.app.model.spine.ProductShopCatList;

import java.util.List;

/** TEMP: the members the shell calls. */
public class SpineUtil {
    public static void updateSpineCache(Context context, List<ProductShopCatList.ProductBean> productMap, boolean isSaveSignMoodMap) {
    }
}
