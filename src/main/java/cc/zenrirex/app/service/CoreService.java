// TEMP (edit): stands in for shell's cc.zenrirex.app.service.CoreService (binder, enqueueDownload, cancelDownloads); the real file returns when this commit is dropped.
package cc.zenrirex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

public class CoreService extends Service {
    private ThinDownloadManager downloadManager;
    public RequestLocationServiceBinder binder = new RequestLocationServiceBinder();

    public class RequestLocationServiceBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public int enqueueDownload(DownloadRequest request) {
        if (downloadManager == null) {
            downloadManager = new ThinDownloadManager(3);
        }
        return downloadManager.add(request);
    }

    public interface LocationListener {
    }

    public void setOnActionListener(LocationListener listener) {
    }

    public void publishPost(cc.zenrirex.app.model.push.PostPushRequest request) {
    }

    public void cancelDownloads() {
        if (downloadManager != null) {
            downloadManager.cancelAll();
        }
    }
}
