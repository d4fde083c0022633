/*
 * Builds a lookup filter from whatever drawable resource id the caller supplies, decoding it
 * through the given context.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.graphics.BitmapFactory;

import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageLookupFilter;

public class RSFilterF0 extends GPUImageLookupFilter {

    public RSFilterF0(Context c,int id){
        setBitmap(BitmapFactory.decodeResource(c.getResources(), id));
    }
}
