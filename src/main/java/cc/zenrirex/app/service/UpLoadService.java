/*
 * Uploads a video and then its cover image to the KS3 bucket "fpvideo" and publishes the video
 * through HttpClient, saving resume data in a UpLoadRequestCache row. onStartCommand loads the
 * file and cached state. setUp derives object keys and builds a Ks3Client whose auth callback
 * fetches a server signature picked by the signatureType field, and message 14 starts upload().
 * SDK callbacks hand each next step to myHandler by message code: 2 sends a part, 3 and 4 list and
 * complete the parts, 6 sends the cover, 7 publishes and 8 ends the run as failed.
 */
package cc.zenrirex.app.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.publish.NewShareActivity;
import cc.zenrirex.app.db.dao.impl.UpLoadRequestDaoImpl;
import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.upload.UploadManager;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.video.Ks3Signature;
import cc.zenrirex.app.model.video.PublishResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.receiver.NetBroadcastReceiver;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DigestUtils;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.Part;
import com.ksyun.ks3.model.PartETag;
import com.ksyun.ks3.model.result.CompleteMultipartUploadResult;
import com.ksyun.ks3.model.result.InitiateMultipartUploadResult;
import com.ksyun.ks3.model.result.ListPartsResult;
import com.ksyun.ks3.services.AuthResult;
import com.ksyun.ks3.services.Ks3Client;
import com.ksyun.ks3.services.Ks3ClientConfiguration;
import com.ksyun.ks3.services.ServerDateAuthListener;
import com.ksyun.ks3.services.handler.CompleteMultipartUploadResponseHandler;
import com.ksyun.ks3.services.handler.InitiateMultipartUploadResponceHandler;
import com.ksyun.ks3.services.handler.ListPartsResponseHandler;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.handler.UploadPartResponceHandler;
import com.ksyun.ks3.services.request.CompleteMultipartUploadRequest;
import com.ksyun.ks3.services.request.InitiateMultipartUploadRequest;
import com.ksyun.ks3.services.request.ListPartsRequest;
import com.ksyun.ks3.services.request.PutObjectRequest;
import com.ksyun.ks3.services.request.UploadPartRequest;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.Serializable;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"unchecked", "SameParameterValue"})
public class UpLoadService extends Service implements NetBroadcastReceiver.NetEvent{
    // Set to this service in onCreate. onDestroy clears it only while it still refers to the same
    // instance, so an older instance being destroyed leaves a newer one's reference in place.
    private static NetBroadcastReceiver.NetEvent instance = null;
    protected Ks3Client ks3Client = null;
    protected Ks3ClientConfiguration ks3Configuration;
    // Created along with the service on the main thread; most SDK callbacks post a message code
    // here so the following upload step runs on that thread, one step after another.
    private final myHandler handler = new myHandler();
    private String resource;
    private  String objectKey;
    private  String coverObjectKey;
    private String uploadId;
    // Read by the auth callback built in setUp to pick which signature endpoint to call, so each
    // ks3Client request method sets it first. An unmatched value, such as the empty default,
    // yields no Authorization and triggers failure message 8.
    private  String signatureType = "";
    private NotificationManager notificationManager;
    // Files in flight. Callbacks match entries by case-insensitive path to update status and
    // progress, and a successful transfer removes its entry; the success handlers treat an empty
    // list as everything being uploaded.
    private ArrayList<UploadFile> uploadFiles = new ArrayList<>();
    // Next multipart part number, 1 for a fresh upload; message 5 sets it to one past the last
    // part the server lists.
    private int partNumber = 1;
    // Becomes true only after a successful publish, which tells onDestroy not to save the cache
    // row that was just deleted.
    private boolean paused = false;
    private String filePath;
    private boolean isVideo = false;
    // Bytes already sent for the current file. It is seeded from the cache on resume and handed to
    // UploadPartRequestFactory when parts are set up.
    private long uploadedLength = 0;
    // Milliseconds used to derive new object keys in setUp, sent as a string with every signature
    // request, and saved to the cache whose time the publish call sends.
    private Long timestamp;
    private long recordId;
    // Coarse status stored as the cache row's status: "uploading" while sending, "init" after a
    // failure, "pause" when the service is destroyed before publishing.
    private String state;
    // Resume marker saved to the cache; upload() switches on the cached value to skip finished
    // steps, e.g. "uploadstatus_complete" jumps straight to the cover upload.
    private String uploadStatus;
    // Last percent reported by either upload path; message 9 shows it in the notification and the
    // pause events report it.
    private int progress;
    private UploadFile currentFile;
    private ProgressListener progressListener;
    private String videoPath;
    private String date;
    // Database row describing the pending video publish; stays null when the service is started
    // for a plain file, in which case saveUploadCache returns without writing.
    private UpLoadRequestCache requestCache;
    // Highest percent shown in the progress notification so far; it is only ever raised, never
    // reset.
    private int lastProgress= 0;

    // On a connectivity change with no usable network, the run is handed to message 8, which
    // reports a pause, swaps in the failure notification and stops the service.
    @Override
    public void onNetChange(int netState) {
        if(!CommonUtil.checkNetState(UpLoadService.this)){
            handler.sendEmptyMessage(8);
        }
    }

    // Optional callback for a bound client; both methods get the same percent for the file being
    // sent, and onFileProgress also gets the file.
    public interface ProgressListener {
        void onProgress(int progress);
        void onFileProgress(int progress,UploadFile uploadFile);
    }

