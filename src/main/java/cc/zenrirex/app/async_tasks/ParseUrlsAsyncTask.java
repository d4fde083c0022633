package cc.zenrirex.app.async_tasks;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cc.zenrirex.app.model.video.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns picked image/video uris into MediaItems (media type as in MediaStore.Files, video duration in ms),
 * reporting progress in percent; with showLoading the listener is first asked to show its loading view.
 */
public class ParseUrlsAsyncTask extends AsyncTask<Context, Integer, List<MediaItem>> {
    private final List<Uri> urls;
    private final boolean showLoading;
    private OnParseUrlsListener parseUrlsListener;

    public ParseUrlsAsyncTask(List<Uri> urls, boolean showLoading) {
        this.urls = urls;
        this.showLoading = showLoading;
    }

    public void setParseUrlsListener(OnParseUrlsListener listener) {
        this.parseUrlsListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (showLoading && parseUrlsListener != null) {
            parseUrlsListener.onShowLoading();
        }
    }

    @Override
    protected List<MediaItem> doInBackground(Context... contexts) {
        Context context = contexts[0];
        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < urls.size() && !isCancelled(); i++) {
            Uri uri = urls.get(i);
            MediaItem item = new MediaItem();
            item.setUri(uri);
            String mime = context.getContentResolver().getType(uri);
            if (mime == null) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
            }
            if (mime != null && mime.startsWith("video")) {
                item.setMedia_type(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                item.setDuration(readDuration(context, uri));
            } else {
                item.setMedia_type(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            }
            items.add(item);
            publishProgress((i + 1) * 100 / urls.size());
        }
        return items;
    }

    private long readDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (parseUrlsListener != null) {
            parseUrlsListener.onParseProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(List<MediaItem> mediaItems) {
        if (parseUrlsListener != null) {
            parseUrlsListener.onParseComplete(mediaItems);
        }
    }

    @Override
    protected void onCancelled() {
        if (parseUrlsListener != null) {
            parseUrlsListener.onParseCancelled();
        }
    }

    public interface OnParseUrlsListener {
        void onParseComplete(List<MediaItem> mediaItems);

        void onParseProgress(Integer progress);

        default void onShowLoading() {
        }

        default void onParseCancelled() {
        }
    }
}
