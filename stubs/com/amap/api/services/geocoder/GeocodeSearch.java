// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch: no geocoding service is reachable here, so each
// reverse geocode answers, on the main thread, with no result and AMap's network error code 1802.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(null, 1802));
    }
}
