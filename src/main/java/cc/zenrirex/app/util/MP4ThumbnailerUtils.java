/*
 * Produces fixed-size thumbnails from a video frame grabbed with MediaMetadataRetriever, or from a
 * given bitmap. The image is scaled so its shorter side matches the target, then the centre is
 * cropped out. The retriever is released in a finally block, and a null frame yields null.
 * Portrait frames are scaled to the target width; landscape and square frames are scaled to the
 * target height.
 */
package cc.zenrirex.app.util;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class MP4ThumbnailerUtils {

    /**
     * Takes the frame at time 0 of the file at videoFile. The width and height arguments give the
     * pixel size of the returned thumbnail.
     */
    public static Bitmap getThumbnail(String videoFile, int width, int height) {
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        Bitmap thumbnail;
        try {
            // Exceptions from setDataSource or getFrameAtTime reach the caller after the finally
            // block releases the retriever.
            m.setDataSource(videoFile);
            // OPTION_PREVIOUS_SYNC picks the sync frame at or before the requested time.
            thumbnail = m.getFrameAtTime(0, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        } finally {
            releaseRetriever(m);
        }
        if (thumbnail == null) {
            return null;
        }
        // For a portrait frame the image is scaled to the target width and cropped vertically.
        // Example: a 360x640 frame for a 100x100 thumbnail scales to 100x178, then y = 39 and x =
        // 0.
        if (thumbnail.getWidth() < thumbnail.getHeight()) {
            Bitmap b = Bitmap.createScaledBitmap(thumbnail, width,
                    Math.round(width * ((float) thumbnail.getHeight() / thumbnail.getWidth())), true);
            int y = (b.getHeight() - height) / 2;
            int x = (b.getWidth() - width) / 2;
            // The clamps cover a scaled bitmap shorter than the target height. Example: a 100x300
            // target on a 360x640 frame scales to 100x178, so y = -61 is clamped to 0 and the next
            // check cuts the height to 178.
            if (x < 0)
                x = 0;
            if (y < 0)
                y = 0;
            if (y + height > b.getHeight())
                height -= (y + height - b.getHeight());
            return Bitmap.createBitmap(b, x, y, width, height);
        } else {
            // For a landscape or square frame the image is scaled to the target height and cropped
            // horizontally. Example: 640x360 to 100x100 gives 178x100, so x = 39. The crop relies
            // on the scaled width being at least width.
            Bitmap b = Bitmap.createScaledBitmap(thumbnail,
                    Math.round(height * ((float) thumbnail.getWidth() / thumbnail.getHeight())), height,
                    true);
            int y = (b.getHeight() - height) / 2;
            int x = (b.getWidth() - width) / 2;
            return Bitmap.createBitmap(b, x, y, width, height);
        }
    }

	/**
	 * Works like the path overload but reads the asset's byte range from its descriptor. It takes
	 * the frame at mTime, which is in microseconds.
	 */
	public static Bitmap getThumbnail(AssetFileDescriptor fd, int width, int height,int mTime) {
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        Bitmap thumbnail;
        try {
            m.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            thumbnail = m.getFrameAtTime(mTime, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        } finally {
            releaseRetriever(m);
        }
        if (thumbnail == null) {
            return null;
        }
        if (thumbnail.getWidth() < thumbnail.getHeight()) {
            Bitmap b = Bitmap.createScaledBitmap(thumbnail, width,
                    Math.round(width * ((float) thumbnail.getHeight() / thumbnail.getWidth())), true);
            int y = (b.getHeight() - height) / 2;
            int x = (b.getWidth() - width) / 2;
            if (x < 0)
                x = 0;
            if (y < 0)
                y = 0;
            if (y + height > b.getHeight())
                height -= (y + height - b.getHeight());
            return Bitmap.createBitmap(b, x, y, width, height);
        } else {
            Bitmap b = Bitmap.createScaledBitmap(thumbnail,
                    Math.round(height * ((float) thumbnail.getWidth() / thumbnail.getHeight())), height,
                    true);
            int y = (b.getHeight() - height) / 2;
            int x = (b.getWidth() - width) / 2;
            return Bitmap.createBitmap(b, x, y, width, height);
        }
    }

	/**
	 * Scales and centre-crops an existing bitmap the same way, without clamping. The target size
	 * must therefore fit inside the scaled bitmap.
	 */
	public static Bitmap getThumbnail(Bitmap thumbnail, int width, int height) {
        if (thumbnail == null) {
            return null;
        }

        Bitmap source;
        if (thumbnail.getWidth() < thumbnail.getHeight()) {
            source = Bitmap.createScaledBitmap(thumbnail, width,
                    Math.round(width * ((float) thumbnail.getHeight() / thumbnail.getWidth())), true);

            int y = (source.getHeight() - height) / 2;
            int x = (source.getWidth() - width) / 2;
            return Bitmap.createBitmap(source, x, y, width, height);
        } else {
            source = Bitmap.createScaledBitmap(thumbnail,
                    Math.round(height * ((float) thumbnail.getWidth() / thumbnail.getHeight())), height,
                    true);
            int y = (source.getHeight() - height) / 2;
            int x = (source.getWidth() - width) / 2;
            return Bitmap.createBitmap(source, x, y, width, height);
        }
	}

    /**
     * Errors from release are swallowed so that they cannot replace the frame result or an
     * exception already in flight.
     */
    private static void releaseRetriever(MediaMetadataRetriever m) {
        try {
            m.release();
        } catch (Exception e) {
            // nothing more can be done here
        }
    }
}
