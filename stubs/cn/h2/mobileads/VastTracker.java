// Stand-in for the h2 ad SDK's cn.h2.mobileads.VastTracker: one VAST tracking URL.
package cn.h2.mobileads;

import java.io.Serializable;

public class VastTracker implements Serializable {
    private final String trackingUrl;

    public VastTracker(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }
}
