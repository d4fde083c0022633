/*
 * Android service that downloads an app update APK and publishes posts. startApkDownload sends an
 * intent that onStartCommand turns into downloadApk: a lazily created ThinDownloadManager fetches
 * the file into the cache directory, progress appears in notification id 1, and on completion the
 * stored update path and version are replaced before installApk opens the system installer.
 * publishPost is called on the instance returned through the binder; it filters the request's
 * tags, posts it through HttpClient, and on failure or with no network stores the request as JSON
 * in the local request cache, then reports the outcome through a local ADD_ITEM broadcast. The
 * downloading flag blocks a second APK download while one is running, and onDestroy releases the
 * download manager.
 */
package cc.zenrirex.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.publish.NewShareActivity;
import cc.zenrirex.app.db.dao.impl.RequestBeanImpl;
import cc.zenrirex.app.db.model.RequestBeanCache;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.push.PostPushRequest;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class CoreService extends Service {

    /**
     * 动作常量区域
     **/
    private static final String EXTRA_ONCE_LOCATION = "cc.zenrirex.app.service.extra.ONCE_LOCATION";
    /**
     * Used as the intent action, not as an extra key; onStartCommand compares the action against
     * it.
     */
    private static final String EXTRA_APK_DOWNLOAD = "cc.zenrirex.app.service.extra.APK_DOWNLOAD";


    /**
     * 绑定service区域
     **/
    public RequestLocationServiceBinder binder = new RequestLocationServiceBinder();
    /**
     * Created anew by each downloadApk call; showDownloadProgress uses it and so must run only
     * after a download has started.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Highest percentage shown so far, reset to 0 at the start of each download so the
     * notification is updated only when progress rises.
     */
    public int lastProgress = 0;

    public ThinDownloadManager downloadManager;

    /**
     * True from the start of downloadApk until the complete or failed callback clears it.
     */
    public boolean downloading = false;

    /**
     * 自己的监听器
     */
    public LocationListener locationListener;

    /**
     * Sets only the url, so onStartCommand reads the missing versionCode as -1, and that value is
     * what gets stored after the download completes. Any exception from startService is caught and
     * dropped, so the caller gets no signal that the download did not start.
     */
    public static void startApkDownload(Context context, String url) {
        Intent intent = new Intent(context, CoreService.class);
        intent.setAction(EXTRA_APK_DOWNLOAD);
        intent.putExtra("url", url);
        try {
            context.startService(intent);
        } catch (Throwable e) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        //返回自定义的Binder实例
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not restart the service after killing it, so it
        // does not arrive here with a null intent for that reason.
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(EXTRA_ONCE_LOCATION)) {
            } else if (action.equals(EXTRA_APK_DOWNLOAD)) {
                String url = intent.getStringExtra("url");
                int versionCode = intent.getIntExtra("versionCode", -1);
                // A blank url is ignored, so no notification or download manager is created.
                if (!StrUtils.isBlank(url)) {
                    downloadApk(url, versionCode);
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * 实现一个更新下载notification栏显示进度的.方法
     **/
    public final void showDownloadProgress(int progress) {

        // The bar is determinate over 0 to 100, so progress is expected as a percentage.
        notificationBuilder.setContentText(getString(R.string.android_auto_update_download_progress, progress))
                .setProgress(100, progress, false);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        // Id 1 is reused on every call, so each call updates the same notification; the download
        // callbacks and publishPost cancel that same id.
        notificationManager.notify(1, notificationBuilder.build());
    }


    public void setOnActionListener(LocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * Nulling the field after release lets ensureDownloadManager create a fresh manager if a
     * download is requested again.
     */
    public void releaseResources() {
        if (this.downloadManager != null) {
            this.downloadManager.release();
            this.downloadManager = null;
        }
    }

    public interface LocationListener {
    }

    /**
     * Lets a bound client get the running service instance and call publishPost or the download
     * methods directly.
     */
    public class RequestLocationServiceBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    /**
     * The tag filter drops tags with blank text and tags whose post tag type is set to anything
     * but "keyword"; a tag with a null type is kept.
     */
    public void publishPost(final PostPushRequest request) {
        if (request != null && request.getTags() != null && request.getTags().size() > 0) {
            // Walking from the end keeps removal by index correct: with tags [blank, "keyword"],
            // removing index 0 first would not shift an element that has yet to be visited.
            for (int i = request.getTags().size() - 1; i >= 0; i--) {
                Tag tag = request.getTags().get(i);
                if (StrUtils.isBlank(tag.getTagText())) {
                    request.getTags().remove(i);
                } else if (tag.getPostTagType() != null && !tag.getPostTagType().equals("keyword")) {
                    //去掉非标签以外的标记
                    request.getTags().remove(i);
                }
            }
        }

        // With no network the request is not sent at all and goes straight to the local cache, as
        // in the error path.
        if (CommonUtil.checkNetState(getApplicationContext())) {
            MainApp.getInstance().showSendingNotification();
            HttpClient.getInstance()
                    .postPublish(request)
                    .subscribe(new ActionRespone<PostPushRespone>() {
                        @Override
                        public void onNext(PostPushRespone t) {
                            // A non-zero dbId is used as an id in RequestBeanImpl and that row is
                            // deleted once the post succeeds; the failure paths add a row only
                            // when dbId is 0, so a request that already has an id is not stored
                            // again.
                            if (request.getDbId() != 0) {
                                try {
                                    RequestBeanImpl.getInstance().deleteById(request.getDbId());
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            NotificationManager notificationManager = (NotificationManager) CoreService.this.getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                            // Clears notification id 1, the same id the download progress
                            // notification uses.
                            notificationManager.cancel(1);
                            MainApp.getInstance().showSendSuccessNotification();
                            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(CoreService.this.getApplicationContext());
                            // Receivers registered with LocalBroadcastManager for this action get
                            // type 0, success true, the server response and the original request,
                            // so both objects must be serializable as intent extras.
                            Intent lunchIntent = new Intent("android.intent.action.ADD_ITEM");
                            lunchIntent.putExtra("type", 0);
                            lunchIntent.putExtra("success", true);
                            lunchIntent.putExtra("item", t);
                            lunchIntent.putExtra("request", request);
                            manager.sendBroadcast(lunchIntent);

                            // The share screen opens only for requests marked for sharing and only
                            // while the app is in the foreground; the flag is needed because the
                            // activity is started from a service context.
                            if (request.isShare()) {
                                if (CommonUtil.isRunningForeground(CoreService.this)) {
                                    Intent intent = new Intent();
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setClass(CoreService.this.getApplicationContext(), NewShareActivity.class);
                                    // isSignDay is true unless the sign id is blank or "0": for
                                    // example "12" gives true and "0" gives false.
                                    intent.putExtra("isSignDay", !(StrUtils.isBlank(request.getSignId()) ||
                                            request.getSignId().equals("0")));
                                    intent.putExtra("type", "image");
                                    intent.putExtra("homelist", t);
                                    intent.putExtra("picFile", request.getPicFile());
                                    intent.putExtra("removeWaterMark", request.isRemoveWaterMark());
                                    intent.putExtra("isShowDialog", request.isShowDialog());
                                    CoreService.this.startActivity(intent);
                                }

                            }
                        }

                        @Override
                        public void onError(Errors ex) {
                            // The server's message is shown as a toast, the failure notification
                            // replaces id 1, and the request is kept for later only if it has no
                            // cache id yet.
                            ToastUtil.show(CoreService.this.getApplication(), ex.getResponeMessage());
                            MainApp.getInstance().showSendFailedNotification();
                            NotificationManager notificationManager = (NotificationManager) CoreService.this.getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.cancel(1);
                            if (request.getDbId() == 0) {
                                RequestBeanCache requestBeanCache = new RequestBeanCache();
                                requestBeanCache.setType(0);
                                // The whole request is stored as Gson JSON under type 0, so it can
                                // be rebuilt from the cache row.
                                requestBeanCache.setData(GsonUtils.newInstance().toJson(request));
                                try {
                                    RequestBeanImpl.getInstance().add(requestBeanCache);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(CoreService.this.getApplicationContext());
                            Intent lunchIntent = new Intent("android.intent.action.ADD_ITEM");
                            lunchIntent.putExtra("type", 0);
                            lunchIntent.putExtra("success", false);
                            // The failure broadcast carries no item or request, so receivers can
                            // only tell that the post failed.
                            manager.sendBroadcast(lunchIntent);
                        }
                    });
        } else {
            // Same caching and failure broadcast as onError, but no failure notification is shown,
            // because no sending notification was started.
            ToastUtil.show(getApplicationContext(), getString(R.string.no_net));
            if (request.getDbId() == 0) {
                RequestBeanCache requestBeanCache = new RequestBeanCache();
                requestBeanCache.setType(0);
                requestBeanCache.setData(GsonUtils.newInstance().toJson(request));
                try {
                    RequestBeanImpl.getInstance().add(requestBeanCache);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
            Intent lunchIntent = new Intent("android.intent.action.ADD_ITEM");
            lunchIntent.putExtra("type", 0);
            lunchIntent.putExtra("success", false);
            manager.sendBroadcast(lunchIntent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the download manager, which also ends any downloads it still holds.
        releaseResources();
    }


    private boolean setDownloading(boolean flag) {
        this.downloading = flag;
        return flag;
    }

    public final void downloadApk(String url, final int versionCode) {
        // A second call while a download is running is dropped, so a repeated tap cannot start two
        // downloads or reset the progress.
        if (this.downloading == true) return;
        this.setDownloading(true);
        this.lastProgress = 0;
        this.ensureDownloadManager();
        // The callbacks below and showDownloadProgress use this field, so it must be set before
        // the download is enqueued.
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Missing notification permission only triggers a toast; the download still runs without a
        // visible progress bar.
        if(!NotificationManagerCompat.from(CoreService.this).areNotificationsEnabled()){
            ToastUtil.show(this,"正在更新，请打开通知栏权限");
        }
        this.notificationBuilder = new NotificationCompat.Builder(this, "zenrirex");
        // On API 26 and above a notification posted to a channel that does not exist is not shown,
        // so the channel is created before any progress is posted; creating it again on a later
        // download is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("zenrirex", "足记", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        String applicationName = getString(getApplicationInfo().labelRes);
        notificationBuilder.setContentTitle(applicationName).setSmallIcon(R.drawable.app_icon2);
        final Uri uri = Uri.parse(url);
        File apkDownloadDir = StorageUtils.getCacheDirectory(this);
        // The name comes from the url's path, so a query or fragment is not part of the file's path.
        String fileName = uri.getLastPathSegment();
        final File destinationFile = new File(apkDownloadDir.getAbsolutePath() + "/" + fileName);
        // The Uri is parsed from a plain path with no scheme, so its toString() returns that path
        // again, which is why the callbacks use it as a file path.
        final Uri destinationUri = Uri.parse(destinationFile.getAbsolutePath());
        // Delete destination file if exists
        if (destinationFile.exists()) {
            destinationFile.delete();
        }
        // The id returned by enqueueDownload is not kept, so cancelDownload cannot target this
        // request, although cancelDownloads still stops it.
        this.enqueueDownload(new DownloadRequest(uri)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.NORMAL)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        setDownloading(false);
                        notificationManager.cancel(1);
                        // The previously recorded update file is deleted before the new path is
                        // stored, so only the latest downloaded APK remains in the cache
                        // directory.
                        String fileList = PreferencesHelper.getAppUpdateVersionUrl(getApplicationContext());
                        if (FileUtil.isFileExist(fileList)) {
                            try {
                                FileUtil.deleteFile(fileList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The new path and versionCode are saved before the installer opens;
                        // versionCode is -1 when the download began through startApkDownload.
                        PreferencesHelper.clearAppUpdateVersionUrl(getApplicationContext(), destinationUri.toString());
                        PreferencesHelper.setAppUpdateVersionCode(getApplicationContext(), versionCode);
                        installApk(new File(destinationUri.toString()));
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        setDownloading(false);
                        notificationManager.cancel(1);
                        // Deleting the partial file on failure leaves no broken APK that a later
                        // install could pick up.
                        ToastUtil.show(CoreService.this, "更新下载失败");
                        if (FileUtil.isFileExist(destinationUri.toString())) {
                            try {
                                FileUtil.deleteFile(destinationUri.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        // Only increases are shown: progress values 3, 3, 5 lead to updates for 3
                        // and 5, so the notification changes at most once per percent.
                        if (progress > lastProgress) {
                            lastProgress = progress;
                            showDownloadProgress(lastProgress);
                        }
                    }
                }));
    }

    /**
     * Synchronized so that concurrent callers cannot each create a manager; the single manager
     * allows up to four downloads at the same time.
     */
    public final synchronized void ensureDownloadManager() {
        if (this.downloadManager == null) {
            int maxConcurrentDownloads = 4;
            this.downloadManager = new ThinDownloadManager(maxConcurrentDownloads);
        }
    }

    public final void installApk(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Makes the APK in the app's cache directory readable by other users so the installer
            // can open it; if chmod cannot start, the IOException is ignored and installation goes
            // ahead.
            String[] command = {"chmod", "644", apkfile.toString()};
            Process process = new ProcessBuilder(command).start();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that waitFor cleared, and the finally block ends the
                // process in either case.
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
            }
        } catch (IOException e) {

        }
        Uri uri;
        // From API 24 a file Uri given to another app is rejected, so a FileProvider content Uri
        // is used with a read grant; its authority must match a provider declared by the app.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(CoreService.this, "cc.zenrirex.app.fileprovider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkfile);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed on both branches because the installer is started from a service, which has no
        // task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns the download manager's request id, or -1 when the request is null.
     */
    public int enqueueDownload(DownloadRequest request) {
        this.ensureDownloadManager();
        if (request != null) {
            return this.downloadManager.add(request);
        }
        return -1;
    }

    public void cancelDownloads() {
        if (this.downloadManager != null) {
            this.downloadManager.cancelAll();
        }
    }

    public void cancelDownload(int requestId) {
        if (this.downloadManager != null) {
            this.downloadManager.cancel(requestId);
        }
    }

    public int getDownloadStatus(int requestId) {
        if (this.downloadManager != null) {
            return this.downloadManager.query(requestId);
        }
        // Without a manager no download exists, so 0 is returned instead of a status from
        // ThinDownloadManager.
        return 0;
    }

}
