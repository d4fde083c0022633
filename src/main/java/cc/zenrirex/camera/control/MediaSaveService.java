package cc.zenrirex.camera.control;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import cc.zenrirex.app.views.sticker.StickerView;
import cc.zenrirex.camera.utils.Storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves the camera's pictures and videos off the UI thread: a picture is cut to the frame shown,
 * turned upright, mirrored for the front camera and given the stickers on screen; each file is
 * entered in the media store and its Uri handed back on the UI thread.
 */
public class MediaSaveService {
    /** The camera module currently saving through this service. */
    public interface Listener {
    }

    public interface OnMediaSavedListener {
        void onMediaSaved(Uri uri);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The stickers are drawn now (on the UI thread); decoding and writing run in the background. */
    public void addImage(List<StickerView> stickers, byte[] jpeg, String title, long date, Location location,
                         int width, int height, int orientation, ExifInterface exif, OnMediaSavedListener l,
                         ContentResolver resolver, Rect crop, boolean mirror, String pictureFormat) {
        List<StickerView> shown = new ArrayList<>(stickers);
        Picture stickerLayer = renderStickers(shown);
        executor.execute(() -> {
            Uri uri = null;
            try {
                Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                Rect cut = new Rect(crop);
                if (cut.isEmpty() || !cut.intersect(0, 0, picture.getWidth(), picture.getHeight())) {
                    cut.set(0, 0, picture.getWidth(), picture.getHeight());
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(exif != null ? exif.getRotationDegrees() : orientation);
                if (mirror) {
                    matrix.postScale(-1, 1);
                }
                Bitmap upright = Bitmap.createBitmap(picture, cut.left, cut.top, cut.width(), cut.height(), matrix, true)
                        .copy(Bitmap.Config.ARGB_8888, true);
                if (stickerLayer != null) {
                    Canvas canvas = new Canvas(upright);
                    float scale = upright.getWidth() / (float) stickerLayer.getWidth();
                    canvas.scale(scale, scale);
                    canvas.drawPicture(stickerLayer);
                }
                String path = Storage.generateFilepath(title);
                Storage.saveBitmap(path, upright);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.TITLE, title);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".jpg");
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.ImageColumns.DATA, path); // later versions own the column
                }
                values.put(MediaStore.Images.ImageColumns.WIDTH, upright.getWidth());
                values.put(MediaStore.Images.ImageColumns.HEIGHT, upright.getHeight());
                if (location != null) {
                    values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
                    values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
                }
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                uri = Uri.fromFile(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri saved = uri;
            mainHandler.post(() -> l.onMediaSaved(saved));
        });
    }

    /** Enters a recorded video file in the media store. */
    public void addVideo(String path, long duration, ContentValues values, OnMediaSavedListener l,
                         ContentResolver resolver, String mimeType) {
        executor.execute(() -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.VideoColumns.DATA, path);
            } else {
                values.remove(MediaStore.Video.VideoColumns.DATA);
            }
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
            values.put(MediaStore.Video.VideoColumns.SIZE, new File(path).length());
            if (mimeType != null) {
                values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType);
            }
            Uri uri = null;
            try {
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                uri = Uri.fromFile(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri saved = uri;
            mainHandler.post(() -> l.onMediaSaved(saved));
        });
    }

    /** Records the stickers, on the UI thread, at the size of their holder; null if there is none. */
    private static Picture renderStickers(List<StickerView> stickers) {
        View frame = stickers.isEmpty() ? null : (View) stickers.get(0).getParent();
        if (frame == null || frame.getWidth() == 0 || frame.getHeight() == 0) {
            return null;
        }
        Picture layer = new Picture();
        drawStickers(layer.beginRecording(frame.getWidth(), frame.getHeight()), stickers, frame.getWidth());
        layer.endRecording();
        return layer;
    }

    /** The stickers lie in a holder the size of the shown frame; they are scaled to the picture's width. */
    private static void drawStickers(Canvas canvas, List<StickerView> stickers, int pictureWidth) {
        for (StickerView sticker : stickers) {
            View holder = (View) sticker.getParent();
            if (holder == null || holder.getWidth() == 0) {
                continue;
            }
            float scale = pictureWidth / (float) holder.getWidth();
            canvas.save();
            canvas.scale(scale, scale);
            sticker.drawContent(canvas);
            canvas.restore();
        }
    }
}
