/*
 * Builds a lookup filter whose table is the bitmap decoded from the lookup_appleinstant drawable,
 * using the given context's resources.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.graphics.BitmapFactory;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageLookupFilter;

public class RSAppleinstantFilter extends GPUImageLookupFilter {

    public RSAppleinstantFilter(Context c){
        setBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.lookup_appleinstant));
    }
}
