/*
 * Uploads a local file to KS3 object storage and asks the app's own server to sign each request.
 * An intent carrying "filePath" leads to setUp, which builds a dated remote key and a new
 * Ks3Client; uploadFile then sends the put request. Results go to the ServiceBind registered under
 * the file's absolute path. EventBus pause or cancel events, a missing file, a null intent, lost
 * network, a failed signature and a failed upload each end with the binds told onCancel, the
 * service stopped, or both. Message 8 to MyHandler stops the service 300 ms later. The client, key
 * and request time are fields shared with the signing callback, so each setUp replaces them for
 * any upload still running.
 */
package cc.zenrirex.app.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.upload.UploadManager;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.video.Ks3Signature;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.receiver.NetBroadcastReceiver;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DigestUtils;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.services.AuthResult;
import com.ksyun.ks3.services.Ks3Client;
import com.ksyun.ks3.services.Ks3ClientConfiguration;
import com.ksyun.ks3.services.ServerDateAuthListener;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.request.PutObjectRequest;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadFileService extends Service implements NetBroadcastReceiver.NetEvent {

    /**
     * Built as a field while the service object is created on the main thread, so it uses the main
     * Looper and its delayed stop runs there.
     */
    public final MyHandler handler = new MyHandler();
    /**
     * Static and overwritten in onCreate, so it points at the most recently created instance until
     * that instance is destroyed.
     */
    public static NetBroadcastReceiver.NetEvent netEventListener;
    public Ks3Client ks3Client;
    public Ks3ClientConfiguration clientConfiguration;
    /**
     * Milliseconds taken in setUp; it goes into the hash of the remote key and is sent as the time
     * value when asking the server for a signature.
     */
    public Long requestTime;
    public String remoteKey;
    public String serverDate;

    public UploadFileService() {

    }

    /**
     * Keyed by a file's absolute path, the same string every upload callback uses to find its
     * listener.
     */
    public Map<String, ServiceBind> serviceBinds = new HashMap<>();

    @Override
    public void onNetChange(int netMobile) {
        // Acts only when connectivity is gone; the netMobile argument is not read.
        if (!CommonUtil.checkNetState(this)) {
            handler.sendEmptyMessage(8);
        }
    }

    /**
     * Every registered bind gets onCancel before the client cancels requests tied to the
     * application context. The binds stay in the map afterwards.
     */
    public void cancelAll() {
        for (Map.Entry<String, ServiceBind> entry : serviceBinds.entrySet()) {
            entry.getValue().onCancel();
        }
        ks3Client.cancel(MainApp.getInstance());
        stopSelf();
    }

    public final void uploadFile(final String ks3key, final File file) {
        PutObjectRequest request = new PutObjectRequest("fpvideo", ks3key, file);
        // The "public-read" ACL header makes the stored object readable without a signature.
        request.addHeader("x-kss-acl", "public-read");
        ks3Client.putObject(request, new PutObjectResponseHandler() {

            @Override
            public void onTaskProgress(double progress) {
            }

            @Override
            public void onTaskFailure(int statusCode, Ks3Error ks3Error, Header[] headers, String message, Throwable throwable) {

                Log.d("ks3_android_sdk", throwable.toString());
                Log.d("ks3_android_sdk", message);
                //取消当前上传
                if (serviceBinds.get(file.getAbsolutePath()) != null) {
                    serviceBinds.get(file.getAbsolutePath()).onCancel();
                }
                handler.sendEmptyMessage(8);

            }


            @Override
            public void onTaskSuccess(int statusCode, Header[] headers) {
                Log.d("ks3_android_sdk", "success");
                if (serviceBinds.get(file.getAbsolutePath()) != null) {
                    serviceBinds.get(file.getAbsolutePath()).onSuccess(ks3key);
                }
            }

            @Override
            public void onTaskFinish() {
            }

            @Override
            public void onTaskStart() {
            }

            @Override
            public void onTaskCancel() {
                Log.d("ks3_android_sdk", "cancle ok");
                if (serviceBinds.get(file.getAbsolutePath()) != null) {
                    serviceBinds.get(file.getAbsolutePath()).onCancel();
                }
            }
        });
    }


    /**
     * Android passes a null intent when it restarts a sticky service, which the default
     * onStartCommand result allows. That case cancels every bind and stops.
     */
    public final void handleIntent(Intent intent) {
        //暂停所有上传
        if (intent == null) {

            for (Map.Entry<String, ServiceBind> entry : serviceBinds.entrySet()) {
                entry.getValue().onCancel();
            }
            stopSelf();

        } else {
            String filePath = intent.getStringExtra("filePath");
            File file = new File(filePath);
            // For a missing file, every registered bind is cancelled, not only the one for this
            // path.
            if (file.exists()) {

                setUp(file);

            } else {
                //如果文件没找到,也许已经被删除，取消

                for (Map.Entry<String, ServiceBind> entry : serviceBinds.entrySet()) {
                    entry.getValue().onCancel();
                }
                stopSelf();

            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding with an intent that carries "filePath" starts an upload at once, the same as a
        // start command.
        handleIntent(intent);
        return new UploadFileServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the guarded unregister in onDestroy. Registering twice would throw in
        // EventBus, which is why this is done once per instance here and not in handleIntent.
        EventBus.getDefault().register(this);
        netEventListener = this;

    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the static only if no newer instance has already replaced it.
        if (netEventListener == this) {
            netEventListener = null;
        }
        super.onDestroy();
    }


    /**
     * Pause and cancel events are treated alike: both run cancelAll on the main thread and stop
     * the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadManager.UploadPause uploadPause) {
        cancelAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Tells the file's bind onStart, then builds a new key and client on each call. The key is the
     * yyMMdd day, the uid, then md5 of uid plus requestTime with ".png"; for uid 42 it looks like
     * "<yyMMdd>/42/<md5 of "42"+millis>.png".
     */
    public void setUp(final File file) {

        if (serviceBinds.get(file.getAbsolutePath()) != null) {
            serviceBinds.get(file.getAbsolutePath()).onStart();
        }
        //获取默认的客户端配置
        clientConfiguration = Ks3ClientConfiguration.getDefaultConfiguration();
        requestTime = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        // The day in the key follows the GMT+8 calendar, not the device's zone, so near midnight
        // it can differ from the local date.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        remoteKey = format.format(requestTime) + "/" + UserHelper.getInstance().getUid() + "/" + DigestUtils.md5(UserHelper.getInstance().getUid() + requestTime) + ".png";

        try {
            ks3Client = new Ks3Client(new ServerDateAuthListener() {
                @Override
                public AuthResult onCalculateAuth(String httpVerb, String accesskey, String contentMd5, String date, String resource, String server) {
                    AuthResult authResult = null;
                    String signature = null;

                    try {

                        // The server gets the access key, the setUp time, the resource with the
                        // bucket prefix removed and "%2F" turned back into "/", and the date the
                        // SDK supplied.
                        DataResponse<Ks3Signature> ks3SignatureDataResponse = HttpClient.getInstance().signatureputo(accesskey, String.valueOf(requestTime), resource.replaceAll("/fpvideo", "").replaceAll("%2F", "/"), date);
                        // Only status 0 with data yields an AuthResult built from the server's
                        // date and signature. In every other case, including a thrown error,
                        // signature stays null and the finally block schedules the stop.
                        if (ks3SignatureDataResponse.getStatus() == 0&&ks3SignatureDataResponse.getData()!=null) {
                            signature = ks3SignatureDataResponse.getData().getAuthorization();
                            serverDate = ks3SignatureDataResponse.getData().getDate();
                            String contentTypes = ks3SignatureDataResponse.getData().getContentType();
                            return authResult = new AuthResult(serverDate, signature);
                        } else {
                            return null;
                        }

                    } catch (Throwable e) {

                        e.printStackTrace();

                    } finally {
                        // 未拿到签名时停止服务
                        if (signature == null) {

                            handler.sendEmptyMessage(8);
                        }
                    }
                    return authResult;
                }

                public String a(String httpVerb, String accesskey, String contentMd5, String date, String resource, String server) {
                    String signature = "";
                    return signature;
                }

            }, MainApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //域名方式允许用户直接配置ks3 domain
        clientConfiguration.setDomainMode(true);
        // The configuration is set before the endpoint and before uploadFile, so the put request
        // uses both.
        ks3Client.setConfiguration(clientConfiguration);
        //设置 endPoint
        ks3Client.setEndpoint("ks3-cn-beijing.ksyun.com");

        uploadFile(remoteKey, file);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadManager.UploadCancel uploadCancel) {
        cancelAll();
    }

    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {

        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored. stopSelf runs 300 ms later on the handler's looper
            // rather than inside the callback that sent the message.
            if (msg.what == 8) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        UploadFileService.this.stopSelf();
                    }
                }, 300);
            }
        }
    }


    public class UploadFileServiceBinder extends Binder {
        public UploadFileService getService() {
            return UploadFileService.this;
        }
    }

    /**
     * The key must be the absolute path of the file sent as "filePath", or the upload callbacks
     * will not find this bind. A second bind under the same key replaces the first.
     */
    public void registerBind(String key, ServiceBind bind) {
        this.serviceBinds.put(key, bind);
    }


    /**
     * onStart comes from setUp before the client is built, onSuccess receives the remote key the
     * file was stored under, and onCancel comes on cancel, on upload failure, on a missing file
     * and on a null intent.
     */
    public interface ServiceBind {


        public void onSuccess(String key);

        public void onStart();

        public void onCancel();

    }

}
