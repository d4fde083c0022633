package cc.zenrirex.app.control.video;

import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.AssetMgr;
import cc.zenrirex.app.control.video.template.AssetType;
import cc.zenrirex.app.control.video.template.MediaClip;
import cc.zenrirex.app.model.video.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns picked media items and bare assets into timeline clips.
 */
public class MediaMgr {
    /** Media type of a video item; type 10 is the picker's trailing "add" item. */
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_ADD = 10;

    /**
     * One clip per picked item, in order: videos become VideoClips lasting the item's duration in
     * frames, other items ImageClips; all take the scale type. Null items give an empty list.
     */
    public static List<MediaClip> buildMediaClip(List<MediaItem> items, Asset.ScaleType scaleType) {
        List<MediaClip> clips = new ArrayList<MediaClip>();
        if (items == null) {
            return clips;
        }
        for (MediaItem item : items) {
            if (item == null || item.getMedia_type() == TYPE_ADD) {
                continue;
            }
            boolean video = item.getMedia_type() == TYPE_VIDEO;
            Asset asset = AssetMgr.buildAsset(video ? AssetType.VIDEO : AssetType.IMAGE, item.getUri());
            MediaClip clip = video ? new VideoClip(asset) : new ImageClip(asset);
            if (video) {
                long frames = item.getDuration() * MediaItemUtils.getDefaultFrameRate() / 1000;
                asset.setmIn(0);
                asset.setmOut(frames);
                clip.setDuration(frames);
            }
            if (scaleType != null) {
                asset.setmScaleType(scaleType);
                clip.setScaleType(scaleType);
            }
            clips.add(clip);
        }
        return clips;
    }

    /** A clip of the asset's kind starting offset frames into it and lasting duration frames. */
    public static MediaClip buildMediaClip(Asset asset, long offset, long duration) {
        MediaClip clip;
        AssetType type = asset == null ? null : asset.getAssetType();
        if (type == AssetType.AUDIO) {
            clip = new AudioClip(asset);
        } else if (type == AssetType.VIDEO) {
            clip = new VideoClip(asset);
        } else if (type == AssetType.IMAGE) {
            clip = new ImageClip(asset);
        } else if (type == AssetType.IMAGE_SEQ) {
            clip = new ImageSeqClip(asset);
        } else {
            clip = new MediaClip(asset);
        }
        clip.setOffset(offset);
        clip.setDuration(duration);
        return clip;
    }
}
