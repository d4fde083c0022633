/*
 * Holds size descriptions for one image: an original and a new size as display strings, the real
 * pixel width and height, and a bucket label derived from the larger dimension by
 * updateBucketSize.
 */
package cc.zenrirex.core.common.utils;

/**
 * 图片尺寸相关
 */

public class ImageSizes {


    public String originalSize = "0px";
    public String newSize;
    //real bitmap size;
    public int[] realSize = {-1, -1};
    //bucket size;
    public String bucketSize;

    public void updateBucketSize(int maxSize) {
        String bucketSize = "";
        // The ranges do not overlap, so exactly one branch sets the label; e.g. 1024 gives
        // "801-1024px", 1025 gives "1025-2048px", and any value below 200, negatives included,
        // gives "<200px".
        if (maxSize < 200) {
            bucketSize = "<200px";
        }
        if (maxSize < 401 && maxSize >= 200) {
            bucketSize = "201-400px";
        }
        if (maxSize < 601 && maxSize >= 401) {
            bucketSize = "401-600px";
        }
        if (maxSize < 801 && maxSize >= 601) {
            bucketSize = "601-800px";
        }
        if (maxSize < 1025 && maxSize >= 801) {
            bucketSize = "801-1024px";
        }
        if (maxSize < 2049 && maxSize >= 1025) {
            bucketSize = "1025-2048px";
        }
        if (maxSize < 3265 && maxSize >= 2049) {
            bucketSize = "2049-3264";
        }
        if (maxSize < 4161 && maxSize >= 3265) {
            bucketSize = "3265-4160";
        }
        if (maxSize >= 4161) {
            bucketSize = ">4160px";
        }
        setBucketSize(bucketSize);
    }
    public void setRealSize(int width, int height) {
        // Until this is called both entries stay -1, marking the real size as unknown.
        realSize[0] = width;
        realSize[1] = height;
    }

    public String getBucketSize() {
        return bucketSize;
    }

    public String getNewSize() {
        return newSize;
    }

    public String getOriginalSize() {
        return originalSize;
    }

    public int[] getRealSize() {
        // Returns the backing array itself, so writes by the caller change this object's stored
        // size.
        return realSize;
    }

    public void setBucketSize(String bucketSize) {
        this.bucketSize = bucketSize;
    }

    public void setNewSize(String newSize) {
        this.newSize = newSize;
    }

    public void setOriginalSize(String originalSize) {
        this.originalSize = originalSize;
    }
}
