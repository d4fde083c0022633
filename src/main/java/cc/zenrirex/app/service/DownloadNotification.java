/*
 * Shows a download's progress as a system notification. The constructor creates a notification
 * channel on Android O and later, then prepares one builder that starts at 0 of 100.
 * updateProgress changes that builder and posts it again, and cancelNotification removes it. Each
 * notification is keyed by the download's uri as tag plus the fixed id 1, so downloads with
 * different uris show as separate notifications that share one builder's title and icons.
 */
package cc.zenrirex.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cc.zenrirex.app.R;

import java.lang.ref.WeakReference;

public class DownloadNotification {

    /**
     * Held through a WeakReference, so this object does not keep the passed Context from being
     * collected.
     */
    public WeakReference<Context> contextRef = null;
    public NotificationManager notificationManager = null;
    public NotificationCompat.Builder builder = null;

    public DownloadNotification(Context context) {
        contextRef = new WeakReference<Context>(context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older versions the builder's channel id
        // "1" is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    "1", "download", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setLightColor(context.getColor(R.color.bluelight));
            mChannel.setShowBadge(true);
            mChannel.setDescription("用来显示下载进度");
            notificationManager.createNotificationChannel(mChannel);
        }

        builder = new NotificationCompat.Builder(context, "1")
                .setContentTitle("正在下载...")
                .setSmallIcon(R.mipmap.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_round))
                .setDefaults(4)
                .setPriority(2)
                .setAutoCancel(false)
                .setContentText("下载进度:0%")
                .setProgress(100, 0, false);

    }

    public void cancelNotification(String uri) {
        notificationManager.cancel(uri, 1);
    }

    /**
     * The bar is scaled to totalBytes while the text shows raw counts, for example 512 of 2048
     * gives "下载进度:512/2048". Posting under the same uri tag and id 1 replaces the earlier
     * notification for that download.
     */
    public void updateProgress(String uri, final int totalBytes, final int downloadedBytes) {
        builder.setProgress(totalBytes, downloadedBytes, false);
        builder.setContentText("下载进度:" + downloadedBytes + "/" + totalBytes);
        notificationManager.notify(uri, 1, builder.build());
    }
}
