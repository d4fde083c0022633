/*
 * Sends files to the system media scanner over one connection opened in the constructor; scan goes
 * straight through when connected, otherwise it stores one pending path and type and reconnects so
 * the client scans it on connect. Each completed scan disconnects, so the next call takes the
 * pending route.
 */
package cc.zenrirex.core.common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

public class MyMediaScanner {
    public MediaScannerConnection connection;
    public String pendingPath = "";
    public String pendingMimeType = "";
    public class MyMedia implements MediaScannerConnection.MediaScannerConnectionClient {
        private MyMedia() {
        }

        @Override
        public void onMediaScannerConnected() {
            if (!TextUtils.isEmpty(pendingPath)&&!TextUtils.isEmpty(pendingMimeType)){
                connection.scanFile(pendingPath,pendingMimeType);
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Clearing the type stops a later reconnect from rescanning the same file, since the
            // connect callback needs both fields non-empty.
            pendingMimeType="";
            connection.disconnect();
        }

    }

    public MyMediaScanner(Context context) {
        MediaScannerConnection.MediaScannerConnectionClient mc=new MyMedia();
        connection=new MediaScannerConnection(context,mc);
        connection.connect();

    }
    public void scan(String path, String mime_type) {

        if (connection == null || !connection.isConnected()) {
            // Only one pending file is kept; a second call before connecting overwrites the first.
            pendingPath=path;
            pendingMimeType=mime_type;
            if (connection != null) {
                connection.connect();
            }
            return;
        }
        connection.scanFile(path, mime_type);
    }

}
