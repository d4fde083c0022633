package cc.zenrirex.app.downloadmanager;

import com.thin.downloadmanager.DownloadRequest;

/**
 * Receives status for one DownloadRequest. onProgress carries the total and downloaded byte counts
 * along with an int progress value. Completion and failure each have their own call.
 */
public interface DownloadStatusListenerV1 {

    /**
     * Called when download request get updated on progress
     *
     * @param downloadRequest
     * @param totalBytes
     * @param downloadedBytes
     * @param progress
     */
    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);

    /**
     * Called when downloading has successfully completed.
     *
     * @param downloadRequest
     */
    void onDownloadComplete(DownloadRequest downloadRequest);

    /**
     * Called when download has failed for some reason.
     *
     * @param downloadRequest
     * @param errorCode       error code
     * @param errorMessage    detailed message
     */
    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

}
