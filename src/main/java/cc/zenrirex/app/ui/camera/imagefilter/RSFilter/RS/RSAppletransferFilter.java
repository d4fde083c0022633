/*
 * Builds a lookup filter whose table is decoded from the lookup_appletransfer drawable through the
 * given context's resources, once, during construction.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.graphics.BitmapFactory;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageLookupFilter;

public class RSAppletransferFilter extends GPUImageLookupFilter {

    public RSAppletransferFilter(Context c){
        setBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.lookup_appletransfer));
    }
}
