// Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch: no place service is reachable here, so each search
// answers, on the main thread, with no places and AMap's network error code 1802.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public static final int NETWORK_ERROR = 1802;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        default void onPoiItemSearched(PoiItem item, int rCode) {
        }

        default void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
        }
    }

    public static class Query {
        final String keyword, type, city;
        int pageNum, pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    }

    public static class SearchBound {
        private final LatLonPoint center;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
        }

        /** isDistanceSort orders the results by distance from the centre. */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
        }

        public LatLonPoint getCenter() { return center; }
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }
    public void setBound(SearchBound bound) { this.bound = bound; }

    public void searchPOIAsyn() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(new PoiResult(query, bound, new ArrayList<>()), NETWORK_ERROR));
        }
    }
}
