package cc.zenrirex.app.util.glide;

/** Told the download progress of an image, in percent. */
public interface ProgressListener {
    void onProgress(int progress);
}
