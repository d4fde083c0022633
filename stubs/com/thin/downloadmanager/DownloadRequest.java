// Stand-in for ThinDownloadManager's com.thin.downloadmanager.DownloadRequest: what to fetch, where to, and who hears.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {
    public enum Priority { LOW, NORMAL, HIGH, IMMEDIATE }

    private final Uri uri;
    private Uri destinationURI;
    private Priority priority = Priority.NORMAL;
    private Object downloadContext;
    private DownloadStatusListenerV1 statusListener;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    private int downloadId;
    volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationURI) {
        this.destinationURI = destinationURI;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setDownloadContext(Object downloadContext) {
        this.downloadContext = downloadContext;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public Uri getUri() { return uri; }
    public Uri getDestinationURI() { return destinationURI; }
    public Object getDownloadContext() { return downloadContext; }
    public DownloadStatusListenerV1 getStatusListener() { return statusListener; }
    DefaultRetryPolicy getRetryPolicy() { return retryPolicy; }
    public int getDownloadId() { return downloadId; }
    void setDownloadId(int downloadId) { this.downloadId = downloadId; }
}
