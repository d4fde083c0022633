/*
 * Keeps a local folder of Spine animation resources in line with a server list, then hands back a
 * local page URL that points into it. fetchImageResources asks the server for a map from folder
 * name to resources and adds all their counts to pendingCount. For each folder it then queues
 * downloads through ThinDownloadManager, or marks files as done when their database record and URL
 * still match, and deletes local files the server no longer lists. Success is reported when
 * completedUris grows to pendingCount; failures fall back to checkDownloadResult, which judges the
 * folder on disk. The counters are shared by every call and reset by each fetch, so a fetch
 * started before the previous one finishes changes that one's count.
 */
package cc.zenrirex.app.ui.spine;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cc.zenrirex.app.db.dao.ImageResourceDao;
import cc.zenrirex.app.db.dao.impl.ImageResourceDaoImpl;
import cc.zenrirex.app.db.model.ImageResourceDb;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.spine.ImageResource;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.util.FileUtil;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 资源文件管理类
 */

public class SpineFilePresenter {
    public interface Download {
        void success();

        void onFailure(Throwable throwable);
    }

    public interface PathListener {
        void onSuccess(String path);

        void onFailure(Throwable throwable);
    }

    /**
     * Holds the server-request subscription of fetchImageResources so dispose() can cancel it; it
     * is created lazily.
     */
    private CompositeDisposable disposables;
    private Context context;
    private String spineRootPath;
    private ThinDownloadManager downloadManager;
    /**
     * Number of resources expected in the current fetch; it is set in full before any resource is
     * handled and lowered only when a resource is skipped for pointing outside the spine root.
     */
    private int pendingCount = 0;
    /**
     * Destination paths counted as done in the current fetch, either already current on disk or
     * freshly downloaded; success fires when its size equals pendingCount.
     */
    private Set<String> completedUris = new HashSet<>();
    /**
     * Destination paths whose last download failed; a later success for the same path removes it.
     * It is not cleared between fetches.
     */
    private Set<String> failedUris = new HashSet<>();
    private Calendar calendar;
    /**
     * Holds only the pending 60-second recheck after a download failure; each new failure clears
     * it, so just the latest timer runs.
     */
    private CompositeDisposable retryDisposables;
    private ImageResourceDao imageResourceDao = new ImageResourceDaoImpl();

    public SpineFilePresenter(Context context) {
        this.context = context;
        spineRootPath = FileUtil.getSpineFile(context);
    }

