// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    public static class RegeocodeAddress {
        public String getFormatAddress() { return null; }
    }

    public RegeocodeAddress getRegeocodeAddress() { return new RegeocodeAddress(); }
}
