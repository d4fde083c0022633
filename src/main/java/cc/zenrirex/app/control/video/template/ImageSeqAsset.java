/*
 * Describes an image clip made of several pictures shown one after another. Each ImageSeq gives a
 * picture with its offset and duration inside the node, and getImage picks the picture whose
 * window contains a time relative to the node.
 */
package cc.zenrirex.app.control.video.template;

import java.util.List;

public class ImageSeqAsset extends Asset {
    private long duration = 0;
    private List<ImageSeq> imageUriList;

    public ImageSeqAsset() {
        setAssetType(AssetType.IMAGE);
    }

    public int getAttachSize() {
        if (imageUriList == null) {
            return 0;
        }
        return imageUriList.size();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    /**
     * Windows are half-open: offset 0 with dur 40 covers 0 to 39, so 40 falls to the next entry. A
     * single entry is returned for any offset, even one outside its window. With no entries, or
     * when no window matches, the result is null. If windows overlap, the first match in list
     * order wins.
     */
    public String getImage(long nodeRelativeOffset) {
        if (getAttachSize() == 0) {
            return null;
        }
        if (getAttachSize() == 1) {
            return imageUriList.get(0).getImage();
        }
        for (ImageSeq imageSeq : imageUriList) {
            if (nodeRelativeOffset >= imageSeq.offset
                    && nodeRelativeOffset < imageSeq.offset + imageSeq.dur) {
                return imageSeq.getImage();
            }
        }
        return null;
    }


    public List<ImageSeq> getImageUriList() {
        return imageUriList;
    }

    public void setImageUriList(List<ImageSeq> imageUriList) {
        this.imageUriList = imageUriList;
    }


    public static class ImageSeq {
        private String image;
        private int dur;
        public int offset = 0;

        public ImageSeq(String image, int dur, int offset) {
            this.image = image;
            this.dur = dur;
            this.offset = offset;
        }

        public int getDur() {
            return dur;
        }

        public String getImage() {
            return image;
        }

        public int getOffset() {
            return offset;
        }

        public ImageSeq setDur(int dur) {
            this.dur = dur;
            return this;
        }

        public ImageSeq setImage(String image) {
            this.image = image;
            return this;
        }

        public ImageSeq setOffset(int offset) {
            this.offset = offset;
            return this;
        }
    }
}
