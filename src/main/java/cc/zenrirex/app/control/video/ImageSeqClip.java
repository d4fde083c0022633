/*
 * Timeline clip for an image sequence; it only narrows getAsset to ImageSeqAsset, so callers need
 * no cast.
 */
package cc.zenrirex.app.control.video;

import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.ImageSeqAsset;
import cc.zenrirex.app.control.video.template.MediaClip;

public class ImageSeqClip extends MediaClip {

    public ImageSeqClip() {
        super();
    }

    public ImageSeqClip(Asset asset) {
        super(asset);
    }

    @Override
    public ImageSeqAsset getAsset() {
        return (ImageSeqAsset) super.getAsset();
    }

}
