/*
 * Builds a lookup-table filter from a drawable resource. The constructor decodes the image,
 * mirrors it top to bottom with flipVertical, and passes the flipped copy to GPUImageLookupFilter
 * as its table.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class RSFilterF0  extends GPUImageLookupFilter {
    public RSFilterF0(Context context, int resourceId) {
        super();
        Bitmap tmp = BitmapFactory.decodeResource(context.getResources(),resourceId);
        Bitmap bitmap = flipVertical(tmp);
        // createBitmap with a non-identity matrix returns a separate bitmap, so recycling the
        // decoded source here leaves the table intact.
        if (tmp!=null && tmp.isRecycled()==false) tmp.recycle();
        setBitmap(bitmap);
    }

    public static Bitmap flipVertical(Bitmap bitmap) {

        Matrix matrix = new Matrix();
        matrix.postScale(1f, -1f);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }
}