    /**
     * 删除本地多余图片数据
     *
     * @param set    远端图片集合
     */
    private void deleteStaleFiles(Set<String> set, String column) {
        // Removes every file in the folder's directory whose name is not in set, together with its
        // database row keyed by "column/name". For example, with set {a.png, b.atlas} and local
        // files a.png and old.png, only old.png and the row for column/old.png go. A folder path
        // that resolves outside the spine root is left untouched.
        File directory = new File(spineRootPath + java.io.File.separator + column);
        if (!isInsideSpineRoot(directory)) {
            return;
        }
        File[] filesToDelete = directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return !set.contains(name);
            }
        });
        // listFiles returns null when the directory does not exist or cannot be read, and then
        // nothing is deleted.
        if (filesToDelete != null) {
            for (int j = 0; j < filesToDelete.length; j++) {
                //删除数据库所记录
                ImageResourceDb db = new ImageResourceDb();
                db.setFileName(column + File.separator + filesToDelete[j].getName());
                // A failed row delete is only logged; the file is still deleted below.
                try {
                    imageResourceDao.delete(db);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                filesToDelete[j].delete();
            }
        }
    }

    /**
     * Both paths are resolved canonically, so ".." segments and symbolic links are followed before
     * comparing. Appending the separator makes the root itself fail, and also a sibling sharing
     * its prefix, such as ".../spine2" against a root of ".../spine". Any IOException counts as
     * outside.
     */
    private boolean isInsideSpineRoot(File file) {
        try {
            String base = new File(spineRootPath).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Judges the outcome from what is on disk rather than from the counters; it runs when the
     * server request fails or 60 seconds after a download failure.
     */
    private void checkDownloadResult(Download download, Throwable throwable) {
        File[] files = new File(spineRootPath).listFiles();
        // Fewer than two entries directly under the root counts as not downloaded, and the
        // caller's throwable goes to onFailure.
        if (files.length < 2) {
            if (download != null) {
                download.onFailure(throwable);
            }
        } else {
            boolean success = true;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    //判断该文件夹下json、atlas是否都已下载
                    File[] aliFiles = files[i].listFiles((file, name) -> name.contains(".json") || name.contains(".atlas"));
                    int aliSize = aliFiles.length;
                    if (aliSize < 2) {
                        success = false;
                    }
                }
            }
            if (download != null) {
                if (success) {
                    download.success();
                } else {
                    download.onFailure(throwable);
                }
            }
        }
    }

    /**
     * 下载图片资源
     */
    private void downloadResource(Download download, String column, ImageResource resource) {
        // The relative path "column/fileName" is both the destination under the spine root and the
        // database key for the resource.
        String relativePath = column + File.separator + resource.getFileName();
        // A resource whose path would land outside the root is not fetched. It is dropped from
        // pendingCount instead, so the remaining resources can still reach the success count.
        if (!isInsideSpineRoot(new File(spineRootPath + java.io.File.separator + relativePath))) {
            pendingCount--;
            if (pendingCount == completedUris.size()) {
                if (download != null) {
                    download.success();
                }
            }
            return;
        }
        Uri destinationUri = Uri.parse(spineRootPath + java.io.File.separator + relativePath);
        // The record is looked up by relative path, and its URL is compared with the server's to
        // tell whether the local file is current.
        ImageResourceDb existingResource = imageResourceDao.getById(relativePath);
        //本地已有记录，并且url一致，并且本地存在该文件
        boolean isExist = existingResource != null &&
                !TextUtils.isEmpty(existingResource.getFileUrl()) &&
                existingResource.getFileUrl().equals(resource.getFileUrl()) &&
                new File(destinationUri.toString()).exists();
        // A current file counts as completed at once, with no download; if it is the last one
        // outstanding, success fires here.
        if (isExist) {
            completedUris.add(destinationUri.toString());
            if (pendingCount == completedUris.size()) {
                if (download != null) {
                    download.success();
                }
            }
        } else {
            File destinationFile = new File(destinationUri.toString());
            // A stale or untracked file is removed first so the download writes a fresh copy.
            if (destinationFile.exists()) {
                destinationFile.delete();
            }
            // The retry policy gives a 5-second timeout, up to 30 retries and a backoff multiplier
            // of 1.0, so the timeout does not grow between tries.
            DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(resource.getFileUrl()))
                    .setDestinationURI(destinationUri)
                    .setPriority(DownloadRequest.Priority.HIGH)
                    .setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 30, 1.0F))
                    .setStatusListener(new DownloadStatusListenerV1() {
                        @Override
                        public void onDownloadComplete(DownloadRequest downloadRequest) {
                            // The same destination may have failed in an earlier fetch, so it
                            // leaves failedUris before it is counted as completed.
                            failedUris.remove(downloadRequest.getDestinationURI().toString());
                            completedUris.add(downloadRequest.getDestinationURI().toString());
                            //成功 判断 数据库是否有该条数据 有:update  无：insert
                            ImageResourceDb imageResource = new ImageResourceDb();
                            imageResource.setFileName(relativePath);
                            imageResource.setFileUrl(resource.getFileUrl());
                            try {
                                // Stores the file's URL under its relative path, inserting the
                                // first time and updating after that, so the next fetch can skip
                                // the file while the URL is unchanged. A database error is only
                                // logged, and the file still counts as completed.
                                if (imageResourceDao.getById(relativePath) == null) {
                                    imageResourceDao.add(imageResource);
                                } else {
                                    imageResourceDao.update(imageResource);
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // Example: with pendingCount 5, two files already current and three
                            // downloads queued, success fires when the third download completes
                            // and completedUris reaches 5.
                            if (pendingCount == completedUris.size()) {
                                if (download != null) {
                                    download.success();
                                }
                            }
                        }

                        @Override
                        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                            //失败将uri加入failedUris
                            failedUris.add(downloadRequest.getDestinationURI().toString());
                            //60秒后再查询结果
                            if (retryDisposables == null) {
                                retryDisposables = new CompositeDisposable();
                            }
                            // Clearing cancels any earlier timer, so a burst of failures leads to
                            // a single disk check 60 seconds after the last of them.
                            retryDisposables.clear();
                            Disposable disposable = Flowable.timer(60, TimeUnit.SECONDS).
                                    subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        // Runs on the main thread and reports either success or
                                        // onFailure with this message, based on the files on disk
                                        // at that moment.
                                        checkDownloadResult(download, new Throwable("资源加载失败"));
                                    });
                            retryDisposables.add(disposable);


                        }

                        @Override
                        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {


                        }
                    });
            downloadManager.add(downloadRequest);
        }
    }

    /**
     * Builds the collection page URL from the bundled asset, with the spine folder as spinePath
     * and the current user's jwt, uid, secret and user agent (spaces removed). The URL is passed
     * on only once the resources are fetched.
     */
    public void loadCollectionPage(PathListener pathListener) {
        //拼接用户参数
        String clientAgent = UserHelper.getInstance().getClientAgent().replace(" ", "");
        String couplePhotoPath = "file:///android_asset/couplePhoto/collection.html";
        String url = couplePhotoPath + "?spinePath=" + "file:" + FileUtil.getSpineFile(context) + File.separator + "/" + "&jwt=" + UserHelper.getInstance().getJwt()
                + "&ua=" + clientAgent
                + "&uid=" + UserHelper.getInstance().getUid() + "&secret=" + UserHelper.getInstance().getUser().getSecret();
        // The URL is built before fetching, so the callbacks only forward it; on failure the
        // fetch's throwable is passed through unchanged.
        fetchImageResources(new Download() {
            @Override
            public void success() {
                if (pathListener != null) {
                    pathListener.onSuccess(url);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (pathListener != null) {
                    pathListener.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Same flow and user parameters as loadCollectionPage, but for the couple photo page.
     */
    public void loadCouplePhotoPage(PathListener pathListener) {
        //拼接用户参数
        String clientAgent = UserHelper.getInstance().getClientAgent().replace(" ", "");
        String couplePhotoPath = "file:///android_asset/couplePhoto/couple-photo.html";
        String url = couplePhotoPath + "?spinePath=" + "file:" + FileUtil.getSpineFile(context) + File.separator + "/" + "&jwt=" + UserHelper.getInstance().getJwt()
                + "&ua=" + clientAgent
                + "&uid=" + UserHelper.getInstance().getUid() + "&secret=" + UserHelper.getInstance().getUser().getSecret();
        fetchImageResources(new Download() {
            @Override
            public void success() {
                if (pathListener != null) {
                    pathListener.onSuccess(url);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (pathListener != null) {
                    pathListener.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Uses the same user parameters as the other couple photo pages, plus an id parameter when id
     * is non-empty; for id "7" the URL ends with "&id=7".
     */
    public void loadLotteryPage(PathListener pathListener, String id) {
        String clientAgent = UserHelper.getInstance().getClientAgent().replace(" ", "");
        String couplePhotoPath = "file:///android_asset/couplePhoto/lottery.html";
        String url = couplePhotoPath + "?spinePath=" + "file:" + FileUtil.getSpineFile(context) + File.separator + "/" + "&jwt=" + UserHelper.getInstance().getJwt()
                + "&ua=" + clientAgent
                + "&uid=" + UserHelper.getInstance().getUid() + "&secret=" + UserHelper.getInstance().getUser().getSecret();
        if (!TextUtils.isEmpty(id)) {
            url = url + "&id=" + id;
        }
        Log.i("xx", " url " + couplePhotoPath);
        // Anonymous classes can capture only effectively final locals, and url may be reassigned
        // above, so it is copied first.
        String finalUrl = url;
        fetchImageResources(new Download() {
            @Override
            public void success() {
                if (pathListener != null) {
                    pathListener.onSuccess(finalUrl);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (pathListener != null) {
                    pathListener.onFailure(throwable);
                }
            }
        });
    }

    /**
     * The fitting room and full-length pages get only spinePath, with no user parameters.
     */
    public void loadFittingRoomPage(PathListener pathListener) {
        String url = "file:///android_asset/pethtml/fitting-room.html?spinePath=" + "file:" + FileUtil.getSpineFile(context) + File.separator;
        fetchImageResources(new Download() {
            @Override
            public void success() {
                if (pathListener != null) {
                    pathListener.onSuccess(url);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (pathListener != null) {
                    pathListener.onFailure(throwable);
                }
            }
        });
    }

    public void loadFullLengthPage(PathListener pathListener) {
        String url = "file:///android_asset/pethtml/full-length.html?spinePath=" + "file:" + FileUtil.getSpineFile(context) + File.separator;
        fetchImageResources(new Download() {
            @Override
            public void success() {
                if (pathListener != null) {
                    pathListener.onSuccess(url);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (pathListener != null) {
                    pathListener.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Uses the spine root read at construction rather than asking FileUtil again.
     */
    public void loadMainScenePage(PathListener pathListener) {
        String url = "file:///android_asset/pethtml/main-scene.html?spinePath=" + "file:" + spineRootPath + File.separator;
        fetchImageResources(new Download() {
            @Override
            public void success() {
                if (pathListener != null) {
                    pathListener.onSuccess(url);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (pathListener != null) {
                    pathListener.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Cancels the server request and any pending recheck and releases the download manager. Each
     * field is nulled, so repeated calls do nothing more and a later fetchImageResources recreates
     * them.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        if (retryDisposables != null) {
            retryDisposables.dispose();
            retryDisposables = null;
        }
        if (downloadManager != null) {
            downloadManager.release();
            downloadManager = null;
        }
    }

    /**
     * @param download 资源下载结果回调
     */
    public void fetchImageResources(Download download) {
        // The download manager and the disposables are created on first use, or again after
        // dispose().
        if (downloadManager == null) {
            //初始化资源下载器
            downloadManager = new ThinDownloadManager();
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Resets the counters for this fetch; failedUris is kept.
        pendingCount = 0;
        completedUris.clear();
        calendar = Calendar.getInstance();
        // The server call runs on the io scheduler and its result is handled on the main thread,
        // so the counters below are changed there.
        HttpClient.getInstance().getImageResource().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ActionRespone<Map<String, List<ImageResource>>>() {
                    private void addPendingCount(int count) {
                        pendingCount += count;
                    }

                    @Override
                    public void onNext(Map<String, List<ImageResource>> stringListMap) {
                        // A null map ends the fetch without calling the Download. An empty map
                        // leaves pendingCount at 0 with no resource handled, so again no callback
                        // is made.
                        if (stringListMap != null) {
                            // Both branches do the same work; Map.forEach needs API 24, so older
                            // devices iterate the entry set.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // All counts are added before any resource is handled; otherwise
                                // an already-current file in the first folder could match a
                                // partial pendingCount and report success early. For folders A
                                // with 2 and B with 3 resources, pendingCount is 5 before the
                                // first comparison.
                                stringListMap.forEach((column, resources) -> {
                                    addPendingCount(resources.size());
                                });
                                stringListMap.forEach((column, resources) -> {
                                    Set<String> uris = new HashSet<>();
                                    resources.forEach(resource -> {
                                        uris.add(resource.getFileName());
                                        downloadResource(download, column, resource);
                                    });
                                    // Stale files in a folder are removed after that folder's
                                    // downloads are queued, using the server's file names for that
                                    // folder.
                                    deleteStaleFiles(uris, column);
                                });
                            } else {
                                Set<Map.Entry<String, List<ImageResource>>> stringListSet = stringListMap.entrySet();
                                for (Map.Entry<String, List<ImageResource>> entry : stringListSet) {
                                    addPendingCount(entry.getValue().size());
                                }
                                Set<Map.Entry<String, List<ImageResource>>> resourceSet = stringListMap.entrySet();
                                for (Map.Entry<String, List<ImageResource>> entry : resourceSet) {
                                    Set<String> uris = new HashSet<>();
                                    for (int i = 0; i < entry.getValue().size(); i++) {
                                        uris.add(entry.getValue().get(i).getFileName());
                                        downloadResource(download, entry.getKey(), entry.getValue().get(i));
                                    }
                                    deleteStaleFiles(uris, entry.getKey());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Errors errors) {
                        // On a request error it falls back to the files on disk, so a folder left
                        // complete by an earlier fetch can still report success.
                        checkDownloadResult(download, new Throwable(errors.getResponeMessage()));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered so that dispose() cancels a request still in flight.
                        disposables.add(disposable);
                    }
                });
    }


}
