// Stand-in for AMap 2D's com.amap.api.maps2d.UiSettings: controls this stand-in does not draw.
package com.amap.api.maps2d;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) { }
}
