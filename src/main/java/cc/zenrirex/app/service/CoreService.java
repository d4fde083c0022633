package cc.zenrirex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

/** TEMP: shell's CoreService, only the bound download members the video screens call (cancelDownload(int) is new). */
public class CoreService extends Service {
    public RequestLocationServiceBinder binder = new RequestLocationServiceBinder();
    public ThinDownloadManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void releaseResources() {
    }

    public class RequestLocationServiceBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    public final synchronized void ensureDownloadManager() {
        if (this.downloadManager == null) {
            this.downloadManager = new ThinDownloadManager(4);
        }
    }

    public int enqueueDownload(DownloadRequest request) {
        this.ensureDownloadManager();
        if (request != null) {
            return this.downloadManager.add(request);
        }
        return -1;
    }

    public void cancelDownload(int downloadId) {
        if (this.downloadManager != null) {
            this.downloadManager.cancel(downloadId);
        }
    }

    public void cancelDownloads() {
        if (this.downloadManager != null) {
            this.downloadManager.cancelAll();
        }
    }
}
