// Stand-in for the h2 ad SDK's cn.h2.mobileads.VastVideoConfig: a VAST video's trackers, click-through URL and downloaded file.
package cn.h2.mobileads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VastVideoConfig implements Serializable {
    private final List<VastTracker> impressionTrackers = new ArrayList<>(), clickTrackers = new ArrayList<>();
    private String clickThroughUrl, diskMediaFileUrl;

    public List<VastTracker> getImpressionTrackers() {
        return impressionTrackers;
    }

    public List<VastTracker> getClickTrackers() {
        return clickTrackers;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public String getDiskMediaFileUrl() {
        return diskMediaFileUrl;
    }
}
