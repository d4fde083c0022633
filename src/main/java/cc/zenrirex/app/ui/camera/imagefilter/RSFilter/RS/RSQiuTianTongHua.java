/*
 * Applies a single lookup-table filter whose table bitmap is decoded from a drawable resource once
 * per instance, in the constructor, before the filter is initialized.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import cc.zenrirex.app.R;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class RSQiuTianTongHua extends GPUImageLookupFilter {
    public RSQiuTianTongHua(Context context) {
        setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.filter_lookup_qiutiantonghua));
    }

    @Override
    public void onInit() {
        super.onInit();
        Log.i("filter","init RSQiuTianTongHua");
    }
}
