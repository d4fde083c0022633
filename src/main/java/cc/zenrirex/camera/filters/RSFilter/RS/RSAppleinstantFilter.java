/*
 * Applies a single color lookup-table filter whose table is the lookup_appleinstant drawable,
 * decoded from app resources at construction and handed to GPUImage's lookup filter.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cc.zenrirex.app.R;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class RSAppleinstantFilter extends GPUImageLookupFilter {
    public RSAppleinstantFilter(Context context) {
        super();
        Bitmap bi = BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_appleinstant);
        this.setBitmap(bi);
   }
}
