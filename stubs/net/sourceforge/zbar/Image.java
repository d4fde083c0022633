// Stand-in for the ZBar barcode reader's Java API (a native library not served here): a greyscale (Y800) picture.
package net.sourceforge.zbar;

public class Image {
    final int width, height;
    byte[] data;

    public Image(int width, int height, String format) {
        if (!"Y800".equals(format)) throw new IllegalArgumentException("only Y800 is read: " + format);
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
