// Stand-in for AMap's old com.amap.api.location.LocationProviderProxy.
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
}
