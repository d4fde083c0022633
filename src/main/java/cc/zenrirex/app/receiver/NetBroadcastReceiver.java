package cc.zenrirex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cc.zenrirex.app.service.UploadFileService;

/**
 * Connectivity changes: the upload service listening through UploadFileService.netEventListener is
 * told the new state (-1 none, otherwise the ConnectivityManager network type).
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int netState = info != null && info.isConnected() ? info.getType() : -1;
        if (UploadFileService.netEventListener != null) {
            UploadFileService.netEventListener.onNetChange(netState);
        }
    }

    public interface NetEvent {
        void onNetChange(int netState);
    }
}