    // Per-file upload record kept in uploadFiles and carried in handler Bundles, which is why it
    // is Serializable.
    public class UploadFile implements Serializable{
        private static final long serialVersionUID = 1L;
        /**
         * Set by the SDK callbacks: 1 on start, 2 and 4 while single or multipart data is sent, 3
         * when ready or initiated, 6 and 7 on multipart or single completion, and 8 to 12 for the
         * different failure points.
         */
        public int status;
        public File file;
        public int progress;
        public boolean video;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public File getFile() {
            return file;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public boolean isVideo() {
            return video;
        }

        public void setIsVideo(boolean video) {
            this.video = video;
        }

        @Override
        public String toString() {
            return file.getName() + ",upload?" + status + ",progress:" + progress;
        }
    }

    // Returned by onBind so a bound component can reach this instance, for example to call
    // setProgressListener.
    public class UpLoadServiceBinder extends Binder {

        public UpLoadService getService() {

            return UpLoadService.this;
        }
    }

    // Turns an initiate result, or one rebuilt by message 5 for a resume, into an
    // UploadPartRequestFactory with 5,242,880-byte parts, starting at partNumber with
    // uploadedLength for its last two arguments. It then posts message 2 so the first part is sent
    // from the handler. Example: resuming with parts 1 to 3 listed and 15,728,640 bytes cached
    // gives part 4 and 15,728,640.
    private void onInitiateMultipart(InitiateMultipartUploadResult result, UploadFile uploadFile) {
        // Kept in the field so progress events, pause events and saveUploadCache carry the live
        // upload id, including the cached id on a resume.
        uploadId = result.getUploadId();
        String bucketName = result.getBucket();
        String objectKey = result.getKey();
        String uploadID = result.getUploadId();
        File file = uploadFile.file;
        UploadPartRequestFactory factory = new UploadPartRequestFactory(bucketName, objectKey, uploadID,
                file, 5242880L, partNumber,uploadedLength,uploadedLength);
        Message message = handler.obtainMessage();
        message.what = 2;
        // 发送文件的信息，如果文件发送完成，执行文件的合并
        Bundle bundle = new Bundle();
        bundle.putSerializable("requestFactory", factory);
        bundle.putSerializable("uploadFile", uploadFile);
        message.setData(bundle);
        handler.sendMessage(message);

    }

    @SuppressLint("HandlerLeak")
    class myHandler extends Handler {

        /**
         * Dispatches upload steps by message code; codes without a case, such as the 0 sent after
         * status changes, reach the default branch and do nothing.
         */
        public void handleMessage(Message message) {
            switch (message.what) {
                // Posted at the end of setUp once the client is configured; starts uploading the
                // current file under objectKey.
                case 14:
                    upload("fpvideo",currentFile,objectKey);
                    break;
                // Sent after initiation and after each successful part: uploads the next part, or
                // moves on to message 3 when the factory has none left.
                case 2: {
                    Bundle bundle = message.getData();
                    UploadPartRequestFactory requestFactory = (UploadPartRequestFactory) bundle
                            .get("requestFactory");
                    UploadFile uploadFile = (UploadFile) bundle.get("uploadFile");
                    uploadNextPart(requestFactory,uploadFile);
                    break;
                }
                // All parts sent: records that the upload waits to be completed and asks the
                // server which parts it holds, which leads to message 4.
                case 3: {
                    uploadStatus = "uploadstatus_waittocomplete";
                    Bundle bundle = message.getData();
                    UploadPartRequestFactory requestFactory = (UploadPartRequestFactory) bundle
                            .get("requestFactory");
                    UploadFile uploadFile = (UploadFile) bundle.get("uploadFile");
                    ListPartsRequest request = new ListPartsRequest(
                            requestFactory.getBucketName(), requestFactory
                            .getObjectKey(), requestFactory.getUploadId());
                    listParts(request, uploadFile);
                    break;
                }
                // Builds the completion request straight from the server's part list, so only
                // parts the server confirmed are merged.
                case 4: {
                    ListPartsResult obj = (ListPartsResult) message.obj;
                    UploadFile uploadFile = (UploadFile) message.getData().get("uploadFile");
                    CompleteMultipartUploadRequest completeMultipartUploadRequest = new CompleteMultipartUploadRequest(
                            obj);
                    completeMultipart(completeMultipartUploadRequest, uploadFile);
                    break;
                }
                // Resume path from listPartsAndResume: numbering continues after the last listed
                // part. With parts 1, 2 and 3 on the server, partNumber becomes 4; with none
                // listed it restarts at 1.
                case 5: {
                    ListPartsResult obj = (ListPartsResult) message.obj;
                    UploadFile uploadFile = (UploadFile) message.getData().get("uploadFile");
                    List<Part> parts = obj.getParts();
                    if (parts != null && parts.size() > 0) {
                        partNumber = parts.get(parts.size() - 1).getPartNumber() + 1;
                    } else {
                        partNumber = 1;
                    }
                    // create an InitiateMultipartUploadResult in order
                    // to resume the uploading.
                    InitiateMultipartUploadResult result = new InitiateMultipartUploadResult();
                    result.setUploadId(obj.getUploadId());
                    result.setKey(obj.getKey());
                    // Bucket is fixed here, the same one message 14 passes to upload().
                    result.setBucket("fpvideo");
                    onInitiateMultipart(result, uploadFile);
                    break;
                }

                // Failure path: shows a toast, posts UploadPaused with the upload id, record id
                // and last progress, replaces the progress notification with a failure one, clears
                // the uploading flag and stops the service 300 ms later. Unless a publish already
                // succeeded, onDestroy then saves the cache with state "pause".
                case 8:
                    ToastUtil.show(UpLoadService.this,"发送失败!可在个人页重新上传!");
                    state = "init";
                    EventBus.getDefault().post(new UploadManager.UploadPaused(uploadId, (int) recordId, progress));
                    notificationManager.cancelAll();
                    showUploadFailNotification();
                    UpLoadHelper.getInstance().setIsUpLoading(false);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notificationManager.cancelAll();
                            stopSelf();
                        }
                    },300);

