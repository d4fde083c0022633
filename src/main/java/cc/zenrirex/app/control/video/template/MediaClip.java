package cc.zenrirex.app.control.video.template;

import cc.zenrirex.app.control.video.MediaItemUtils;

/**
 * One piece of media on a timeline track: its asset, its offset into the source and its duration,
 * both in frames.
 */
public class MediaClip implements Cloneable {
    private String id;
    private Asset asset;
    private long offset = 0;
    private long duration = 0;
    private int frameRate = MediaItemUtils.getDefaultFrameRate();
    private Asset.ScaleType scaleType = Asset.ScaleType.CENTERCROP;

    public MediaClip() {
    }

    public MediaClip(Asset asset) {
        this.asset = asset;
    }

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    /** The type of the asset, or null without one. */
    public AssetType getAssetType() {
        return asset == null ? null : asset.getAssetType();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Where the clip ends: offset plus duration. */
    public long getOutPoint() {
        return offset + duration;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public Asset.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(Asset.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** Whether decoding starts over once the source runs out: when the asset loops. */
    public boolean isRecycle() {
        return asset != null && asset.isLoop();
    }

    /** A copy that holds its own copy of the asset. */
    @Override
    public MediaClip clone() {
        try {
            MediaClip clip = (MediaClip) super.clone();
            if (asset != null) {
                clip.asset = asset.clone();
            }
            return clip;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
