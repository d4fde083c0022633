/*
 * Android service that downloads URLs to local files through a ThinDownloadManager, which is
 * created on first use. Callers bind, take the instance from DownloadServiceBinder and call
 * startDownload with their own listener. The service registers itself as each request's status
 * listener and forwards every event to the caller's listener, which it looks up in the shared
 * listeners map under the request's uri string. Completion or failure removes that entry, while
 * progress leaves it in place. release clears the map, cancels and releases the manager and stops
 * the service; it runs on unbind, on destroy and on stopService.
 */
package cc.zenrirex.app.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import cc.zenrirex.app.util.DigestUtils;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DownloadService extends Service implements DownloadStatusListenerV1 {


    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        // remove instead of get, so a finished request's listener is dropped and any later event
        // for that uri finds no entry.
        DownloadStatusListenerV1 listener = listeners.remove(downloadRequest.getUri().toString());
        if (listener != null) {
            listener.onDownloadComplete(downloadRequest);
        }
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        DownloadStatusListenerV1 listener = listeners.remove(downloadRequest.getUri().toString());
        if (listener != null) {
            listener.onDownloadFailed(downloadRequest, errorCode, errorMessage);
        }
    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        // Progress keeps the entry, so later progress events and the final callback still reach
        // the caller.
        if (listeners.get(downloadRequest.getUri().toString()) != null) {
            listeners.get(downloadRequest.getUri().toString()).onProgress(downloadRequest, totalBytes, downloadedBytes, progress);
        }
    }

    public class DownloadServiceBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public ConcurrentMap<String, DownloadStatusListenerV1> listeners = new ConcurrentHashMap<String, DownloadStatusListenerV1>();

    public ThinDownloadManager downloadManager;


    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // handleIntent has an empty body, so binding only hands back a new binder.
        handleIntent(intent);
        return new DownloadServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        release();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * Returns false without side effects when url or toPath is empty; otherwise it returns true,
     * whether the file was already present or the request was queued. The listener is stored under
     * the url text, which must match the request's getUri().toString() for the forwarded callbacks
     * to find it.
     */
    public boolean startDownload(String toPath, String url, Object tag, DownloadStatusListenerV1 listener) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (TextUtils.isEmpty(toPath)) {
            return false;
        }
        ensureDownloadManager();
        Uri downloadUri = Uri.parse(url);
        // The local name is md5(url) followed by the text after the last "/". For example,
        // ".../a/b.jpg" becomes "<md5>b.jpg" under toPath; any query string or fragment is parsed
        // out of the destination path.
        String[] strings = url.split("/");
        String name = strings[strings.length - 1];
        Uri destinationUri = Uri.parse(toPath + File.separator + DigestUtils.md5(url) + name);
        File file = new File(destinationUri.getPath());
        listeners.put(url, listener);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri).setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext(tag).setStatusListener(this);
        // An existing file longer than 10 bytes counts as already downloaded: the listener gets
        // onDownloadComplete at once on the caller's thread and its entry is removed, with no
        // network request. A missing or shorter file is queued.
        if (file.exists() && file.length() > 10) {
            listener.onDownloadComplete(downloadRequest);
            // The two-argument remove drops the entry only while it still maps to this listener.
            listeners.remove(url, listener);
        } else {
            downloadManager.add(downloadRequest);
        }
        return true;
    }

    /**
     * Can run more than once, because the null check skips the manager once it is gone. Pending
     * listeners are discarded without any callback.
     */
    public void release() {
        listeners.clear();
        if (downloadManager != null) {
            downloadManager.cancelAll();
            downloadManager.release();
            downloadManager = null;
        }
        stopSelf();
    }

    /**
     * synchronized, so two threads entering startDownload at the same time create only one
     * manager; 4 is the thread pool size given to ThinDownloadManager.
     */
    public final synchronized void ensureDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new ThinDownloadManager(4);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean stopService(Intent name) {
        release();
        return super.stopService(name);
    }

    public final void handleIntent(Intent intent) {

    }
}