                    break;

                // Video finished: persists the complete marker, then reuses currentFile for the
                // cover image and clears isVideo so the cover's success handler sends message 7
                // instead of 6. Without a cover path the run ends through message 8.
                case 6:
                    uploadStatus = "uploadstatus_complete";
                    saveUploadCache();
                    currentFile.file = null;
                    if(requestCache.getCover()!=null&&!requestCache.getCover().equals("")){
                        currentFile.file = new File(requestCache.getCover());
                        isVideo = false;
                        putSingleObject("fpvideo",coverObjectKey,currentFile);
                    }else{
                        handler.sendEmptyMessage(8);
                    }
                    break;
                // Cover uploaded: the topublish marker is saved first, so a failed publish can be
                // retried later without uploading again.
                case 7:
                    uploadStatus = "uploadstatus_topublish";
                    saveUploadCache();
                   publishVideo(requestCache);
                    break;

                // Progress tick from the SDK callbacks. The notification is rebuilt only when
                // progress has risen at least one percent above the last value shown, so a file
                // whose percent restarts at 0 shows nothing new until it passes that mark.
                case 9:
                    if (progress - lastProgress >= 1) {
                        showProgressNotification(progress);
                        lastProgress = progress;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    // Only one listener is kept; a later call replaces it, and null stops the callbacks because
    // each call site checks for null.
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    // Chooses the transfer by size: files of 5,242,880 bytes (5 × 1024 × 1024) or more go through
    // multipart upload, smaller ones through one put. A 5,242,879-byte file takes the single put;
    // a 5,242,880-byte one is split. Either way the file is queued in uploadFiles first, because
    // the callbacks look it up there.
    public void uploadByFileSize(String bucket,UploadFile file,String key){
        if (file.file.length() >= 5242880L) {
            uploadFiles.add(file);
            uploadMultipart(bucket,key, file);
        } else {
            uploadFiles.add(file);
            putSingleObject(bucket,key, file);
        }
    }
    /**
     * 上传文件
     */
    public void upload(String bucket, UploadFile file, String key) {
        if (file.file == null) {
            throw new IllegalArgumentException("file can not be null");
        }
        // Non-video files skip the resume logic and go out in one put, so requestCache is never
        // read on this branch.
        if (!file.isVideo()) {
            uploadFiles.add(file);
            putSingleObject(bucket,key, file);
        } else {
            // For videos, the cached uploadStatus tells how far an earlier run got, and the switch
            // resumes from that step instead of starting over.
            if(requestCache.getUploadStatus()!=null && !requestCache.getUploadStatus().equals("")){
                switch (requestCache.getUploadStatus()) {
                    // Video already merged on the server: only the cover remains, so the queue is
                    // cleared and the cover goes out as a non-video single put.
                    case "uploadstatus_complete":
                        if(requestCache.getCover()!=null&&!requestCache.getCover().equals("")){
                            uploadFiles.clear();
                            currentFile.file = null;
                            currentFile.file = new File(requestCache.getCover());
                            isVideo = false;
                            putSingleObject("fpvideo",coverObjectKey,currentFile);
                        }else{
                            handler.sendEmptyMessage(8);
                        }
                        break;
                    // Video and cover were both uploaded earlier: only the publish call remains.
                    case "uploadstatus_topublish":
                        publishVideo(requestCache);
                        break;
                    // All parts were sent but completion did not finish: list the parts and
                    // complete them, using the cached upload id and object key.
                    case "uploadstatus_waittocomplete":
                        listParts(new ListPartsRequest("fpvideo",objectKey,uploadId),currentFile);
                        break;
                    // Interrupted during transfer: re-enter the size-based path; for multipart, a
                    // cached uploadId makes sendInitiateMultipart resume from the server's part
                    // list.
                    case "uploadstatus_start":
                    case "uploadstatus_uploading":
                        uploadByFileSize(bucket,file,key);
                        break;
                    default:
                        uploadByFileSize(bucket,file,key);
                        break;
                }
            } else {
                uploadByFileSize(bucket,file,key);
            }
        }
    }


    /**
     * 上传下一个分块
     *
     * @param requestFactory
     */
    private void uploadNextPart(UploadPartRequestFactory requestFactory,UploadFile file) {
        // The cache is saved before uploadStatus changes, so this save stores the previous marker
        // and the uploading marker reaches the database on the next part's save.
        state = "uploading";
        saveUploadCache();
        uploadStatus = "uploadstatus_uploading";
        // One part per call; onSuccess re-posts message 2, so parts are sent strictly one after
        // another.
        if (requestFactory.hasMoreRequests()) {
            // Set before uploadPart because the auth callback reads it to fetch a part signature.
            signatureType = "signature_dopart";
            Log.e("--UPLOAD", "第" + requestFactory.getPartNumber());
            UploadPartRequest nextUploadPartRequest = requestFactory.getNextUploadPartRequest();
            // Each part carries the public-read ACL header, as do the single put and the initiate
            // request.
            nextUploadPartRequest.addHeader("x-kss-acl", "public-read");
            ks3Client.uploadPart(
                    nextUploadPartRequest.getBucketname(),
                    nextUploadPartRequest.getObjectkey(),
                    nextUploadPartRequest.getUploadId(),
                    nextUploadPartRequest.getFile(),
                    nextUploadPartRequest.getFileOffset(),
                    nextUploadPartRequest.getPartNumber(),
                    nextUploadPartRequest.getPartSize(),
                    new UploadPartResponceHandler() {
                        // Percent of the whole file reached so far; kept across progress events so
                        // the failure handler can record the last value.
                        private double lastPercent = 0;

                        @Override
                        public void onTaskProgress(double bytesWritten) {
                            // bytesWritten is treated as a percent of this part. Example: 40 for a
                            // 5,242,880-byte part gives 2,097,152 bytes, plus getUploadedSize();
                            // if that returns 10,485,760 and the file holds 20,971,520 bytes,
                            // lastPercent becomes 60.
                            long uploadedSize = (long) (bytesWritten / 100.00 * nextUploadPartRequest.contentLength)
                                    + requestFactory.getUploadedSize();

                            // A zero file length is reported as -1 instead of being divided by.
                            if (nextUploadPartRequest.getFile().length() > 0)
                                lastPercent = 1.0 * uploadedSize / nextUploadPartRequest.getFile().length() * 100;
                            else
                                lastPercent = -1;
                            for (UploadFile uploadFile : uploadFiles) {
                                if (uploadFile.file.getPath().equalsIgnoreCase(file.file.getPath())) {
                                    uploadFile.status = 4;
                                    uploadFile.progress = (int) lastPercent;
                                    file.status = 4;
                                    uploadFile.progress = (int) lastPercent;
                                }
                            }
                            if (progressListener != null) {
                                progressListener.onFileProgress((int) lastPercent,file);
                                progressListener.onProgress((int) lastPercent);
                            }

                            // Stored so saveUploadCache and a later resume know how far the
                            // transfer got.
                            uploadedLength = uploadedSize;
                            progress = (int)lastPercent;
                            UploadManager.UpLoadProgress upLoadProgress = new UploadManager.UpLoadProgress((int) lastPercent,file);
                            upLoadProgress.setUploadId(uploadId);
                            EventBus.getDefault().post(upLoadProgress);
                            // The notification update is left to message 9, which throttles it.
                            handler.sendEmptyMessage(9);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, PartETag result) {
                            // Loops back to message 2 with the same factory, which hands out the
                            // following part.
                            Message message = handler.obtainMessage();
                            message.what = 2;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("requestFactory", requestFactory);
                            bundle.putSerializable("uploadFile",file);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onFailure(int statusCode, Ks3Error ks3Error, Header[] headers,
                                      String response, Throwable throwable) {
                            // Marks the file with status 10 and its last percent, then ends the
                            // run through message 8.
                            for (UploadFile uploadFile : uploadFiles) {
                                if (uploadFile.file.getPath().equalsIgnoreCase(file.file.getPath())) {
                                    uploadFile.status = 10;
                                    uploadFile.progress = (int) lastPercent;
                                    file.status = 10;
                                    uploadFile.progress = (int) lastPercent;
                                }
                            }
                            handler.sendEmptyMessage(8);
                        }

                    });
        } else {
            // multipart uploading completed.
            Message message = handler.obtainMessage();
            // No parts left: message 3 lists the uploaded parts and then completes the upload.
            message.what = 3;
            // 发送文件的信息，如果文件发送完成，执行文件的合并
            Bundle bundle = new Bundle();
            bundle.putSerializable("requestFactory", requestFactory);
            bundle.putSerializable("uploadFile",file);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    // Uploads one file in a single request; used for videos under 5,242,880 bytes, for the cover
    // image and for non-video files. Which message follows success depends on the isVideo field,
    // not on the file's own video flag.
    private void putSingleObject(final String bucket,String key, final UploadFile uploadFile) {
        signatureType = "signature_singleupload";
        // A video sent in one put is recorded as waiting to complete; anything else, the cover
        // included, as started.
        if(!isVideo){
            state = "uploading";
            uploadStatus = "uploadstatus_start";
        }else{
            state = "uploading";
            uploadStatus = "uploadstatus_waittocomplete";
        }
        // Persisted before the request so an interrupted run leaves the marker in the database.
        saveUploadCache();
        PutObjectRequest request;
        request = new PutObjectRequest(bucket, key, uploadFile.file);
        request.addHeader("x-kss-acl", "public-read");
        ks3Client.putObject(request, new PutObjectResponseHandler() {
            @Override
            public void onTaskProgress(double bytesWrite) {
                // bytesWrite is used directly as the file's percent, unlike the multipart path,
                // which scales it by part size.
                for (UploadFile uploadFile2 : uploadFiles) {
                    if (uploadFile2.file.getPath().equalsIgnoreCase(uploadFile.file.getPath())) {
                        uploadFile2.status = 2;
                        uploadFile2.progress = (int) bytesWrite;
                        uploadFile.status = 2;
                        uploadFile.progress = (int) bytesWrite;
                    }
                }
                if (progressListener != null) {
                    progressListener.onFileProgress((int) bytesWrite,uploadFile);
                    progressListener.onProgress((int) bytesWrite);
                }
                progress = (int)bytesWrite;
                UploadManager.UpLoadProgress upLoadProgress = new UploadManager.UpLoadProgress((int) bytesWrite,uploadFile);
                upLoadProgress.setUploadId(uploadId);
                EventBus.getDefault().post(upLoadProgress);
                handler.sendEmptyMessage(9);
            }

            @Override
            public void onTaskCancel() {
                // 上传取消后，会进入回调这个方法
                Log.d("ks3_android_sdk", "cancle ok");
            }

            @Override
            public void onTaskFailure(int statusCode, Ks3Error ks3Error, Header[] headers,
                          String response, Throwable throwable) {
                Log.d("ks3_android_sdk", throwable.toString());
                Log.d("ks3_android_sdk", response);
                for (UploadFile uploadFile3 : uploadFiles) {
                    if (uploadFile3.file.getPath().equalsIgnoreCase(uploadFile.file.getPath())) {
                        uploadFile3.status = 8;
                        uploadFile.status = 8;

                    }
                }
                handler.sendEmptyMessage(8);
            }

            @Override
            public void onTaskStart() {
                uploadStatus = "uploadstatus_uploading";
                // A length of 1 rounds down to 0 when saved (1 − 1 % 5,242,880 = 0), so a restart
                // resends the whole file.
                uploadedLength = 1;
                saveUploadCache();
                for (UploadFile uploadFile1 : uploadFiles) {
                    if (uploadFile1.file.getPath().equalsIgnoreCase(uploadFile.file.getPath())) {
                        uploadFile1.status = 1;
                        uploadFile1.progress = 0;
                        uploadFile.status = 1;
                        uploadFile.progress = 0;
                    }
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onTaskFinish() {
                for (UploadFile uploadFile1 : uploadFiles) {
                    if (uploadFile1.file.getPath().equalsIgnoreCase(uploadFile.file.getPath())) {
                        uploadFile1.status = 7;
                        uploadFile1.progress = 100;
                        uploadFile.status = 7;
                        uploadFile1.progress = 100;
                    }
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onTaskSuccess(int statusCode, Header[] headers) {
                Log.d("ks3_android_sdk", "success");
                uploadFiles.remove(uploadFile);
                // When the queue empties, a video moves on to message 6 for its cover; anything
                // else bumps the notification (100 shows as 99) and message 7 publishes.
                if (uploadFiles.size() == 0)
                    if (isVideo)
                        handler.sendEmptyMessage(6);
                    else {
                        showProgressNotification(100);
                        handler.sendEmptyMessage(7);
                    }
            }

        });

    }

    // 初始化分块上传
    private void sendInitiateMultipart(final InitiateMultipartUploadRequest request, final UploadFile uploadFile, final String uploadId) {
        // Asks KS3 to start a multipart upload. If a non-empty cached uploadId is passed, the new
        // id is replaced by the cached one on success and the upload resumes from the server's
        // part list.
        signatureType = "signature_initmultiupload";
        uploadStatus = "uploadstatus_start";
        ks3Client.initiateMultipartUpload(request, new InitiateMultipartUploadResponceHandler() {

            @Override
            public void onFailure(int statusCode, Ks3Error ks3Error, Header[] headers, String response,
                          Throwable throwable) {
                for (UploadFile uploadFile2 : uploadFiles) {
                    if (uploadFile2.file.getPath().equalsIgnoreCase(uploadFile.file.getPath())) {
                        uploadFile2.status = 9;
                        uploadFile.status = 9;

                    }
                }
                handler.sendEmptyMessage(8);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, InitiateMultipartUploadResult result) {
                for (UploadFile uploadFile2 : uploadFiles) {
                    if (uploadFile2.file.getPath().equalsIgnoreCase(uploadFile.file.getPath())) {
                        uploadFile2.status = 3;
                        uploadFile.status = 3;

                    }
                }
                handler.sendEmptyMessage(0);
                // A non-empty cached id means an earlier run already stored parts, so they are
                // listed through listPartsAndResume and message 5 instead of starting from part 1.
                if (uploadId != null && !uploadId.equals("")) {
                    result.setUploadId(uploadId);
                    listPartsAndResume("fpvideo",objectKey,uploadId);
                } else {
                    onInitiateMultipart(result, uploadFile);
                }
            }

        });
    }

    // 查询已上传的分块
    private void listParts(ListPartsRequest request, final UploadFile uploadFile) {
        // Used once every part is sent; success posts message 4 to complete the upload from the
        // returned part list.
        signatureType = "signature_listpart";
        ks3Client.listParts(request, new ListPartsResponseHandler() {

            @Override
            public void onFailure(int statusCode, Ks3Error ks3Error, Header[] headers, String response,
                          Throwable throwable) {
                for (UploadFile uploadFile2 : uploadFiles) {
                    if (uploadFile2.file.getPath().equalsIgnoreCase(uploadFile.file.getPath())) {
                        uploadFile2.status = 11;
                        uploadFile.status = 11;

                    }
                }
                handler.sendEmptyMessage(8);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, ListPartsResult obj) {

                Message message = handler.obtainMessage();
                message.what = 4;
                message.obj = obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("uploadFile",uploadFile);
                message.setData(bundle);
                handler.sendMessage(message);
            }

        });
    }

    // 查询文件以及服务器上面存在的part部分，将这些未被上传的内容继续上传
    private void listPartsAndResume(String bucket,String objectKey,String uploadId) {
        // Resume variant of listParts: success posts message 5 to continue uploading, and it works
        // on currentFile rather than a passed file.
        signatureType = "signature_listpart";
        final ListPartsRequest request = new ListPartsRequest(bucket, objectKey, uploadId);
        ks3Client.listParts(request, new ListPartsResponseHandler() {

            @Override
            public void onFailure(int statusCode, Ks3Error ks3Error, Header[] headers, String response,
                          Throwable throwable) {
                for (UploadFile uploadFile2 : uploadFiles) {
                    if (uploadFile2.file.getPath().equalsIgnoreCase(currentFile.file.getPath())) {
                        uploadFile2.status = 11;
                        currentFile.status = 11;

                    }
                }
                handler.sendEmptyMessage(8);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, ListPartsResult obj) {

                Message message = handler.obtainMessage();
                message.what = 5;
                message.obj = obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("uploadFile",currentFile);
                message.setData(bundle);
                handler.sendMessage(message);
            }

        });
    }

    // 完成分块操作
    private void completeMultipart(CompleteMultipartUploadRequest request, final UploadFile uploadFile) {
        // Merges the uploaded parts into one object; this signatureType selects the completion
        // signature in the auth callback.
        signatureType = "signature_initmulti";
        Log.e("--UPLOAD", "completeUploadPart");
        ks3Client.completeMultipartUpload(request, new CompleteMultipartUploadResponseHandler() {

            @Override
            public void onFailure(int statusCode, Ks3Error ks3Error, Header[] headers, String response,
                          Throwable throwable) {
                for (UploadFile uploadFile2 : uploadFiles) {
                    if (uploadFile2.file.getPath().equalsIgnoreCase(uploadFile.file.getPath())) {
                        uploadFile2.status = 12;
                        uploadFile2.progress = 100;
                        uploadFile.status = 12;
                        uploadFile.progress = 100;

                    }
                }
                handler.sendEmptyMessage(8);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, CompleteMultipartUploadResult result) {
                // Marks the file as merged and removes it from the queue.
                for (UploadFile uploadFile2 : uploadFiles) {
                    if (uploadFile2.file.getPath().equalsIgnoreCase(uploadFile.file.getPath())) {
                        uploadFile2.status = 6;
                        uploadFile.status = 6;
                        uploadFiles.remove(uploadFile);
                        // the list was modified, so the iteration cannot go on
                        break;
                    }
                }
                uploadStatus = "uploadstatus_complete";
                handler.sendEmptyMessage(0);
                signatureType="";
                // An empty queue means the video is fully stored, so message 6 moves on to the
                // cover image.
                if (uploadFiles.size() == 0)
                    handler.sendEmptyMessage(6);
            }
        });
    }

    // Starts a multipart upload keyed by the objectKey field, set in setUp or restored from the
    // cache; a non-empty uploadId field turns it into a resume.
    private void uploadMultipart(String bucket,String key, UploadFile uploadFile) {

        // 第一次上传的时候需要生成一个uploadId，此后上传的所有part都要附带这个uploadId
        final InitiateMultipartUploadRequest initReq = new InitiateMultipartUploadRequest(bucket, objectKey);
        initReq.addHeader("x-kss-acl", "public-read");
        sendInitiateMultipart(initReq, uploadFile, uploadId);
    }

    // Cancels requests tied to the application context and clears notifications; the service keeps
    // running until its caller stops it.
    public void pauseUpload() {
        Log.e("--UPLOAD", "pause");
        ks3Client.cancel(MainApp.getInstance());
        notificationManager.cancelAll();
    }

    // Same steps as pauseUpload, differing only in the log line.
    public void stopUpload() {
        Log.e("--UPLOAD", "stop");
        ks3Client.cancel(MainApp.getInstance());
        notificationManager.cancelAll();
    }

    // Each bind gets a new binder object; every one of them returns this same service.
    @Override
    public IBinder onBind(Intent intent) {
        return new UpLoadServiceBinder();
    }

    // Registers for pause and cancel events, stores itself as the static NetEvent and shows a 0%
    // progress notification at once.
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        instance = this;

        notificationManager = (NotificationManager) MainApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        showProgressNotification(0);
    }

    // Unless a publish succeeded, state becomes "pause" and the cache row is saved, so a later
    // start can resume from the stored upload id and rounded length.
    @Override
    public void onDestroy() {
        if (!paused) {

            state = "pause";
            if (requestCache != null) {
                saveUploadCache();
            }
        }
        notificationManager.cancelAll();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    // Pause request: cancels the transfer, reports UploadPaused with the current upload id, record
    // id and progress, then stops; onDestroy saves the resume data.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadManager.UploadPause uploadPause) {
        pauseUpload();
        EventBus.getDefault().post(new UploadManager.UploadPaused(uploadId, (int) recordId, progress));
        stopSelf();
    }

    // Cancel request: cancels requests and notifications but neither stops the service nor posts
    // an event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadManager.UploadCancel uploadCancel) {
        stopUpload();
    }

    // Reads what to upload: for videos, the default when the extra is absent, every resume field
    // comes from the cached row; otherwise only a file path extra. It then builds currentFile and
    // calls setUp, which posts message 14 to start. Any exception, such as a missing cache, stops
    // the service.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
        }
        try {
            isVideo = intent.getBooleanExtra("isVideo",true);
            if (isVideo) {
                requestCache = (UpLoadRequestCache) intent.getSerializableExtra("upLoadRequestCache");
                filePath = requestCache.getPath();
                resource = requestCache.getResource();
                objectKey = requestCache.getObjectkey();
                uploadId = requestCache.getUploadId();
                timestamp = requestCache.getTime();
                uploadedLength = requestCache.getUploadedlength();
                recordId = requestCache.getId();
                uploadStatus = requestCache.getUploadStatus();
                coverObjectKey = requestCache.getCoverPath();
            }else{
                filePath = intent.getStringExtra("filePath");
            }
            currentFile = new UploadFile();
            currentFile.file = new File(filePath);
            currentFile.status = 3;
            currentFile.video = isVideo;
            setUp(currentFile.file);
            flags = 2;
        } catch (Exception e) {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // Builds the storage keys and the KS3 client, then posts message 14 so upload() starts from
    // the handler once the client is configured.
    private void setUp(final File file) {
        // 初始化配置

        ks3Configuration = Ks3ClientConfiguration.getDefaultConfiguration();
        // A missing upload id means a fresh upload and new keys are derived; otherwise the keys
        // restored in onStartCommand stay and videoPath takes the cached resource.
        if (uploadId == null || uploadId.equals("")) {
            timestamp = Calendar.getInstance().getTimeInMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
            // Fixed to GMT+8 so the date folder does not depend on the device's time zone.
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String data = format.format(timestamp);
            // All four names follow <yyMMdd>/<uid>/<md5 of uid followed by timestamp>. resource
            // and videoPath start with a slash and the object keys do not; the cover key swaps
            // .mp4 for .jpg, so cover and video share one folder and hash.
            resource = "/" + data + "/" + UserHelper.getInstance().getUid() + "/" + DigestUtils.md5(UserHelper.getInstance().getUid() + timestamp) + ".mp4";
            videoPath = "/" + data + "/" + UserHelper.getInstance().getUid() + "/" + DigestUtils.md5(UserHelper.getInstance().getUid() + timestamp) + ".mp4";
            objectKey = data + "/" + UserHelper.getInstance().getUid() + "/" + DigestUtils.md5(UserHelper.getInstance().getUid() + timestamp) + ".mp4";
            coverObjectKey = data + "/" + UserHelper.getInstance().getUid() + "/" + DigestUtils.md5(UserHelper.getInstance().getUid() + timestamp) + ".jpg";
        } else {
            videoPath = resource;
        }

        try {
            // Every request the SDK signs calls onCalculateAuth, which fetches the date and
            // Authorization from the app server through HttpClient and returns them as the
            // request's auth.
            ks3Client = new Ks3Client(new ServerDateAuthListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public AuthResult onCalculateAuth(String method, String contentMD5,
                                    String bucketname, String objectKey,
                                     String contentType, final String headers) {
                    AuthResult authResult = null;
                    String Authorization = null;
                    try {
                        AuthResult authResponse;
                        // signatureType, set by the method that issued the request, selects the
                        // server signature call; each case returns as soon as a signature arrives.
                        switch (signatureType) {
                            case "signature_initmultiupload":
                                DataResponse<Ks3Signature> imuSign = HttpClient.getInstance().signatureimu(contentMD5, String.valueOf(timestamp), resource);
                                if (imuSign.getStatus() == 0) {
                                    if (imuSign.getData() != null) {
                                        Authorization = imuSign.getData().getAuthorization();
                                        date = imuSign.getData().getDate();
                                        String contentType2 = imuSign.getData().getContentType();
                                        authResult = new AuthResult(date, Authorization);
                                        return authResult;
                                    } else {
                                        uploadId = "";
                                        handler.sendEmptyMessage(8);
                                    }
                                }
                                break;
                            case "signature_dopart":
                                // The value passed as contentType is sent as the resource after
                                // every "/fpvideo" is removed and "%2F" turned into "/", e.g.
                                // "/fpvideo/a%2Fb.mp4" becomes "/a/b.mp4".
                                DataResponse<Ks3Signature> upSign = HttpClient.getInstance().signatureup(objectKey, String.valueOf(timestamp), contentType.replaceAll("/fpvideo", "").replaceAll("%2F", "/"));
                                if (upSign.getStatus() == 0) {
                                    if (upSign.getData() != null) {
                                        Authorization = upSign.getData().getAuthorization();
                                        date = upSign.getData().getDate();
                                        authResponse = new AuthResult(date, Authorization);
                                        return authResponse;
                                    }
                                }
                                break;
                            case "signature_listpart":
                                DataResponse<Ks3Signature> lpSign = HttpClient.getInstance().signaturelp(String.valueOf(timestamp), contentType.replaceAll("/fpvideo", "").replaceAll("%2F", "/"));
                                if (lpSign.getStatus() == 0) {
                                    if (lpSign.getData() != null) {
                                        Authorization = lpSign.getData().getAuthorization();
                                        date = lpSign.getData().getDate();
                                        String contentType2 = lpSign.getData().getContentType();
                                        AuthResult authResult1 = new AuthResult(date, Authorization);
                                        return authResult1;
                                    } else {
                                        uploadId = "";
                                        handler.sendEmptyMessage(8);
                                    }
                                }
                                break;
                            case "signature_initmulti":
                                DataResponse<Ks3Signature> cmuSign = HttpClient.getInstance().signaturecmu(String.valueOf(timestamp), contentType.replaceAll("/fpvideo", "").replaceAll("%2F", "/"));
                                if (cmuSign.getStatus() == 0) {
                                    if (cmuSign.getData() != null) {
                                        Authorization = cmuSign.getData().getAuthorization();
                                        date = cmuSign.getData().getDate();
                                        String contentType2 = cmuSign.getData().getContentType();
                                        AuthResult authResult2 = new AuthResult(date
                                                , Authorization);
                                        return authResult2;
                                    } else {
                                        uploadId = "";
                                        handler.sendEmptyMessage(8);
                                    }
                                }
                                break;
                            case "signature_singleupload":
                                DataResponse<Ks3Signature> putSign = HttpClient.getInstance().signatureputo(contentMD5, String.valueOf(timestamp), contentType.replaceAll("/fpvideo", "").replaceAll("%2F", "/"), objectKey);
                                if (putSign.getStatus() == 0) {
                                    if (putSign.getData() != null) {
                                        Authorization = putSign.getData().getAuthorization();
                                        date = putSign.getData().getDate();
                                        String contentType2 = putSign.getData().getContentType();
                                        authResult = new AuthResult(date, Authorization);
                                        return authResult;
                                    } else {
                                        // With no signature data for a single put while the marker
                                        // is complete, the cover step, the video is published
                                        // anyway; the finally block still reports failure because
                                        // Authorization stays null.
                                        if (uploadStatus.equals("uploadstatus_complete")) {
                                            publishVideo(requestCache);
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        // Any path that produced no Authorization (error status, missing data, an
                        // exception or an unknown signatureType) clears uploadId and ends the run
                        // through message 8.
                        if (Authorization == null) {
                            uploadId = "";
                            handler.sendEmptyMessage(8);
                        }
                    }

                    // Reached only without a signature: the placeholder "default" still gives the
                    // SDK an AuthResult while message 8 shuts the service down.
                    return new AuthResult(date, Authorization != null ? Authorization : "default");
                }
            }, MainApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Configuration and endpoint are applied after construction; message 14 is posted last so
        // no request goes out before they are set.
        ks3Configuration.setDomainMode(true);

        ks3Client.setConfiguration(ks3Configuration);

        ks3Client.setEndpoint("ks3-cn-beijing.ksyun.com");
        handler.sendEmptyMessage(14);
    }

    /**
     * 显示上传失败通知
     */
    private void showUploadFailNotification() {
        // Uses notification id 2, so it does not replace the progress notification, which uses id
        // 1.
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon2)
                .setTicker(getString(R.string.upload_fail))
                .setAutoCancel(true)
                .setContentText("")
                .setContentTitle(getString(R.string.upload_fail))
                .setWhen(System.currentTimeMillis()).build();

        notificationManager.notify(2, notification);
    }

    /**
     * 显示进度通知
     *
     * @param progress 进度
     */
    private void showProgressNotification(int progress) {
        // Remaps so 100% shows only after publishing: 99 shows as 98, 100 as 99, and anything
        // above 100 (publish success passes 101) as 100.
        if (progress == 99) {
            progress = 98;
        } else if (progress == 100) {
            progress = 99;
        } else if (progress > 100) {
            progress = 100;
        }

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon2)
                .setTicker(getString(R.string.uploading_))
                .setAutoCancel(false)
                .setContentText("")
                .setContentTitle(getString(R.string.uploading_) + progress + "%")
                .setWhen(System.currentTimeMillis())
                .setOngoing(true).setProgress(100, progress, false).build();

        notificationManager.notify(1, notification);
    }

    // Copies the live fields into the cached row and updates it in the database; without a row it
    // returns at once. Example for the stored length: 12,582,912 bytes sent keeps 10,485,760, two
    // whole parts.
    private void saveUploadCache() {
        try {
            UpLoadRequestCache cache = requestCache;
            if (cache == null) {
                return;
            }
            cache.setPath(cache.getPath());
            cache.setObjectkey(objectKey);
            cache.setUploadId(uploadId);
            cache.setResource(videoPath);
            cache.setProgress(String.valueOf(progress));
            cache.setDate(date);
            // only whole 5 MB parts count as uploaded
            cache.setUploadedlength(uploadedLength - uploadedLength % 5242880L);
            // Overwritten by setStatus(state) below, so the stored status is always state.
            cache.setStatus("pause");
            cache.setTime(Long.parseLong(String.valueOf(timestamp)));
            cache.setId(recordId);
            cache.setUploadStatus(uploadStatus);
            cache.setStatus(state);
            cache.setVideoPath(videoPath);
            cache.setCoverPath(coverObjectKey);
            UpLoadRequestDaoImpl.getInstance().update(cache);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Publishes the video with the metadata stored in the cache; the cover key gets a leading
    // slash to match the form of the video path.
    private void publishVideo(final UpLoadRequestCache cache) {

        HttpClient.getInstance()
                .videoPublish(cache.getText(), cache.getLocationname(), cache.getLocationaddress(), cache.getLocationdesc(), cache.getLat(), cache.getLng(),
                        cache.getAts(), cache.getTags(), cache.getVideoPath(), "/" + cache.getCoverPath(), cache.getLength(), cache.getDuration(), cache.getBitrate(), cache.getFramerate(), cache.getVideowidth(), cache.getVideoheight(), String.valueOf(cache.getTime())
                        , cache.getActivityId()).subscribe(new ActionRespone<PublishResponse>() {
                    @Override
                    public void onNext(PublishResponse response) {
                        // Shows 100%, then clears every notification; paused keeps onDestroy from
                        // saving the row deleted below.
                        showProgressNotification(101);
                        notificationManager.cancelAll();
                        paused = true;


                        try {
                            ToastUtil.show(UpLoadService.this, getString(R.string.post_video_success));
                            // Removes the cache row and the cover folder, so this upload cannot be
                            // resumed again.
                            UpLoadRequestDaoImpl.getInstance().delete(cache);
                            if (FileUtil.isFileExist(cache.getCoverFolder())) {
                                try {
                                    FileUtil.deleteFolder(cache.getCoverFolder());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            EventBus.getDefault().post(new UploadManager.UploadComplete(cache));
                            UpLoadHelper.getInstance().setIsUpLoading(false);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UpLoadService.this.getApplicationContext());
                        // A local broadcast with type 2 and the response tells in-app receivers a
                        // video was added; the error path sends type 1 with success false.
                        Intent localIntent = new Intent("android.intent.action.ADD_ITEM");// 发送广播
                        localIntent.putExtra("type", 2);
                        localIntent.putExtra("publishResponse", response);
                        localIntent.putExtra("success", true);
                        localBroadcastManager.sendBroadcast(localIntent);
                        // The share screen opens only when the app is in the foreground; the
                        // new-task flag is required to start an activity from a service context.
                        if (CommonUtil.isRunningForeground(UpLoadService.this)) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(getApplicationContext(), NewShareActivity.class);
                            intent.putExtra("type", "video");
                            intent.putExtra("videoPath", cache.getPath());
                            intent.putExtra("videoId", response.getId());
                            intent.putExtra("videoCover", response.getCoverPath());
                            startActivity(intent);

                        }

                        stopSelf();
                    }

                    @Override
                    public void onError(Errors errors) {
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UpLoadService.this.getApplicationContext());
                        Intent localIntent = new Intent("android.intent.action.ADD_ITEM");// 发送广播
                        localIntent.putExtra("type", 1);
                        localIntent.putExtra("success", false);
                        localBroadcastManager.sendBroadcast(localIntent);
                        // A failed publish goes through message 8, leaving the cache row with its
                        // "uploadstatus_topublish" marker, so the next start retries only the
                        // publish.
                        handler.sendEmptyMessage(8);

                    }
                });
    }
}
