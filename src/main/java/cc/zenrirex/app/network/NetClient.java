/*
 * Builds and holds the single Retrofit client used for the app's REST calls, and exposes one
 * wrapper method per endpoint. init must run first: it stores the application context, computes
 * the OS and channel strings and builds the client, and until then restService is null. Every
 * request through this client passes an interceptor that adds signed headers and query parameters.
 * Responses wrapped in DataResponse are unwrapped either by applySchedulers2, which also moves
 * work to an IO thread and results to the main thread, or by ResponeDataOperator, which maps
 * errors but leaves threading to the caller.
 */
package cc.zenrirex.app.network;

import android.content.Context;
import android.os.Build;

import cc.zenrirex.app.R;
import cc.zenrirex.app.exception.ErrorInfoException;
import cc.zenrirex.app.exception.NoNetException;
import cc.zenrirex.app.exception.NullDataException;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumDetailBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeData;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.manager.camera.vo.Sticks;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.manager.home.vo.activity.ActivityDetails;
import cc.zenrirex.app.manager.user.vo.LikeList;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.util.ChannelUtil;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOperator;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetClient {
    /**
     * volatile makes the instance written inside the synchronized block visible to the unlocked
     * first check in getInstance.
     */
    private static volatile NetClient instance;
    private Retrofit restAdapter;
    private RestService restService;
    private Context context;
    /**
     * Both stay empty until init fills them; resetInit doesn't change them.
     */
    private String OSType = "";
    private String channel = "";

    private void createClient(){
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(HttpClient.base("https://www.photoapp.example/api2/"));
        builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.newInstance()));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        OkHttpClient.Builder okBuilder = OkHttpUtils.getInstance(context).newBuilder();
        // 为每个请求添加公共头和查询参数
        okBuilder.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            // One timestamp is taken per request and used for both the timestamp header and
            // signRequest, so the two values always match.
            String timestamp = DateUtil.getTimestamp();
            request.addHeader("timestamp",timestamp);
            request.addHeader("Client-Agent", UserHelper.getInstance().getClientAgent());
            // The uid header is added only when logged in; the token header below is added either
            // way.
            if(UserHelper.getInstance().isLoggedIn()){
                request.addHeader("uid",UserHelper.getInstance().getUser().getUid());
            }
            request.addHeader("token", UserHelper.getInstance().signRequest(timestamp));
            request.addHeader("Accept-Language",Locale.getDefault().toString());
            request.addHeader("TimeZone", TimeZone.getDefault().getID());
            request.addHeader("channel",channel);
            if(UserHelper.getInstance().isLoggedIn()){
                // request.build() is called only to read the current URL. The rebuilt URL, with
                // osType, clientVersion and, when logged in, uid, replaces it before the final
                // build.
                request.url(request.build().url().newBuilder().addQueryParameter("osType",OSType).addQueryParameter("clientVersion", "5.4.3")
                        .addQueryParameter("uid",UserHelper.getInstance().getUser().getUid()).build());
            }else {
                request.url(request.build().url().newBuilder().addQueryParameter("osType",OSType).addQueryParameter("clientVersion", "5.4.3").build());
            }
            return chain.proceed(request.build());
        });
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor pass requests and responses through without logging
        // anything.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        okBuilder.addInterceptor(logging);
        builder.client(okBuilder.build());
        restAdapter =  builder.build();
        // Each init rebuilds the service on the new adapter, so it follows the current host.
        restService = restAdapter.create(RestService.class);
    }


    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner one stops two threads that both saw null from creating two clients.
     */
    public static NetClient getInstance(){
        if(instance == null){
            synchronized (NetClient.class){
                if(instance==null){
                    instance = new NetClient();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context){
        this.context = context.getApplicationContext();
        // With release 10, maker Acme and model X1 this gives android10-AcmeX1; there's no
        // separator between maker and model.
        this.OSType = "android"+ Build.VERSION.RELEASE+"-" + Build.MANUFACTURER+Build.MODEL;
        channel = ChannelUtil.getChannel(context);
        createClient();
    }

    /**
     * Rebuilds the client with a new context but keeps OSType and channel from the last init, so
     * they stay empty if init never ran.
     */
    public synchronized void resetInit(Context context){
        this.context = context.getApplicationContext();
        createClient();
    }

    public <T extends DataResponse<V>, V> ObservableTransformer<T, V> applySchedulers2() {
        // Checks run in order: network state, then a non-zero status, then null data. The first
        // failure becomes the onError exception, so a response that arrives while the device
        // reports no network is dropped even if its status is 0.
        return tObservable -> tObservable.map(tDataResponse -> {
            if (!CommonUtil.checkNetState(context)) {
                throw new NoNetException(context.getString(R.string.no_net));
            }
            if(tDataResponse.getStatus() != 0)
                throw new ErrorInfoException(tDataResponse.getError(),tDataResponse.getStatus());
            // A null data field becomes NullDataException, which ActionRespone turns into
            // onNext(null).
            if(tDataResponse.getData() == null){
                throw new NullDataException();
            }
            return tDataResponse.getData();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns an empty string when no user is stored; concatenating with "" turns a null uid into
     * the text null.
     */
    public String getUserId(){
        if(UserHelper.getInstance().getUser() != null){
            return UserHelper.getInstance().getUser().getUid()+"";
        }else {
            return "";
        }
    }

    public String getToken(){
        if(UserHelper.getInstance().getUser() != null){
            return UserHelper.getInstance().getUser().getToken()+"";
        }else {
            return "";
        }
    }



    public Observable<UserFollow> follow(String uid){
        return restService.follow(uid).compose(applySchedulers2());
    }

    public Observable<UserFollow> unfollow(String uid){
        return restService.unfollow(uid).compose(applySchedulers2());
    }

    /**
     * RestService takes content before pid, so the arguments are passed in swapped order here.
     */
    public Observable<String> illegalReport(String pid,String content){
        return restService.illegalReport(content,pid).compose(applySchedulers2());
    }

    public Observable<String> postDelete(String pid){
        return restService.postDelete(pid).compose(applySchedulers2());
    }

    public Observable<Movies> getMovies(String pid){
        return restService.getMovies(pid).compose(applySchedulers2());
    }

    public Observable<Sticks> stickers(String type){
        return restService.stickers(type).compose(applySchedulers2());
    }


    public Observable<LikeList> likeList(String type,String pid, String uid){
        return restService.likeList(type,pid,uid).compose(applySchedulers2());
    }

    public Observable<ActivityDetails> ActivityDetails(String id, String text, String sort, String sinceId, String likeCount, String offset, String type) {
        // lift with ResponeDataOperator applies no schedulers, so unlike the
        // compose(applySchedulers2()) methods, this one runs where the caller subscribes and
        // observes.
        return restService.ActivityDetails(id, text, sort, sinceId, likeCount, offset, type).lift(new ResponeDataOperator<>());
    }

    public Observable<String> JoinAlbumActivity(String aid,String pid){
        return restService.JoinAlbumActivity(aid,pid).lift(new ResponeDataOperator<>());
    }

    public Observable<AlbumDetailBean> AlbumDtail(String aid){
        return restService.AlbumDtail(aid).compose(applySchedulers2());
    }

    public Observable<AlbumLikeData> AlbumLike(String aid){
        return restService.AlbumLike(aid).compose(applySchedulers2());
    }


    /**
     * 嵌套retrofit2的onError回调处理
     */
    public class ResponeDataOperator<T,V extends DataResponse<T>> implements ObservableOperator<T,V> {

        /**
         * Wraps the downstream observer. A status of 0 passes data through, other statuses become
         * ErrorInfoException, and upstream errors are replaced by NoNetException when the device
         * is offline.
         */
        @Override
        public Observer<? super V> apply(Observer<? super T> observer) throws Exception {
            return new Observer<V>() {
                @Override
                public void onSubscribe(Disposable d) {
                    observer.onSubscribe(d);
                }

                @Override
                public void onNext(V value) {
                    // Only the status is checked on success; this path makes no network check.
                    if(value.getStatus() == 0)
                        observer.onNext(value.getData());
                    else
                        observer.onError(new ErrorInfoException(value.getError(),value.getStatus()));
                }

                @Override
                public void onError(Throwable e) {
                    // The network state is read when the error arrives, so any failure while
                    // offline is reported as no network, and the original exception is not passed
                    // on.
                    if(!CommonUtil.checkNetState(context)){
                        observer.onError(new NoNetException("没有网络"));
                    }else {
                        observer.onError(e);
                    }
                }

                @Override
                public void onComplete() {
                    observer.onComplete();
                }
            };
        }
    }

}
