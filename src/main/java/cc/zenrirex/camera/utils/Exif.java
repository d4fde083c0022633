package cc.zenrirex.camera.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** Reads the EXIF block of a JPEG held in memory. */
public class Exif {
    /** The JPEG's EXIF data, or null when it can't be read. */
    public static ExifInterface getExifInterface(byte[] jpeg) {
        if (jpeg == null) {
            return null;
        }
        try {
            return new ExifInterface(new ByteArrayInputStream(jpeg));
        } catch (IOException e) {
            return null;
        }
    }
}
