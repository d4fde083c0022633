package cc.zenrirex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.Serializable;

/** TEMP: shell's UpLoadService, only the service class and its UploadFile as the upload screens use them. */
public class UpLoadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class UploadFile implements Serializable {
        private static final long serialVersionUID = 1L;
        public int status;
        public File file;
        public int progress;

        public File getFile() {
            return file;
        }

        public int getProgress() {
            return progress;
        }
    }
}
