// Stand-in for AMap's com.amap.api.maps.UiSettings: the map's controls, which this stand-in does not draw.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) { }
    public void setScaleControlsEnabled(boolean enabled) { }
    public void setMyLocationButtonEnabled(boolean enabled) { }
    public void setLogoPosition(int position) { }
}
