package cc.zenrirex.gallery.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The picker's selection in the order picked. In video mode each entry also counts a duration
 * (a photo counts as a 3 s clip) and the total is capped at MAX_VIDEO_DURATION.
 */
public class SelectedUriCollection {
    /** Longest total of the picked clips, in milliseconds. */
    public static final long MAX_VIDEO_DURATION = 60 * 1000;

    public final SelectionSpec spec;
    public final List<Uri> uris = new ArrayList<>();
    public final Map<Uri, Long> durations = new HashMap<>();
    public boolean videoMode;

    public SelectedUriCollection(SelectionSpec spec) {
        this.spec = spec;
    }

    public boolean isVideoMode() {
        return videoMode;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public boolean isSingleChoice() {
        return spec.isSingleChoice();
    }

    public boolean isSelected(Uri uri) {
        return uris.contains(uri);
    }

    public void add(Uri uri) {
        if (!uris.contains(uri)) {
            uris.add(uri);
        }
    }

    public void add(Uri uri, long duration) {
        add(uri);
        durations.put(uri, duration);
    }

    public void remove(Uri uri) {
        uris.remove(uri);
        durations.remove(uri);
    }

    public void setUris(List<Uri> newUris) {
        uris.clear();
        uris.addAll(newUris);
    }

    public List<Uri> asList() {
        return new ArrayList<>(uris);
    }

    public int count() {
        return uris.size();
    }

    public boolean isEmpty() {
        return uris.isEmpty();
    }

    public long getTotalDuration() {
        long total = 0;
        for (Uri uri : uris) {
            Long d = durations.get(uri);
            if (d != null) {
                total += d;
            }
        }
        return total;
    }

    public boolean isDurationOverLimit() {
        return getTotalDuration() > MAX_VIDEO_DURATION;
    }

    public boolean isCountOverLimit() {
        return uris.size() > spec.maxCount;
    }
}
