package cc.zenrirex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;

/** TEMP (coins): the members the coins packages call. */
public class UploadFileService extends Service {
    public IBinder onBind(Intent intent) {
        return new UploadFileServiceBinder();
    }

    public void setUp(File file) {
    }

    public void registerBind(String key, ServiceBind bind) {
    }

    public class UploadFileServiceBinder extends Binder {
        public UploadFileService getService() {
            return UploadFileService.this;
        }
    }

    public interface ServiceBind {
        void onSuccess(String key);

        void onStart();

        void onCancel();
    }
}
