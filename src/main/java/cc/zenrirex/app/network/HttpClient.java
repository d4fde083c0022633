/*
 * Wraps a Retrofit REST interface behind a process-wide singleton that screens call for server
 * requests, and returns each call as an RxJava Observable. init must run once with a Context
 * before any request method. It records device and channel strings, fills the path patterns that
 * need a different signature, and builds one OkHttpClient whose interceptors stamp each request
 * with a timestamp, signed token, identity headers and query parameters. Most methods compose
 * applySchedulers, which moves the call to an I/O thread, unwraps the DataResponse envelope into
 * its data, and on status 403 clears the local session before failing.
 */
package cc.zenrirex.app.network;

import cc.zenrirex.app.model.discover.AbroadIndexResponse;
import cc.zenrirex.app.model.discover.AriticleDetailResponse;
import cc.zenrirex.app.model.discover.CityDetailResponse;
import cc.zenrirex.app.model.discover.CitySearchResponse;
import cc.zenrirex.app.model.discover.CommentCreateResponse;
import cc.zenrirex.app.model.discover.CommentDeleteResponse;
import cc.zenrirex.app.model.discover.CommentPagerResponse;
import cc.zenrirex.app.model.discover.DiscoverMain;
import cc.zenrirex.app.model.discover.PersonDetailResponse;
import cc.zenrirex.app.model.discover.PlaceDetailResponse;
import cc.zenrirex.app.model.discover.PlacePostResponse;
import cc.zenrirex.app.model.discover.RecommendTypeResponse;
import cc.zenrirex.app.model.discover.SceneImageResponse;
import cc.zenrirex.app.model.discover.ScenePagerResponse;
import cc.zenrirex.app.model.discover.SearchEntry;
import cc.zenrirex.app.model.discover.SubjectDetail;
import cc.zenrirex.app.model.discover.WorksDetailResponse;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.exception.ErrorInfoException;
import cc.zenrirex.app.exception.NoNetException;
import cc.zenrirex.app.exception.NullDataException;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.camera.vo.MovieTypes;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.model.user.SearchCards;
import cc.zenrirex.app.manager.home.vo.SearchTag;
import cc.zenrirex.app.manager.home.vo.UserCardDetails;
import cc.zenrirex.app.manager.user.vo.MaterialsResponse;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.CameraThemeRespone;
import cc.zenrirex.app.model.FindFriendData;
import cc.zenrirex.app.model.FollowTypeRespone;
import cc.zenrirex.app.model.LoginOut;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.PostRewardRespone;
import cc.zenrirex.app.model.RecomendData;
import cc.zenrirex.app.model.RelationShip;
import cc.zenrirex.app.model.StickerRespone;
import cc.zenrirex.app.model.TagMoreData;
import cc.zenrirex.app.model.UpdateResponse;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.UserRealAuth;
import cc.zenrirex.app.model.Version;
import cc.zenrirex.app.model.activities.ActivitiesStickerRecommend;
import cc.zenrirex.app.model.activities.ActivitiesStickerShop;
import cc.zenrirex.app.model.activities.ActivityBanner;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;
import cc.zenrirex.app.model.ad.AdRespone;
import cc.zenrirex.app.model.address.AdressResopnse;
import cc.zenrirex.app.model.album.HotAlbumData;
import cc.zenrirex.app.model.game.GameInviteInfo;
import cc.zenrirex.app.model.game.GameShareInfo;
import cc.zenrirex.app.model.game.GameShareRewardInfo;
import cc.zenrirex.app.model.gift.GiftBean;
import cc.zenrirex.app.model.home.AdVideoLog;
import cc.zenrirex.app.model.home.BannerCountRequest;
import cc.zenrirex.app.model.home.BannerRecommend;
import cc.zenrirex.app.model.home.CheckContent;
import cc.zenrirex.app.model.home.ConcernData;
import cc.zenrirex.app.model.home.JifenQukan;
import cc.zenrirex.app.model.home.LaunchList;
import cc.zenrirex.app.model.home.MarketAccounts;
import cc.zenrirex.app.model.home.NewSquareBean;
import cc.zenrirex.app.model.home.NormalContentsResponse;
import cc.zenrirex.app.model.home.SquareIndex;
import cc.zenrirex.app.model.home.SquarePostDetailsRequest;
import cc.zenrirex.app.model.home.SquarePostviewRequest;
import cc.zenrirex.app.model.home.SubjectRecommendResponse;
import cc.zenrirex.app.model.home.UserHomeInfo;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.model.im.MessageResponse;
import cc.zenrirex.app.model.im.MsgSettingResponse;
import cc.zenrirex.app.model.im.UserInfoResponse;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.model.mission.AdVideoBean;
import cc.zenrirex.app.model.mission.AdVideoList;
import cc.zenrirex.app.model.mission.CashExchangeInfo;
import cc.zenrirex.app.model.mission.CashExchangeResult;
import cc.zenrirex.app.model.mission.CashListBean;
import cc.zenrirex.app.model.mission.MissionBean;
import cc.zenrirex.app.model.mission.MoodListBean;
import cc.zenrirex.app.model.mission.ResultsBean;
import cc.zenrirex.app.model.mission.SignUpBean;
import cc.zenrirex.app.model.notify.NotifyRewardBean;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.model.pay.NewWxPayResponse;
import cc.zenrirex.app.model.pay.WxPayRespone;
import cc.zenrirex.app.model.post.CategoryData;
import cc.zenrirex.app.model.home.SquareBanners;
import cc.zenrirex.app.model.home.SquareData;
import cc.zenrirex.app.model.post.CommentData;
import cc.zenrirex.app.model.post.ReplayComment;
import cc.zenrirex.app.model.post.TagData;
import cc.zenrirex.app.model.post.VideoLikeRespone;
import cc.zenrirex.app.model.push.PostPushRequest;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.model.recharge.ListBackground;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.model.recharge.RechargeHomeBean;
import cc.zenrirex.app.model.recharge.RechargeRecordBean;
import cc.zenrirex.app.model.search.SearchContent;
import cc.zenrirex.app.model.search.SearchRecommendRespone;
import cc.zenrirex.app.model.search.SearchRespone;
import cc.zenrirex.app.model.spine.ImageResource;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.ShoppingCartBody;
import cc.zenrirex.app.model.spine.SpineFollowing;
import cc.zenrirex.app.model.spine.SpineShopCatList;
import cc.zenrirex.app.model.spine.StickerList;
import cc.zenrirex.app.model.user.AdvertiseResponse;
import cc.zenrirex.app.model.user.Archives;
import cc.zenrirex.app.model.user.BindsEntity;
import cc.zenrirex.app.model.user.CoinHistoryRespone;
import cc.zenrirex.app.model.user.CoinProducts;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.model.user.FollowEntity;
import cc.zenrirex.app.model.user.FollowingEntity;
import cc.zenrirex.app.model.user.MobileCheck;
import cc.zenrirex.app.model.user.OtherUser;
import cc.zenrirex.app.model.user.SettingResponse;
import cc.zenrirex.app.model.user.UserAlbumRespone;
import cc.zenrirex.app.model.user.UserHomeRespone;
import cc.zenrirex.app.model.user.UserLikesResponse;
import cc.zenrirex.app.model.user.UserPostRespone;
import cc.zenrirex.app.model.user.UserVideosRespone;
import cc.zenrirex.app.model.video.Ks3Signature;
import cc.zenrirex.app.model.video.MusicCategoryRespone;
import cc.zenrirex.app.model.video.MusicRecommendRespone;
import cc.zenrirex.app.model.video.PostVideoEntity;
import cc.zenrirex.app.model.video.PublishResponse;
import cc.zenrirex.app.model.video.UserVideoDetails;
import cc.zenrirex.app.model.video.VideoCountRequest;
import cc.zenrirex.app.network.request.AllMissionRewardRequest;
import cc.zenrirex.app.network.request.BuyGiftRequest;
import cc.zenrirex.app.network.request.CoinToDiamondRequest;
import cc.zenrirex.app.network.request.ExchangeRequest;
import cc.zenrirex.app.network.request.GameShareRequest;
import cc.zenrirex.app.network.request.NotifyRewardRequest;
import cc.zenrirex.app.network.request.OrderRequest;
import cc.zenrirex.app.network.request.SelectBackgroundRequest;
import cc.zenrirex.app.network.request.SignUpCardPost;
import cc.zenrirex.app.network.request.SignUpPost;
import cc.zenrirex.app.network.request.SupplementSignUpPost;
import cc.zenrirex.app.network.request.UploadStickerRequest;
import cc.zenrirex.app.network.request.WaterMarkDiamondRequest;
import cc.zenrirex.app.util.AppUtil;
import cc.zenrirex.app.util.ChannelUtil;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.OkHttpUtils;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UrlPathMatcher;
import cc.zenrirex.app.util.gt.GtModel;
import cc.zenrirex.app.util.gt.GtVerifyModel;

import com.igexin.sdk.PushManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public  class HttpClient {

    /**
     * Written once under the class lock in getInstance; volatile makes the fully built object
     * visible to threads that read it outside the lock. The field is public, so other code can
     * also read or overwrite it.
     */
    public static volatile HttpClient instance = null;
    /**
     * Built by createClient. It is null until init runs, so calling a request method before init
     * fails with a NullPointerException at the restApi call.
     */
    private RestApi restApi;
    /**
     * Second proxy, made from the same Retrofit builder, OkHttpClient and base URL as restApi.
     * Which of the two a request uses is fixed inside each method below.
     */
    private RestApi restApi2;
    /**
     * Set by init to "android" plus release, "-", manufacturer and model. For example, release 13,
     * manufacturer M and model X1 give android13-MX1. It is sent as the osType query parameter on
     * every request.
     */
    public String OSType="";
    /**
     * Filled from ChannelUtil in init. It is sent as the channel header on every request and is
     * also copied into the JSON bodies of bannerCount, squarePostview and videoCount.
     */
    public String channel="";
    /**
     * Holds the application context rather than the Activity passed to init, so the singleton does
     * not keep a screen alive. applySchedulers uses it for the network check, the no_net string
     * and the login redirect.
     */
    public Context context;
    /**
     * Path patterns, matched by UrlPathMatcher against each request path, for which
     * interceptorToken replaces the token. As a HashSet it ignores the duplicates that a second
     * init call adds, and its unspecified iteration order does not matter because one match is
     * enough.
     */
    private Set<String> setInterceptor = new HashSet<>();
    /**
     * Double-checked locking. The first, unsynchronized test keeps the common path lock-free, and
     * the second test inside the lock stops two threads that both saw null from creating two
     * clients. The returned object cannot send requests until init has been called on it.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) instance = new HttpClient();
            }
        }
        return instance;
    }

    /**
     * Synchronized so two threads cannot rebuild the clients at once. Order matters: context and
     * channel are set before createClient, because the interceptors read channel and OkHttpUtils
     * receives the stored context. A second call rebuilds both proxies, and later requests use the
     * new ones.
     */
    public synchronized void init(Context context) {
        OSType = "android"+Build.VERSION.RELEASE + "-" + Build.MANUFACTURER + Build.MODEL;
        // getApplicationContext detaches from the Activity or Service that was passed in;
        // ChannelUtil below still receives the original parameter.
        this.context = context.getApplicationContext();
        // Each request path matching one of these entries is signed with buildSignature(timestamp,
        // false) instead of signRequest. What the ** entries cover is decided by UrlPathMatcher's
        // own wildcard rules.
        setInterceptor.add("/api3/account/bind/mobile/captcha");
        setInterceptor.add("/api3/account/register/**");
        setInterceptor.add("/api3/account/login/**");
        setInterceptor.add("/api3/account/reset/**");
        setInterceptor.add("/api/user/splash.do");
        setInterceptor.add("/api3/home/ad/list");
        setInterceptor.add("/api3/home/ad/click");
        setInterceptor.add("/api3/home/ad/show");
        setInterceptor.add("/api3/account/captcha/**");
        channel = ChannelUtil.getChannel(context);
        // Must come last, because the interceptors it installs read OSType and channel, which are
        // set above.
        createClient();
    }


    /**
     * Builds one OkHttpClient with three interceptors and wraps it in two Retrofit proxies. OkHttp
     * runs application interceptors in the order they are added, so interceptorToken sees the
     * headers the first interceptor already set and can replace them. The method is public and can
     * be called again to rebuild the proxies.
     */
    public void createClient() {
        OkHttpClient.Builder builder = OkHttpUtils.getInstance(context)
                .newBuilder();


        // Adds the signing headers and the common query parameters to every request
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // OkHttp requests are immutable, so the interceptor edits a builder copy and
                // passes the newly built Request down the chain.
                Request.Builder builder = chain.request()
                        .newBuilder();

                // One timestamp per request. The same value goes into the timestamp header and
                // into signRequest, which lets the server check the token against it.
                String timestamp = DateUtil.getTimestamp();
                builder.addHeader("timestamp", timestamp);
                builder.addHeader("Client-Agent", UserHelper.getInstance().getClientAgent());

                // Only a logged-in user gets the uid header. An anonymous request still carries
                // the timestamp, Client-Agent, token, channel, language and time zone headers.
                if (UserHelper.getInstance().isLoggedIn())
                    builder.addHeader("uid", UserHelper.getInstance().getUser().getUid());
                builder.addHeader("token", UserHelper.getInstance().signRequest(timestamp));
                builder.addHeader("channel",channel);
                // Locale.toString gives the underscore form, such as en_US, and TimeZone.getID
                // gives an ID such as UTC. Both are read on every request, so a change in device
                // settings takes effect on the next call.
                builder.addHeader("Accept-Language", Locale.getDefault().toString());
                builder.addHeader("TimeZone", TimeZone.getDefault().getID());


                String jwt = UserHelper.getInstance().getJwt();
                // The Bearer header is added only when a JWT is stored. A null or empty JWT leaves
                // Authorization off instead of sending a bare "Bearer ".
                if (!TextUtils.isEmpty(jwt)) {
                    builder.addHeader("Authorization", "Bearer " + jwt);
                }
                // builder.build().url() reads the URL as Retrofit produced it, so the new
                // parameters are appended after the method's own query. For example, ?page=2
                // becomes ?page=2&osType=...&uid=... for a logged-in user, and only osType is
                // added otherwise.
                if(UserHelper.getInstance().isLoggedIn()){
                    builder.url(builder.build().url().newBuilder()
                            .addQueryParameter("osType", OSType)
                            .addQueryParameter("uid", UserHelper.getInstance().getUser().getUid())
                            .build());
                }else{
                    builder.url(builder.build().url().newBuilder()
                            .addQueryParameter("osType", OSType)
                            .build());
                }
                Request request = builder.build();
                return chain.proceed(request);
            }
        };
        // Replaces the token of requests whose path matches one of setInterceptor
        Interceptor interceptorToken= new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // url().url() converts the HttpUrl to java.net.URL for isContaniUrl. Only the path
                // is compared, so the query parameters added by the first interceptor do not
                // affect the match.
                if (isContaniUrl(chain.request().url().url())) {
                    Request.Builder builder = chain.request()
                            .newBuilder();
                    String timestamp = DateUtil.getTimestamp();
                    // addHeader appends rather than replaces, so both old headers are removed
                    // first; otherwise the request would carry two timestamps and two tokens. A
                    // fresh timestamp is taken so that the new signature and the timestamp header
                    // still agree.
                    builder.removeHeader("token");
                    builder.removeHeader("timestamp");
                    builder.addHeader("timestamp", timestamp);
                    builder.addHeader("token", UserHelper.getInstance().buildSignature(timestamp,false));
                    Request request = builder.build();
                    return chain.proceed(request);
                } else {
                    // Requests outside the pattern set pass on untouched and keep the signRequest
                    // token from the first interceptor.
                    return chain.proceed(chain.request());
                }
            }
        };

        builder.addInterceptor(interceptor);
        builder.addInterceptor(interceptorToken);

        // Level NONE logs nothing. Raising the level here is what makes request and response
        // traffic visible, including the token and Authorization headers at header level or above.
        HttpLoggingInterceptor interceptor2 = new HttpLoggingInterceptor();
        interceptor2.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor2);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Replies are decoded into the DataResponse model types by the Gson instance from
        // GsonUtils. RxJava2CallAdapterFactory.create() runs each call on the subscribing thread,
        // so the subscribeOn(Schedulers.io()) added by the methods below is what keeps requests
        // off the main thread.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonUtils.newInstance()));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // builder.build() runs once here, so both proxies share this single OkHttpClient, its
        // interceptors and its connection handling.
        retrofitBuilder.client(builder.build());
        // The builder is reused for restApi2, so the second proxy gets the same client,
        // converters, call adapter and base URL as the first.
        retrofitBuilder.baseUrl(base("https://www.picshare.example/"));
        restApi = retrofitBuilder.build().create(RestApi.class);
        retrofitBuilder.baseUrl(base("https://www.picshare.example/"));
        restApi2 = retrofitBuilder.build().create(RestApi.class);
    }

    /**
     * The given base URL with its scheme, host and port taken from the system property
     * zenrirex.backend when that is set; the path of the given base stays.
     */
    public static String base(String url) {
        String backend = System.getProperty("zenrirex.backend");
        // An unset or empty property returns url unchanged, which is the normal case.
        if (TextUtils.isEmpty(backend)) return url;
        // HttpUrl.get throws IllegalArgumentException when the property is not a valid http or
        // https URL, so a bad value makes createClient fail. A value without an explicit port gets
        // its scheme's default, for example 80 for http.
        okhttp3.HttpUrl to = okhttp3.HttpUrl.get(backend);
        // For example, a property with scheme http, host H and port 8080, applied to an https base
        // with path /p/, yields http with host H, port 8080 and path /p/.
        return okhttp3.HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /**
     * Scans setInterceptor in a loop and stops at the first pattern UrlPathMatcher accepts for the
     * path. An empty set, as before init, always gives false, so every request then keeps the
     * default token.
     */
    public boolean isContaniUrl(URL url) {
        boolean isContain = false;
        for (String api : setInterceptor) {
            if (UrlPathMatcher.match(api, url.getPath())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }
     public Observable<Version> version() {
        // Sends the version name, the fixed platform string android and the version code as text.
        // For example, version code 57 becomes "57".
        return restApi.version(AppUtil.getVersion(context), "android", String.valueOf(AppUtil.getVersionCode(context))).compose(applySchedulers());
    }

    /**
     * A thin wrapper, like most methods below. Composing with applySchedulers means subscribers
     * receive only the unwrapped data, on the main thread, and failures arrive as NoNetException,
     * NullDataException or ErrorInfoException.
     */
    public  Observable<MobileCheck> mobileCheck(String countryNo,String mobile) {
        return restApi.mobileCheck(countryNo, mobile).compose(applySchedulers());
    }

    /**
     * Emits the Integer from the data field. A reply with status 0 but no data fails with
     * NullDataException instead of emitting null.
     */
    public Observable<Integer> mobileCaptcha(String countryNo, String mobile) {
        return restApi.mobileCaptcha(countryNo, mobile).compose(applySchedulers());
    }


    /**
     * Emits the User but does not store it in UserHelper, unlike the first register overload;
     * storing it is left to the subscriber.
     */
    public Observable<User> loginMobile(String countryNo, String mobile, String captcha) {
        return restApi.loginMobile(countryNo, mobile, captcha).compose(applySchedulers());

    }

    /**
     * The email and password go to restApi unchanged; as with loginMobile, nothing is stored here.
     */
    public Observable<User> loginEmail(String email, String password) {
        return restApi.loginEmail(email, password).compose(applySchedulers());
    }


    /**
     * The ticket is passed through beside the captcha, and the reply's String data is emitted.
     */
    public Observable<String> bindMobile(String countryNo, String mobile, String captcha,String ticket) {
        return restApi.bindMobile(countryNo, mobile, captcha,ticket).compose(applySchedulers());

    }
    /**
     * Only the mobile number is sent; the written-off check, send and do steps below take no
     * caller input.
     */
    public Observable<String> getWrittenOffCaptcha(String mobile) {
        return restApi.getWrittenOffCaptcha(mobile).compose(applySchedulers());

    }
    public Observable<String> getWrittenOffCheck() {
        // Passes an empty string as the only argument, as getWrittenOffSend and getWrittenOffDo
        // do. The three are separate requests, and their order is left to the caller.
        return restApi.getWrittenOffCheck("").compose(applySchedulers());
    }
    public Observable<String> getWrittenOffSend() {
        return restApi.getWrittenOffSend("").compose(applySchedulers());
    }

    public Observable<String> getWrittenOffDo() {
        return restApi.getWrittenOffDo("").compose(applySchedulers());

    }

    /**
     * All six values go to restApi as given. Nothing is checked or defaulted here, so blank
     * third-party values reach the server unchanged.
     */
    public Observable<User> loginThird(String thirdPartyType, String thirdPartyId,
                                       String authorization, String thirdPartyName, String thirdPartyAvatar,String ticket) {
        return restApi.loginThird(thirdPartyType, thirdPartyId, authorization, thirdPartyName, thirdPartyAvatar,ticket).compose(applySchedulers());
    }


    public Observable<User> register(String countryNo, String mobile, String captcha, String password, String registerType, String province, String city, String street, String detailAddress, String lat, String lng) {
        // compose comes before doOnNext, so setUser runs on the main thread with the unwrapped
        // User, before the subscriber's own onNext. It runs only on success; an error status never
        // reaches it.
        return restApi.register(countryNo, mobile, captcha, password, registerType, province, city, street, detailAddress, lat, lng).compose(applySchedulers())
                .doOnNext(new Consumer<User>() { // 首先注册成功后存入User
                    @Override
                    public void accept(User user) throws Exception {
                        UserHelper.getInstance().setUser(user);
                    }
                });

    }

    /**
     * Multipart version of register. Its twenty-two parameters become twenty-one text parts in
     * this order plus the optional avatar file part. Unlike the form overload, it does not store
     * the returned User.
     */
    public Observable<User> register(String countryNo, String mobile, String captcha, String password, String registerType, String province, String city, String street, String detailAddress, String lat, String lng, String thirdPartType, String thirdPartId, String authorization, String thirdPartName, String thirdPartAvatar, String gender, String nickName,String ticket,String avatarPath ,String contacts ,String skip) {
        // The File object is created only for a non-blank path and turned into the "avatar" part;
        // otherwise part stays null and the field is left out.
        MultipartBody.Part part = null;
        if (!StrUtils.isBlank(avatarPath)) {
            File file = new File(avatarPath);
            part = MultipartBody.Part.createFormData("avatar",
                    file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        return  restApi.register(MultipartBody.Part.createFormData("countryNo", countryNo),
                MultipartBody.Part.createFormData("mobile", mobile),
                MultipartBody.Part.createFormData("captcha", captcha),
                MultipartBody.Part.createFormData("password", password),
                MultipartBody.Part.createFormData("registerType", registerType),
                MultipartBody.Part.createFormData("province", province),
                MultipartBody.Part.createFormData("city", city),
                MultipartBody.Part.createFormData("street", street),
                MultipartBody.Part.createFormData("detailAddress", detailAddress),
                MultipartBody.Part.createFormData("lat", lat),
                MultipartBody.Part.createFormData("lng", lng),
                MultipartBody.Part.createFormData("thirdPartType", thirdPartType),
                MultipartBody.Part.createFormData("thirdPartId", thirdPartId),
                MultipartBody.Part.createFormData("authorization", authorization),
                MultipartBody.Part.createFormData("thirdPartName", thirdPartName),
                MultipartBody.Part.createFormData("thirdPartAvatar", thirdPartAvatar),
                MultipartBody.Part.createFormData("gender", gender),
                MultipartBody.Part.createFormData("nickName", nickName),
                MultipartBody.Part.createFormData("ticket", ticket),
                MultipartBody.Part.createFormData("contacts",contacts),
                MultipartBody.Part.createFormData("skip",skip),

                part).compose(applySchedulers());
    }

    public Observable<String> registerMobile(String countryNo, String mobile, String captcha, String password, String nickName) {
        // Emits String data rather than a User, and stores nothing locally.
        return restApi.registerMobile(countryNo, mobile, captcha, password, nickName).compose(applySchedulers());

    }

    public Observable<GtModel> gtCaptchStart() {
        // Takes no arguments. gtCaptchVerify below later posts challenge, validate and seccode
        // together with mobile, countryNo and type.
        return restApi.gtCaptchStart().compose(applySchedulers());
    }

    public Observable<GtVerifyModel> gtCaptchVerify(String challenge, String validate, String seccode, String mobile,
                                                    String countryNo, String type) {
        // The six strings are passed positionally. All are Strings, so a swapped argument still
        // compiles and is only caught by the server.
        return restApi.gtCaptchVerify(challenge, validate, seccode, mobile, countryNo, type).compose(applySchedulers());
    }


    public Observable<ActivitiesStickerRecommend> getStickerList(String page, String textFlag) {
        // page and textFlag are strings passed through without validation; paging is whatever the
        // caller counts.
        return restApi.getStickerList(page, textFlag).compose(applySchedulers());
    }

    public Observable<ActivitiesStickerRecommend> mySticker(String uid) {
        // The uid is supplied by the caller here, not taken from UserHelper as in followingSearch.
        return restApi.mySticker(uid).compose(applySchedulers());
    }

    public Observable<ActivitiesStickerShop> getStickerType() {
        return restApi.getStickerType().compose(applySchedulers());
    }

    public Observable<StickerList> listSticker(String categoryId) {
        // listSticker and listStickerDefault go through restApi2 and emit the unwrapped
        // StickerList.
        return restApi2.listSticker(categoryId).compose(applySchedulers());
    }

    public Observable<StickerList> listStickerDefault() {
        return restApi2.listStickerDefault().compose(applySchedulers());
    }


    public Observable<MovieTypes> getSubtitleCategory() {
        return restApi.getSubtitleCategory().compose(applySchedulers());
    }

    public Observable<Movies> movieCollections(String uid) {
        // The public name differs from the proxy method searchMovieCollection; only the uid is
        // forwarded.
        return restApi.searchMovieCollection(uid).compose(applySchedulers());
    }

    public Observable<Movies> movieTypes(String type, long start) {
        // start is a long offset passed through as given; no page size is sent from here.
        return restApi.searchMovieType(type, start).compose(applySchedulers());
    }

    public Observable<Movies> searchMovies(String keyword, String user) {
        return restApi.searchSubtitle(keyword, user).compose(applySchedulers());
    }

    public Observable<SearchCards> searchCards(String keyword, String offset, long size) {
        // offset is a String while size is a long; both reach the proxy unchanged.
        return restApi.searchCards(keyword, offset, size).compose(applySchedulers());
    }

    public Observable<Movies> getRecommendMovies(String uid, String type, String start, String size) {
        return restApi.getRecommendMovies(uid, type, start, size).compose(applySchedulers());
    }

    public Observable<BannerRecommend> bannerRecommend(String position, String uid, String groupId, String pageSize, String lang, String country, String province,String city) {
        // The platform argument is fixed to android and inserted second, between position and uid.
        // The caller's eight parameters therefore become nine in the proxy call.
        return restApi.bannerRecommend(position, "android", uid, groupId, pageSize, lang, country, province,city).compose(applySchedulers());
    }

    public Observable<StickerRespone> stickerRecommend() {
        return restApi.stickerRecommend().compose(applySchedulers());
    }

    public Observable<SearchRecommendRespone> searchRecommend() {
        return restApi.searchRecommend().compose(applySchedulers());
    }

    public Observable<AdRespone> adList() {
        return restApi.adList().compose(applySchedulers());
    }

    public Observable<NoneResponse> adShow(String id, String type) {
        // adShow and adClick send the id and type unchanged. Their ad paths are among the
        // setInterceptor patterns, so their token comes from buildSignature.
        return restApi.adShow(id, type).compose(applySchedulers());
    }

    public Observable<NoneResponse> adClick(String id, String type) {
        return restApi.adClick(id, type).compose(applySchedulers());
    }

    public Observable<ResponseBody> adCount(String action, String adId, String type, String time) {
        // The fields cross over: action is stored as type, adId as position and type as event. The
        // client agent and uid are read from UserHelper, not from the caller.
        AdVideoLog input = new AdVideoLog();
        input.setType(action);
        input.setPosition(adId);
        input.setEvent(type);
        input.setClient_Agent(UserHelper.getInstance().getClientAgent());
        input.setUid(UserHelper.getInstance().getUid());
        input.setTimestamp(time);
        // Without applySchedulers there is no status check and no thread switch. The call runs on
        // whatever thread subscribes, and the raw ResponseBody it emits must be closed by the
        // subscriber.
        return restApi2.adCount(GsonUtils.newInstance().toJson(input));

    }

    public Observable<AdVideoBean> adVideoAward() {
        // Passes an empty string as the only argument. adVideoAward2 below sends a type and id
        // instead.
        return restApi2.adVideoAward("").compose(applySchedulers());
    }

    public Observable<AdVideoBean> adVideoAward2(String type, String id) {
        return restApi2.adVideoAward2(type, id).compose(applySchedulers());
    }

    public Observable<SpineFollowing> followingSearch(int pager) {
        // The uid comes from UserHelper, so the list is always the current user's; pager is an int
        // page number.
        return restApi.followingSearch(UserHelper.getInstance().getUid(), pager).compose(applySchedulers());
    }

    public Observable<DataResponse> getJwt() {
        // Returns the whole DataResponse instead of unwrapping it. Only the threads are switched,
        // so there is no network check, no NullDataException and no 403 logout, and the caller
        // must read the status itself.
        return restApi2.getJwt().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GameInviteInfo> getGameInviteInfo() {
        return restApi2.getGameInviteInfo().compose(applySchedulers());
    }

    public Observable<DataResponse> getGameInviteReward() {
        GameShareRequest input = new GameShareRequest();
        // Posts a GameShareRequest with no field set, then hands back the envelope unchecked, as
        // getJwt does.
        return restApi2.getGameInviteReward(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GameShareInfo> getGameShareData(String roomId, String session, String uid) {
        return restApi2.getGameShareData(roomId, session, uid).compose(applySchedulers());
    }

    public Observable<GameShareRewardInfo> getGameShareReward(String roomId, String session, String uid) {
        // The same three values that getGameShareData sends as separate arguments go into one
        // request body here.
        GameShareRequest input = new GameShareRequest();
        input.setRoomId(roomId);
        input.setSession(session);
        input.setUid(uid);
        return restApi2.getGameShareReward(input).compose(applySchedulers());
    }

    public Observable<List<SearchContent>> search(String keyword, String pager, String f) {
        // The page size is fixed at "15". The map runs on the main thread after applySchedulers
        // has unwrapped the SearchRespone. If getList returns null, RxJava 2 fails the stream with
        // a NullPointerException, because it forbids null items.
        return restApi.search(keyword, pager, "15", f).compose(applySchedulers()).map(SearchRespone::getList);
    }

    public Observable<FollowEntity> searchWorld(String keyword, String page) {
        return restApi.searchWorld(keyword, page).compose(applySchedulers());
    }

    public Observable<SearchTag> getSearchTag(String keyword, String follow, String page, String text, String type, String posts, String video, String user) {
        // Eight strings are forwarded in order, so their positions must match the proxy's
        // parameters exactly.
        return restApi.getSearchTag(keyword, follow, page, text, type, posts, video, user).compose(applySchedulers());
    }


    public Observable<BannerRecommend.DailySign> getDailySign() {
        // Emits the nested DailySign type declared inside BannerRecommend.
        return restApi.getDailySign().compose(applySchedulers());
    }

    public Observable<NoneResponse> feedback(String uid, String content) {
        // The uid is taken from the caller, not from UserHelper.
        return restApi.feedback(uid, content).compose(applySchedulers());
    }

    public Observable<UserInfoResponse> simple_userinfo(String uid) {
        return restApi.simple_userinfo(uid).compose(applySchedulers());
    }


    public Observable<Integer> resetMobileCaptcha(String countryNo, String mobile) {
        // resetMobileCaptcha emits an Integer, while the email variant below emits a String.
        return restApi.resetMobileCaptcha(countryNo, mobile).compose(applySchedulers());
    }

    public Observable<String> resetPasswordMobile(String countryNo, String mobile, String captcha, String password) {
        return restApi.resetPasswordMobile(countryNo, mobile, captcha, password).compose(applySchedulers());

    }
    public Observable<String> resetEmailCaptcha(String email) {
        return restApi.resetEmailCaptcha(email).compose(applySchedulers());
    }
    public Observable<String> resetPasswordEmail(String email,String captcha, String password) {
        return restApi.resetPasswordEmail(email,captcha, password).compose(applySchedulers());

    }
    public Observable<AdressResopnse> getCountriesVersion() {
        // getCountriesVersion and getCountries are separate requests; comparing the versions is
        // left to the caller.
        return restApi.getCountriesVersion().compose(applySchedulers());
    }
    public Observable<AdressResopnse> getCountries() {
        return restApi.getCountries().compose(applySchedulers());
    }
    public Observable<GroupDto> group(String... cmid) {

        // The varargs reach restApi as an array. Calling with no ids sends an empty array rather
        // than null.
        return restApi.group(cmid).compose(applySchedulers());
    }

    public Observable<MessageResponse> message() {
        return restApi.message().compose(applySchedulers());
    }

    public Observable<GroupDto> get_group_message(String groupId) {
        return restApi.get_group_message(groupId).compose(applySchedulers());
    }
    public Observable<GroupDto> get_group_raw(String groupId) {
        return restApi.get_group_raw(groupId).compose(applySchedulers());
    }
    public Observable<NoneResponse> jion_group(String gid) {
        // The second argument is the fixed literal "test"; callers supply only the group id.
        return restApi.jion_group(gid, "test").compose(applySchedulers());
    }
    public Observable<NoneResponse> exit_group(String gid) {
        return restApi.exit_group(gid).compose(applySchedulers());
    }
    public Observable<NoneResponse> delete_member(String gid, String uid) {
        return restApi.delete_member(gid, uid).compose(applySchedulers());

    }
    public Observable<NoneResponse> transfer_group(String gid, String uid) {
        return restApi.transfer_group(gid, uid).compose(applySchedulers());

    }
    public Observable<NoneResponse> delete_group(String gid) {
        return restApi.delete_group(gid).compose(applySchedulers());
    }


    public Observable<GroupDto> query_group_member(String gid, String pager, String uid, String type) {
        return restApi.query_group_member(gid, pager, uid, type).compose(applySchedulers());
    }
    public Observable<GroupDto> update_group(String id, String name, String announcement,String img) {
        // A null name or announcement gives a null part, which Retrofit omits from the body, while
        // an empty string is still sent as an empty part. announcement travels under the form name
        // bulletin, and the image goes under headImg only for a non-blank path.
        boolean isVaild = !StrUtils.isBlank(img);
        MultipartBody.Part imgPart =null;
        if (isVaild) {
            File avatarFile = new File(img);
             imgPart = MultipartBody.Part.createFormData(
                    "headImg",
                    avatarFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"), avatarFile));
        }
        return restApi.update_group(id, name == null ? null : MultipartBody.Part.createFormData("name", name), announcement == null ? null : MultipartBody.Part.createFormData("bulletin", announcement), imgPart).compose(applySchedulers());

    }

    public Observable<NoneResponse> memo(String id, String id2, String memo) {
        // Both ids and the memo text are forwarded in order.
        return restApi.memo(id, id2, memo).compose(applySchedulers());

    }

    public Observable<MaterialsResponse> getMaterials(String page) {
        return restApi.getMaterials(page).compose(applySchedulers());
    }

    public Observable<MarketAccounts> eraccount(String uid) {
        return restApi.eraccount(uid).compose(applySchedulers());
    }

    public Observable<NoneResponse> invite(String id, String uid) {
        return restApi.invite(id, uid).compose(applySchedulers());

    }

    public Observable<TagMoreData> taglist(String uid) {
        // The page size is fixed at "15", the same value used by the category, hot post and
        // comment lists.
        return restApi.taglist(uid, "15").compose(applySchedulers());
    }

    public Observable<HotAlbumData> albumList(String page) {
        // The page size is fixed at "20" here, unlike the "15" used by most list calls. The call
        // goes to the proxy method named AlbumList.
        return restApi.AlbumList(page, "20").compose(applySchedulers());
    }

    public Observable<UserCardDetails> postDetail(String id) {
        return restApi.postDetail(id).compose(applySchedulers());
    }

    public Observable<NoneResponse> awardPost(String postId) {
        return restApi.awardPost(postId).compose(applySchedulers());
    }

    public Observable<String> advertiseClick(String adId) {
        // adId fills both of the proxy's id arguments. cameraThemeClick, activityClick,
        // noticeClick, videoSubmission and submission double their id the same way.
        return restApi.adviertiseClick(adId, adId).compose(applySchedulers());
    }

    public Observable<CameraThemeRespone> cameraTheme(String id) {
        return restApi.cameraTheme(id).compose(applySchedulers());
    }

    public Observable<NoneResponse> cameraThemeClick(String themeId) {
        return restApi.cameraThemeClick(themeId, themeId).compose(applySchedulers());
    }

    public Observable<UserRealAuth> getUserRealAuth() {
        // Runs through restApi2 and applySchedulers, so only the UserRealAuth data is emitted.
        return restApi2.getUserRealAuth().compose(applySchedulers());
    }

    public Observable<OtherUser> getHomeUser() {
        return restApi2.getHomeUser().compose(applySchedulers());
    }

    public Observable<CashExchangeInfo> getCashExchangeInfo() {
        return restApi2.getCashExchangeInfo().compose(applySchedulers());
    }

    public Observable<CashExchangeResult> getExchangeCash() {
        return restApi2.getExchangeCash().compose(applySchedulers());
    }

    public Observable<Long> getRedPacketAward(String id) {
        // Sends the id as signUpId inside a RedPacketAward body and emits the Long data.
        RedPacketAward input = new RedPacketAward();
        input.setSignUpId(id);
        return restApi2.getRedPacketAward(input).compose(applySchedulers());
    }

    public Observable<AdVideoList> getAdVideoList() {
        return restApi2.getAdVideoList().compose(applySchedulers());
    }

    public Observable<Archives> getCheckMedal() {
        return restApi2.getCheckMedal().compose(applySchedulers());
    }

    public Observable<OtherUser.UserMedal> getCurrentMedal() {
        return restApi2.getCurrentMedal().compose(applySchedulers());
    }

    public Observable<Boolean> postOnMedal(String id) {
        // Sends the id inside a PostMedal body and emits the Boolean data.
        PostMedal input = new PostMedal();
        input.setId(id);
        return restApi2.postOnMedal(input).compose(applySchedulers());
    }

    public Observable<NoneResponse> bindThirdPartyType(String thirdPartyType, String thirdPartyId, String authorization) {
        // bindThirdPartyType, confirmBindInfo and unBindThirdPartyType send the same three values.
        // Only confirmBindInfo emits a User.
        return restApi.bind(thirdPartyType, thirdPartyId, authorization).compose(applySchedulers());

    }

    public Observable<User> confirmBindInfo(String thirdPartyType, String thirdPartyId, String authorization) {
        return restApi.confirmBindInfo(thirdPartyType, thirdPartyId, authorization).compose(applySchedulers());

    }

    public Observable<NoneResponse> unBindThirdPartyType(String thirdPartyType, String thirdPartyId, String authorization) {
        return restApi.unBind(thirdPartyType, thirdPartyId, authorization).compose(applySchedulers());

    }

    public Observable<BindsEntity> getBinds() {
        return restApi.getBinds().compose(applySchedulers());

    }

    public Observable<CheckContent> checkContent() {
        return restApi.checkContent().compose(applySchedulers());

    }

    public Observable<ActivityDetailEntity> participant(String id, String name, String phone, String add,
                                                        String extra, String uid) {
        // Name, phone, address and extra are sent as the caller gives them, in this order.
        return restApi.participant(id, name, phone, add, extra, uid).compose(applySchedulers());

    }

    public Observable<NoneResponse> password(String oldPassword, String newPassword) {
        return restApi.password(oldPassword, newPassword).compose(applySchedulers());

    }

    public Observable<ActivityBanner> actNewBanner(String position, boolean isLogin) {
        // isLogin is sent as a boolean, so the server gets the caller's view of the login state,
        // not one derived here.
        return restApi.actNewBanner(position, isLogin).compose(applySchedulers());
    }

    public Observable<SubjectRecommendResponse> subjectRecommendComment(String subjectId, String lastId) {
        // lastId is a cursor for the next batch; the caller passes the last one received.
        return restApi.subjectRecommendComment(subjectId, lastId).compose(applySchedulers());
    }

    public Observable<ActivityBanner> myActivities() {
        return restApi.myActivities().compose(applySchedulers());
    }

    public Observable<ActivityDetailEntity> actActivity(String id) {
        return restApi.actActivity(id).compose(applySchedulers());

    }

    public Observable<ActivityDetailEntity> actSubject(String id) {
        return restApi.actSubject(id).compose(applySchedulers());

    }

    public Observable<ActivityDetailEntity> actRecommend(String id) {
        return restApi.actRecommend(id).compose(applySchedulers());

    }

    public Observable<AdvertiseResponse> advertise(String positionId, String deviceId) {
        // Adds the fixed platform android before positionId and deviceId.
        return restApi.adviertise("android", positionId, deviceId).compose(applySchedulers());

    }

    public Observable<NoneResponse> activityClick(String activityId, String adId) {
        // activityId is sent first, and adId fills the remaining two proxy arguments.
        return restApi.activityClick(activityId, adId, adId).compose(applySchedulers());
    }

    public Observable<DataResponse<String>> noticeClick(String noticeId) {
        // Only subscribeOn is applied, with no observeOn and no envelope check, so the raw
        // DataResponse arrives on an I/O thread. Subscribers must switch to the main thread before
        // touching views.
        return restApi.noticeClick(noticeId, noticeId).subscribeOn(Schedulers.io());
    }

    public Observable<List<PostVideoEntity>> selected(String uid, String page) {
        // The proxy's data is already a list, so applySchedulers emits the List itself.
        return restApi.selected(uid, page).compose(applySchedulers());

    }

    public Observable<TagData> tag(String id, String id2, String uid) {
        return restApi.tag(id, id2, uid).compose(applySchedulers());

    }

    public Observable<CategoryData> selectionist(String id) {
        // selectionist and weeklyList send the id with the page size fixed at "15".
        return restApi.selectionist(id, "15").compose(applySchedulers());

    }
    public Observable<CategoryData> weeklyList(String id) {
        return restApi.weeklyList(id, "15").compose(applySchedulers());

    }

    public Observable<SquareData> actIndex(String city, String province) {
        // city is sent before province, the reverse of the parameter order used by
        // bannerRecommend.
        return restApi.actIndex(city, province).compose(applySchedulers());
    }

    public Observable<SquareBanners> squareBanner(String categoryId, String fromDate) {
        return restApi.squareBanner(categoryId, fromDate).compose(applySchedulers());
    }

    public Observable<CategoryData> hotPostList(String page) {
        // Page-number paging with a fixed size of "15"; latestPostList below uses a lastId cursor
        // and a caller-chosen size instead.
        return restApi.hotPostList(page, "15").compose(applySchedulers());
    }

    public Observable<CategoryData> latestPostList(String lastId, String size) {
        return restApi.latestPostList(lastId, size).compose(applySchedulers());
    }

    public Observable<CategoryData> nearPostList(String page, String lat, String lng) {
        // lat and lng are passed as text exactly as the caller formats them.
        return restApi.nearPostList(page, lat, lng).compose(applySchedulers());
    }

    public Observable<FollowingEntity> followings(String uid, String id2) {

        return restApi.followings(uid, id2).compose(applySchedulers());

    }

    public Observable<FollowingEntity> followers(String uid, String id2) {

        return restApi.followers(uid, id2).compose(applySchedulers());

    }

    public Observable<FollowEntity> following(String uid, String lastId, String cursor) {
        // lastId and cursor are both forwarded; which one the server uses is decided there.
        return restApi.following(uid, lastId, cursor).compose(applySchedulers());
    }

    public Observable<FollowEntity> followingeachother(String uid, String id2, String dir) {

        return restApi.followingeachother(uid, id2, dir).compose(applySchedulers());

    }

    public Observable<String> location(String uid, String lat, String lng, String address, String province,
                                       String city, String district, String street) {

        // The eight location strings are forwarded in order; every one is a String, so a swap
        // still compiles.
        return restApi.location(uid, lat, lng, address, province, city, district, street).compose(applySchedulers());

    }

    public Observable<SettingResponse> home_gender(String uid, String gender) {

        // The home_ setting methods each send one field for the given uid and emit the
        // SettingResponse data.
        return restApi.home_gender(uid, gender).compose(applySchedulers());

    }

    public Observable<SettingResponse> home_userName(String uid, String user_name) {

        return restApi.home_userName(uid, user_name).compose(applySchedulers());

    }

    public Observable<SettingResponse> home_signature(String uid, String signature) {

        return restApi.home_signature(uid, signature).compose(applySchedulers());

    }

    public Observable<SettingResponse> home_skin(String uid, String skinPath) {

        // The skin file is attached without an existence check. A null skinPath throws
        // NullPointerException from the File constructor before any request is made.
        File imageFile = new File(skinPath);


        return restApi.home_skin(uid, MultipartBody.Part.createFormData("skin", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile))).compose(applySchedulers());

    }

    public Observable<String> home_dressUrl(String uid, String dressUrl) {
        return restApi.home_dressUrl(uid, dressUrl).compose(applySchedulers());

    }


    public Observable<SettingResponse> home_userAge(String uid, String userAge) {

        return restApi.home_userAge(uid, userAge).compose(applySchedulers());

    }

    public Observable<SettingResponse> home_location(String uid, String location) {

        return restApi.home_location(uid, location).compose(applySchedulers());

    }

    public Observable<SettingResponse> home_webSite(String uid, String webSite) {

        return restApi.home_webSite(uid, webSite).compose(applySchedulers());

    }

    public Observable<SettingResponse> home_avatar(String uid, String avatar, String cropped) {

        // The avatar part is attached only if the file exists. Otherwise photoPart stays null,
        // Retrofit leaves the part out, and cropped is still sent.
        File imageFile = new File(avatar);
        MultipartBody.Part photoPart = null;
        if (imageFile.exists()) {
            photoPart = MultipartBody.Part.createFormData("avatar", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), new File(avatar)));
        }

        return restApi.home_avatar(uid, photoPart, cropped).compose(applySchedulers());

    }

    public Observable<SettingResponse> home_skip(String uid, String isSkip) {

        return restApi.home_skip(uid, isSkip).compose(applySchedulers());

    }

    public Observable<String> bannerCount(String adId, String uid, String id, String bannerName, String bannerId) {

        // Serializes a BannerCountRequest tagged square-banner into a JSON string and sends it
        // through restApi.videoCount. squarePostview and videoCount use the same proxy method, and
        // the type field tells the records apart. channel and the client agent are filled in here,
        // not by the caller.
        BannerCountRequest input = new BannerCountRequest();
        input.setAdid(adId);
        input.setChannel(channel);
        input.setType("square-banner");
        input.setUid(uid);
        input.setId(id);
        input.setUseragent(UserHelper.getInstance().getClientAgent());
        input.setBanner_name(bannerName);
        input.setBanner_id(bannerId);
        return restApi.videoCount(GsonUtils.newInstance().toJson(input)).compose(applySchedulers());


    }

    public Observable<MsgSettingResponse> setting_push(String uid, String open) {

        // setting_push sends an open flag, while the setting_ methods below each send a dnd value
        // for their own message kind.
        return restApi.setting_push(uid, open).compose(applySchedulers());


    }

    public Observable<MsgSettingResponse> setting_like(String uid, String dnd) {

        return restApi.setting_like(uid, dnd).compose(applySchedulers());


    }

    public Observable<MsgSettingResponse> setting_comment(String uid, String dnd) {

        return restApi.setting_comment(uid, dnd).compose(applySchedulers());


    }

    public Observable<MsgSettingResponse> setting_group(String uid, String dnd) {

        return restApi.setting_group(uid, dnd).compose(applySchedulers());


    }

    public Observable<MsgSettingResponse> setting_follow(String uid, String dnd) {

        return restApi.setting_follow(uid, dnd).compose(applySchedulers());


    }

    public Observable<MsgSettingResponse> setting_at(String uid, String dnd) {

        return restApi.setting_at(uid, dnd).compose(applySchedulers());


    }

    public Observable<NoneResponse> applyFollowTypes(String type) {

        // applyFollowTypes sends the chosen type; skipFollowTypes below sends an empty string
        // instead.
        return restApi.applyFollowTypes(type).compose(applySchedulers());

    }

    public Observable<NoneResponse> skipFollowTypes() {

        return restApi.skipFollowTypes("").compose(applySchedulers());

    }

    public Observable<Boolean> bindPayAccount(BindPayAccount payAccount) {
        // The BindPayAccount object is passed to restApi2 as it is, and the Boolean data is
        // emitted.
        return restApi2.bindPayAccount(payAccount).compose(applySchedulers());

    }

    public Observable<String> squarePostview(List<String> picCount,
                                             List<String> albumCount,
                                             List<String> videoCount,
                                             List<String> userId,
                                             List<String> tagId,
                                             List<String> category,
                                             List<String> banner_id) {
        // Each list is stored under a different name: userId as account, category as pop and
        // banner_id as sign. The uid comes from UserHelper, and the type square-postview marks the
        // record.
        SquarePostviewRequest input = new SquarePostviewRequest();
        input.setUid(UserHelper.getInstance().getUid());
        input.setPic(picCount);
        input.setAlbum(albumCount);
        input.setVideo(videoCount);
        input.setTag(tagId);
        input.setAccount(userId);
        input.setPop(category);
        input.setSign(banner_id);
        input.setType("square-postview");
        input.setUser_agent(UserHelper.getInstance().getClientAgent());
        input.setChannel(channel);
        return restApi.videoCount(GsonUtils.newInstance().toJson(input)).compose(applySchedulers());
    }

    public Observable<String> squarePostview(String post_type, String postid) {
        // Single-post variant, tagged square-postdetails, for one post_type and postid; the uid
        // again comes from UserHelper.
        SquarePostDetailsRequest input = new SquarePostDetailsRequest();
        input.setPost_type(post_type);
        input.setPostid(postid);
        input.setUid(UserHelper.getInstance().getUid());
        input.setType("square-postdetails");
        input.setUser_agent(UserHelper.getInstance().getClientAgent());
        input.setChannel(channel);
        return restApi.videoCount(GsonUtils.newInstance().toJson(input)).compose(applySchedulers());
    }

    public Observable<FollowTypeRespone> followTypes() {

        return restApi.followTypes().compose(applySchedulers());

    }

    public Observable<NormalContentsResponse> newSquareRecommend(String turn, String uid, String to, String more) {

        // turn, uid, to and more are forwarded in order, with no defaults applied.
        return restApi.newSquareRecommend(turn, uid, to, more).compose(applySchedulers());

    }

    public Observable<NewSquareBean> newIndex(String turn) {

        // newIndex and index both append the fixed platform string android.
        return restApi.newIndex(turn, "android").compose(applySchedulers());
    }

    public Observable<SquareIndex> index(String pager) {

        return restApi.index(pager, "android").compose(applySchedulers());

    }

    public Observable<ConcernData> followIndex(String position, String pager, String isMy, String dir) {

        // position, pager, isMy and dir are forwarded unchanged; dir is the paging direction the
        // caller picks.
        return restApi.followIndex(position, pager, isMy, dir).compose(applySchedulers());

    }

    public Observable<ConcernData> follow(String adId, String adId2, String position, String isMy, String dir) {

        // The page size "15" is inserted second, so the five parameters become six in the proxy
        // call.
        return restApi.follow(adId, "15", adId2, position, isMy, dir).compose(applySchedulers());

    }

    public Observable<NoneResponse> followMsg(String adId, String onoff) {

        return restApi.followMsg(adId, onoff).compose(applySchedulers());

    }

    public Observable<MsgResponse> msg_counter(String uid, String atTime, String commentTime, String likeTime, String followTime, String noticeTime, String groupTime, String systemTime) {

        // The seven timestamps are positional Strings, so their order must match the proxy's
        // parameters; the compiler cannot catch a swap.
        return restApi.msg_counter(uid, atTime, commentTime, likeTime, followTime, noticeTime, groupTime, systemTime).compose(applySchedulers());

    }

    public Observable<MsgResponse> msg_at(String uid, String page) {

        // msg_at, msg_comment and msg_like each send the uid and a page, and emit the same
        // MsgResponse type.
        return restApi.msg_at(uid, page).compose(applySchedulers());

    }

    public Observable<MsgResponse> msg_comment(String uid, String page) {

        return restApi.msg_comment(uid, page).compose(applySchedulers());

    }

    public Observable<MsgResponse> msg_like(String uid, String page) {

        return restApi.msg_like(uid, page).compose(applySchedulers());

    }

    public Observable<MsgSettingResponse> msg_setting(String uid) {

        return restApi.msg_setting(uid).compose(applySchedulers());

    }

    public Observable<NoneResponse> msg_notice(String uid, String type, String page, String size, String lastId, String dir) {

        // Page and lastId are both sent, with size and dir, so either paging style can be used.
        return restApi.msg_notice(uid, type, page, size, lastId, dir).compose(applySchedulers());

    }

    public Observable<String> readCmids(String cmids) {

        // cmids is one string; any joining of several ids is done by the caller.
        return restApi.readCmids(cmids).compose(applySchedulers());

    }

    public Observable<FindFriendData> recommendUser(String cursor) {

        // cursor comes from the previous reply, so the first page's value is the caller's choice.
        return restApi.recommendUser(cursor).compose(applySchedulers());

    }

    public Observable<RecomendData> recommend() {

        return restApi.recommend().compose(applySchedulers());

    }

    public DataResponse<Ks3Signature> signaturelp(String lessonPath, String lessonId) throws Throwable {

        // Synchronous: execute() blocks the calling thread, so on Android this must run off the
        // main thread or it throws NetworkOnMainThreadException. body() is null for a non-2xx
        // reply, and the envelope is returned without any status check. Transport errors propagate
        // through the throws clause.
        return restApi.signaturelp(lessonPath, lessonId).execute().body();

    }

    public DataResponse<Ks3Signature> signatureimu(String type, String bucket, String vsId) throws Throwable {

        // Same blocking contract as signaturelp; type, bucket and vsId are forwarded.
        return restApi.signatureimu(type, bucket, vsId).execute().body();

    }

    public DataResponse<Ks3Signature> signaturecmu(String type, String vsId) throws Throwable {

        // Same blocking contract as signaturelp, without a bucket argument.
        return restApi.signaturecmu(type, vsId).execute().body();

    }

    public DataResponse<Ks3Signature> signatureup(String type, String bucket, String key) throws Throwable {

        // Same blocking contract as signaturelp, keyed by type, bucket and object key.
        return restApi.signatureup(type, bucket, key).execute().body();

    }

    public DataResponse<Ks3Signature> signatureputo(String type, String bucket, String key, String uploadId) throws Throwable {

        // Same blocking contract, adding uploadId for a part upload. The caller supplies the id
        // from an earlier step.
        return restApi.signatureputo(type, bucket, key, uploadId).execute().body();

    }

    public Observable<NoneResponse> verify(String code) {

        return restApi.verify(code).compose(applySchedulers());

    }


    public Observable<String> videoCount(String uid, String video) {
        VideoCountRequest input = new VideoCountRequest();
        input.setUid(uid);
        // Both null and "" end up as "", so either sends an empty video_url rather than omitting
        // it.
        if (video == null || video.equals(""))
            video = "";
        input.setVideo_url(video);
        input.setType("video-count");
        input.setUser_agent(UserHelper.getInstance().getClientAgent());
        input.setChannel(channel);
        // Tagged video-count, with channel and client agent filled in here, and sent through the
        // same counting endpoint as bannerCount.
        return restApi.videoCount(GsonUtils.newInstance().toJson(input)).compose(applySchedulers());

    }
    public Observable<String> videoLike(String vid) {

        // videoLike emits String data. videolike below, which differs only in case, calls a
        // separate proxy method and emits a NoneResponse.
        return restApi.videoLike(vid).compose(applySchedulers());

    }
    public Observable<String> unVideoLike(String vid) {

        return restApi.unVideoLike(vid).compose(applySchedulers());

    }


    public Observable<String> videoSubmission(String vid) {

        // vid fills both proxy arguments, as in submission.
        return restApi.videoSubmission(vid, vid).compose(applySchedulers());

    }

    public Observable<NoneResponse> videolike(String vid) {

        return restApi.videolike(vid).compose(applySchedulers());

    }

    public Observable<NoneResponse> videounlike(String vid) {

        return restApi.videounlike(vid).compose(applySchedulers());

    }

    public Observable<VideoLikeRespone> videoLikeList(String id, String page) {

        // The id and page are forwarded; the response lists likes one page at a time.
        return restApi.videoLikeList(id, page).compose(applySchedulers());

    }

    public Observable<String> contentCheck(String content, String nick, String follow) {

        // content, nick and follow are all sent, so one call can check several fields.
        return restApi.contentCheck(content, nick, follow).compose(applySchedulers());

    }

    public Observable<PostRewardRespone> postRewardList(String id, String page) {

        // postRewardList and videoRewardList have the same shape but call different proxy methods.
        return restApi.postRewardList(id, page).compose(applySchedulers());

    }
    public Observable<PostRewardRespone> videoRewardList(String id, String page) {

        return restApi.videoRewardList(id, page).compose(applySchedulers());

    }

    public Observable<String> userCoin() {

        // Takes no uid; the user comes from the headers and query parameters the interceptor adds.
        return restApi.userCoin().compose(applySchedulers());

    }

    public Observable<CoinHistoryRespone> userCoinbills(String uid) {

        return restApi.userCoinbills(uid).compose(applySchedulers());

    }

    public Observable<UserAlbumRespone> userAlbums(String uid, String page) {

        return restApi.userAlbums(uid, page).compose(applySchedulers());

    }

    public Observable<String> deleteVideoComment(String id) {

        return restApi.deleteVideoComment(id).compose(applySchedulers());

    }

    public Observable<ReplayComment> newVideoComment(String vid, String content, String rid, String id) {

        // rid and id are forwarded after the content; blank values are sent as they are.
        return restApi.newVideoComment(vid, content, rid, id).compose(applySchedulers());

    }

    public Observable<UserLikesResponse> userLikes(String uid, String pager, String isMy, String dir) {

        // isMy and dir are strings passed through without translation.
        return restApi.userLikes(uid, pager, isMy, dir).compose(applySchedulers());

    }

    public Observable<UserVideosRespone> userVideos(String uid, String page) {

        return restApi.userVideos(uid, page).compose(applySchedulers());

    }

    public Observable<UserVideoDetails> userVideoDetails(String uid) {

        return restApi.userVideoDetails(uid).compose(applySchedulers());

    }

    public Observable<UserPostRespone> userPosts(String uid, String page) {

        return restApi.userPosts(uid, page).compose(applySchedulers());

    }

    public Observable<UserHomeRespone> userHome(String uid) {

        return restApi.userHome(uid).compose(applySchedulers());

    }

    public Observable<PublishResponse> videoPublish(String startTime, String title, String content, String type,
                                           String pid, String tags, String ats, String mid, String address, String extra, String latitude, String longitude,
                                           String musicId, String duration, String width, String height, String signId, String clientid) {
        // All eighteen arguments are Strings passed positionally, so a swapped argument still
        // compiles. Numeric values such as duration, width and height must already be text.
        return restApi.videopublish(startTime, title, content, type, pid, tags, ats, mid, address, extra, latitude, longitude, musicId, duration, width, height, signId, clientid).compose(applySchedulers());


    }
    public Observable<NoneResponse> deleteVideoPost(String id) {
        return restApi.deleteVideoPost(id).compose(applySchedulers());


    }

    public Observable<WxPayRespone> weixinOrder(int id) {
        // The int is turned into text by concatenation, so 12 becomes "12". newWeixinOrder below
        // posts the id inside an OrderRequest instead.
        return restApi.weixinOrder("" + id).compose(applySchedulers());


    }

    public Observable<NewWxPayResponse> newWeixinOrder(int id) {
        OrderRequest order=new OrderRequest();
        // orderType 0 with the id as productCode; newAlipayOrder builds the same body for the
        // other payment route.
        order.setOrderType(0);
        order.setProductCode(id);
        return restApi2.newWeixinOrder(order).compose(applySchedulers());


    }

    public Observable<PostPushRespone> postPublish(PostPushRequest input) {
        // Both JSON strings start empty, so a missing tag or at list sends an empty part rather
        // than "[]".
        String atJson = "";
        String tagJson = "";
        if (input.getTags() != null) {
            // A new Gson from GsonUtils serializes the list; its JSON shape follows the element
            // type returned by getTags.
            tagJson = GsonUtils.newInstance().toJson(input.getTags());

        }
        if (input.getAts() != null) {
            atJson = GsonUtils.newInstance().toJson(input.getAts());
        }
        MultipartBody.Part photoPart = null;
        if (!StrUtils.isBlank(input.getPicFile())) {
            File file = new File(input.getPicFile());
            photoPart = MultipartBody.Part.createFormData("picFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        String albumId = input.getAlbumId();
        // An albumId that RegexUtils.isEmpty reports as empty, or the value "-1", is sent as an
        // empty string.
        if (RegexUtils.isEmpty(albumId) || albumId.equals("-1")) {
            albumId = "";
        }

        // A null text, lat, lng, activityId or signId is sent as "", as are the location fields.
        // A null dressSticker
        // is sent as "0". The picFile part is null when no path is given, which leaves the field
        // out.
        return restApi.postpublish(photoPart,
                MultipartBody.Part.createFormData("text", orEmpty(input.getText())),
                MultipartBody.Part.createFormData("locationName", input.getLocationName() == null ? "" : input.getLocationName()),
                MultipartBody.Part.createFormData("locationAddress", input.getLocationAddress() == null ? "" : input.getLocationAddress()),
                MultipartBody.Part.createFormData("locationDesc", input.getLocationDesc() == null ? "" : input.getLocationDesc()),
                MultipartBody.Part.createFormData("lat", orEmpty(input.getLat())),
                MultipartBody.Part.createFormData("lng", orEmpty(input.getLng())),
                MultipartBody.Part.createFormData("ats", atJson),
                MultipartBody.Part.createFormData("tags", tagJson),
                MultipartBody.Part.createFormData("activityId", orEmpty(input.getActivityId())),
                MultipartBody.Part.createFormData("albumId", albumId),
                MultipartBody.Part.createFormData("signId", orEmpty(input.getSignId())),
                MultipartBody.Part.createFormData("dressSticker", input.getDressSticker() == null ? "0" : input.getDressSticker() + ""))
                .compose(applySchedulers());

    }

    private static String orEmpty(Object value) {
        // Concatenation turns any non-null value into its toString text, so a Double 31.5 becomes
        // "31.5" and an Integer 0 becomes "0". Null becomes "" rather than the text "null".
        return value == null ? "" : "" + value;
    }

    public Observable<MusicRecommendRespone> musicSearch(String content, String page) {

        // content is the search text, sent with a page number as entered.
        return restApi.musicSearch(content, page).compose(applySchedulers());

    }

    public Observable<MusicCategoryRespone> musicCategory() {

        return restApi.musicCategory().compose(applySchedulers());

    }

    public Observable<MusicRecommendRespone> musicRecommend(String id) {

        // musicRecommend takes only an id, while categoryMusic below also pages with page.
        return restApi.musicRecommend(id).compose(applySchedulers());

    }

    public Observable<MusicRecommendRespone> categoryMusic(String id, String page) {

        return restApi.categoryMusic(id, page).compose(applySchedulers());

    }

    public Observable<UpdateResponse> updateAppVersion() {
        // Sends the fixed number 204 as text, not the installed version code that version() reads
        // from AppUtil.
        return restApi.updateAppVersion(String.valueOf(204)).compose(applySchedulers());

    }

    public Observable<CommentData> videoCommentList(String id, String page) {

        return restApi.videoCommentList(id, page).compose(applySchedulers());

    }

    public Observable<ResponseBody> installJifenQukan(Boolean status) {
        JifenQukan input = new JifenQukan();
        // true sends installqtt 1 and false sends 0. A null Boolean throws NullPointerException on
        // unboxing. Like adCount, it returns the raw ResponseBody with no status check or thread
        // switch.
        input.setInstallqtt(status?1:0);
        return restApi2.installJifenQukan(GsonUtils.newInstance().toJson(input));

    }

    public Observable<ReplayComment> newComment(String vid, String rid, String clientid, String content,
                                                String api) {

        // api is a caller-supplied string sent as one of the fields, together with the ids and
        // content.
        return restApi.newComment(vid, rid, clientid, content, api).compose(applySchedulers());

    }

    public Observable<NoneResponse> addRecommendComment(String adId, String type, String commentToken) {

        // commentToken is forwarded as given; no token is produced here.
        return restApi.addRecommendComment(adId, type, commentToken).compose(applySchedulers());

    }

    public Observable<RelationShip> relationship(String contacts) {

        // Sends contacts as one text part and the current user's uid from UserHelper as another.
        return restApi.relationship(MultipartBody.Part.createFormData("contacts", contacts), MultipartBody.Part.createFormData("uid", UserHelper.getInstance().getUid())).compose(applySchedulers());

    }

    public Observable<NoneResponse> report(String reasonType, String chatType, String targetUid, String targetGroupId,
                                           String targetType, List<String> picPaths) {
        // Only non-blank text fields are added, so a blank targetGroupId is left out rather than
        // sent empty.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (!StrUtils.isBlank(reasonType)) {
            parts.add(MultipartBody.Part.createFormData("reasonType", reasonType));
        }
        if (!StrUtils.isBlank(chatType)) {
            parts.add(MultipartBody.Part.createFormData("chatType", chatType));
        }
        if (!StrUtils.isBlank(targetUid)) {
            parts.add(MultipartBody.Part.createFormData("targetUid", targetUid));
        }
        if (!StrUtils.isBlank(targetGroupId)) {
            parts.add(MultipartBody.Part.createFormData("targetGroupId", targetGroupId));
        }
        if (!StrUtils.isBlank(targetType)) {
            parts.add(MultipartBody.Part.createFormData("targetType", targetType));
        }
        // Each path adds one reportPic part typed image/jpg, so two paths give two parts with the
        // same name. An empty list adds none, and a null list throws NullPointerException at
        // size().
        for (int i = 0; i < picPaths.size(); i++) {
            File picFile = new File(picPaths.get(i));
            parts.add(MultipartBody.Part.createFormData("reportPic", picFile.getName(),
                    RequestBody.create(MediaType.parse("image/jpg"), picFile)));
        }
        return restApi.report(parts).compose(applySchedulers());
    }

    public Observable<NoneResponse> awardVideo(String id) {

        return restApi.awardVideo(id).compose(applySchedulers());

    }

    public Observable<CommentData> commentList(String vid, String uid, String page) {

        // The page size is fixed at "15"; vid, uid and page come from the caller.
        return restApi.commentList(vid, uid, page, "15").compose(applySchedulers());

    }

    public Observable<String> delComment(String id, String type, String cid) {

        // type tells the server what the comment belongs to; id and cid are forwarded unchanged.
        return restApi.delComment(id, type, cid).compose(applySchedulers());

    }

    public Observable<OtherUser> getOtherUser(String uid) {
        // Runs through restApi2, unlike the other user lookups, which use restApi.
        return restApi2.getOtherUser(uid).compose(applySchedulers());

    }

    public Observable<AliPayRespone> alipayOrder(int id) {

        // Concatenation turns the int into text, as in weixinOrder.
        return restApi.alipayOrder("" + id).compose(applySchedulers());

    }

    public Observable<AliPayRespone> newAlipayOrder(int id) {
        OrderRequest input = new OrderRequest();
        input.setOrderType(0);
        input.setProductCode(id);
        return restApi2.newAlipayOrder(input).compose(applySchedulers());

    }

    public Observable<String> submission(String vid) {

        return restApi.submission(vid, vid).compose(applySchedulers());

    }

    public Observable<String> like(String id, String type, String uid) {

        // like and unLike share a signature; the type string picks what the id refers to.
        return restApi.like(id, type, uid).compose(applySchedulers());

    }

    public Observable<String> unLike(String id, String type, String uid) {

        return restApi.unLike(id, type, uid).compose(applySchedulers());

    }

    public Observable<DataResponse> getAllMissionReward() {

        // Returns the raw envelope with only a thread switch, so the caller checks the status, as
        // with getJwt.
        return restApi2.getAllMissionReward().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
    public Observable<DataResponse> getNoticeRewards(List<String> id) {
        // Batch form: the ids go in as targetIds with single "1". getNoticeReward below sends one
        // targetId with single "0" and unwraps its reply through applySchedulers.
        NotifyRewardRequest input=new NotifyRewardRequest();
        input.setTargetIds(id);
        input.setSingle("1");
        return restApi2.getNoticeRewards(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<NotifyRewardBean> getNoticeReward(String id) {
        NotifyRewardRequest input=new NotifyRewardRequest();
        input.setTargetId(id);
        input.setSingle("0");
        return restApi2.getNoticeReward(input).compose(applySchedulers());

    }

    public Observable<DataResponse> getAllMissionReward2(List<String> id) {
        // Sends the given mission ids in one body and returns the raw envelope unchecked.
        AllMissionRewardRequest input=new AllMissionRewardRequest();
        input.setMissionIds(id);
        return restApi2.getAllMissionReward2(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<DataResponse> getMissionReward(String id) {

        // A single mission id as a plain argument; the envelope is returned unchecked.
        return restApi2.getMissionReward(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<CoinProducts> getProducts() {
        return restApi.getProducts().compose(applySchedulers());

    }

    public Observable<UserHomeInfo> getUserHomeInfo() {
        return restApi2.getUserHomeInfo().compose(applySchedulers());
    }

    public Observable<LaunchList> getSplashList() {
        return restApi.getSplashList().compose(applySchedulers());
    }

    /**
     * Generic over the envelope type T and its payload V, so one transformer fits every proxy call
     * returning DataResponse. Each reply is checked in map on the I/O thread, and values and
     * errors are delivered on the main thread. A transport failure never reaches map and surfaces
     * as the transport's own exception.
     */
    public <T extends DataResponse<V>, V> ObservableTransformer<T, V> applySchedulers() {
        return (Observable<T> observable) -> observable.map(Response -> {
            // Connectivity is tested only once a reply has been decoded; a failed test throws
            // NoNetException with the localized no_net message instead of returning the data.
            if (!CommonUtil.checkNetState(context))
                throw new NoNetException(context.getString(R.string.no_net));
            // Status 0 is success. RxJava 2 does not allow null items, so missing data becomes
            // NullDataException instead of an emitted null. For example, status 0 with data 42
            // emits 42, and status 0 with no data fails.
            if (Response.getStatus() == 0) {
                if (Response.getData() == null) {
                    throw new NullDataException();
                }
                return Response.getData();
            } else if (Response.getStatus() == 403) {
                // The session was rejected: clear the local login state and go back to login
                PushManager.getInstance().unBindAlias(context, UserHelper.getInstance().getUid(), true);
                // These side effects run inside map, so they execute on the I/O thread; the login
                // screen start and the EventBus post are therefore made from a background thread.
                PreferencesHelper.setBindAliasFalse(context);
                MsgCountHelper.getInstance().clearAllCounts();
                // The IM instance is checked for null first, so a 403 arriving before the IM
                // client exists still completes the logout steps.
                if(RongIM.getInstance()!=null){
                    RongIM.getInstance().disconnect();
                }

                UserHelper.getInstance().logout();
                LoginActivity.startLoginActivityClearTop(context);
                EventBus.getDefault().post(new LoginOut());
                // The 403 branch still throws, so subscribers see an ErrorInfoException after the
                // logout has run. Any other non-zero status throws the same exception type without
                // side effects; status 500 carries the server's error text and 500.
                throw new ErrorInfoException(Response.getError(), Response.getStatus());
            }
            throw new ErrorInfoException(Response.getError(), Response.getStatus());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> vipThemePay(String themeId) {
        // vipThemePay, vipStickerPay and vipPostDownLoad each send one id and emit the String
        // data.
        return restApi.vipThemePay(themeId).compose(applySchedulers());

    }

    public Observable<String> vipStickerPay(String stickerId) {
        return restApi.vipStickerPay(stickerId).compose(applySchedulers());
    }

    public Observable<String> vipPostDownLoad(String postId) {
        return restApi.vipPostDownLoad(postId).compose(applySchedulers());
    }

    public Observable<DataResponse> phoneContacts(String contactList) {
        // contactList must already be JSON text; it is sent as the raw request body with type
        // application/json and is not encoded further.
        return restApi.phoneContacts(RequestBody.create(
                MediaType.parse("application/json"), contactList)).compose(applySchedulers());
    }

    public Observable<Integer> removeWaterMarkDiamond() {
        // The diamond amount is fixed in this body; callers pass nothing, and the Integer data is
        // emitted.
        WaterMarkDiamondRequest requsest=new WaterMarkDiamondRequest();
        requsest.setDiamond(5);
        return restApi2.removeWaterMarkDiamond(requsest).compose(applySchedulers());
    }

    public Observable<DataResponse> getGiftBuyInfo(String to,String id,int num) {
        // Wraps one gift as the only entry of targets, with roomId fixed to "0". For example, id
        // g1 and num 3 give one target {g1, 3}. The raw envelope is returned unchecked.
        BuyGiftRequest requsest=new BuyGiftRequest();
        requsest.setToUid(to);
        requsest.setRoomId("0");
        List<BuyGiftRequest.TargetsBean> list=new ArrayList<>();
        BuyGiftRequest.TargetsBean bean=new BuyGiftRequest.TargetsBean();
        bean.setId(id);
        bean.setNum(num);
        list.add(bean);
        requsest.setTargets(list);
        return restApi2.getGiftBuyInfo(requsest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GiftBean> getGiftList(int type,int page) {
        // type and page are ints passed straight to restApi2.
        return restApi2.getGiftList(type,page).compose(applySchedulers());

    }

    public Observable<DiamondInfo> getDiamondInfo() {
        return restApi2.getDiamondInfo().compose(applySchedulers());

    }

    public Observable<MissionBean> getMissionList() {
        return restApi2.getMissionList().compose(applySchedulers());
    }

    public Observable<DataResponse> getExchange(String targetUid,String targetId,int num) {
        // Same shape as getGiftBuyInfo, with roomId "0", but a single target object instead of a
        // list. The envelope is again returned unchecked.
        ExchangeRequest data=new ExchangeRequest();
        data.setToUid(targetUid);
        data.setRoomId("0");
        ExchangeRequest.TargetBean bean=new ExchangeRequest.TargetBean();
        bean.setId(targetId);
        bean.setNum(num);
        data.setTarget(bean);
        return restApi2.getExchange(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CashListBean> getCashList() {
        return restApi2.getCashList().compose(applySchedulers());
    }
    public Observable<DataResponse> CoinToDiamomd(int coin) {
        // The coin amount goes into a CoinToDiamondRequest body, and the envelope comes back
        // unchecked.
        CoinToDiamondRequest data=new CoinToDiamondRequest();
        data.setCoin(coin);
        return restApi2.CoinToDiamond(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CashExchangeResult> getExchangeVip(String targetId) {
        // getExchangeVip and getExchangeDiamond send the same CashExchange body with one targetId
        // to different endpoints.
        CashExchange data=new CashExchange();
        data.setTargetId(targetId);
        return restApi2.getExchangeVip(data).compose(applySchedulers());
    }

    public Observable<CashExchangeResult> getExchangeDiamond(String targetId) {
        CashExchange data=new CashExchange();
        data.setTargetId(targetId);
        return restApi2.getExchangeDiamond(data).compose(applySchedulers());
    }

    public Observable<SignUpBean> getSignUpList() {
        return restApi2.getSignUpList().compose(applySchedulers());

    }

    public Observable<Boolean> postSignUpCard(SignUpCardPost data) {
        // postSignUpCard, postSupplementSign and postSignUp post caller-built bodies unchanged.
        return restApi2.postSignUpCard(data).compose(applySchedulers());

    }

    public Observable<SignUpBean.UserSignUpDTO> postSupplementSign(SupplementSignUpPost data) {
        return restApi2.postSupplementSign(data).compose(applySchedulers());

    }

    public Observable<SignUpBean.UserSignUpDTO> postSignUp(SignUpPost data) {
        return restApi2.postSignUp(data).compose(applySchedulers());
    }

    public Observable<ResultsBean> getReceiveDiamondBox(boolean isWake) {
        ReceiveDiamondBox data=new ReceiveDiamondBox();
        // true sends flag "0" and false sends "1".
        data.setFlag(isWake?"0":"1");
        return restApi2.getReceiveDiamondBox(data).compose(applySchedulers());
    }

    public Observable<MoodListBean> getMoodList() {
        return restApi2.getMoodList().compose(applySchedulers());
    }

    public Observable<OtherUser.UserDiamondBox> getStealDiamondBox(String id) {
        // The id is sent as targetUserId, naming the user whose box is targeted.
        StealDiamondBox data=new StealDiamondBox();
        data.setTargetUserId(id);
        return restApi2.getStealDiamondBox(data).compose(applySchedulers());
    }

    public Observable<RechargeHomeBean> getRechargeHomeInfo() {
        return restApi2.getRechargeHomeInfo().compose(applySchedulers());

    }

    public Observable<Boolean> uploadSticker(UploadStickerRequest data) {
        // The UploadStickerRequest is sent as given, and the Boolean data is emitted.
        return restApi2.uploadSticker(data).compose(applySchedulers());
    }

    public Observable<RechargeDefindedBean> getRechargeDefindedInfo() {
        return restApi2.getRechargeDefindedInfo().compose(applySchedulers());

    }

    public Observable<DataResponse> selectBackground(String skinId) {
        // Sends the skinId in a body and returns the raw envelope unchecked, as getJwt does.
        SelectBackgroundRequest data=new SelectBackgroundRequest();
        data.setSkinId(skinId);
        return restApi2.selectBackground(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<RechargeRecordBean> getRechargeRecordInfo(String type) {
        // type is forwarded unchanged and picks which record list the server returns.
        return restApi2.getRechargeRecordInfo(type).compose(applySchedulers());

    }

    public Observable<Map<String,List<ImageResource>>> getImageResource() {

        // Emits the data as a map from string keys to lists of ImageResource.
        return restApi2.getImageResource().compose(applySchedulers());

    }
    public Observable<ProductShopCatList> getProductCat(int id) {

        // The int category id is sent unchanged.
        return restApi2.getProductCat(id).compose(applySchedulers());

    }

    public Observable<ProductShopCatList.ProductBean> getShopDetail(int productId) {

        return restApi2.getShopDetail(productId).compose(applySchedulers());

    }

    public Observable<SpineShopCatList> getShopCat() {

        return restApi2.getShopCat().compose(applySchedulers());

    }

    public Observable<ProductShopCatList> getProductDressed(String id) {

        return restApi2.getProductDressed(id).compose(applySchedulers());

    }

    public Observable<ProductShopCatList> getProductAll(int id,int size){
        // id and size are ints; size sets how many products the server returns.
        return restApi2.getProductAll(id,size).compose(applySchedulers());
    }

    public Observable<ProductShopCatList> getProductShopFrees(int key, int value) {

        // key and value are both ints; getProductShopNonFrees below sends two ints the same way.
        return restApi2.getProductShopFrees(key, value).compose(applySchedulers());

    }

    public Observable<String> dressProduct(List<Integer> productIds) {

        // The product ids go to restApi2 as a list; an empty list is sent as it is.
        return restApi2.dressProduct(productIds).compose(applySchedulers());

    }

    public Observable<ProductShopCatList> getProductShopNonFrees(int id, int id1) {

        return restApi2.getProductShopNonFrees(id, id1).compose(applySchedulers());

    }

    public Observable<String> buyProduct(ShoppingCartBody productBuyBody) {

        // The ShoppingCartBody is posted unchanged, and the String data is emitted.
        return restApi2.buyProduct(productBuyBody).compose(applySchedulers());

    }

    public Observable<ListBackground> getListBackground(){

        return restApi2.getListBackground().compose(applySchedulers());

    }

    // discover pages
    public Observable<AriticleDetailResponse> article(String articleId) {
        // The discover methods below all go through restApi and applySchedulers, passing every
        // argument through in order.
        return restApi.article(articleId).compose(applySchedulers());
    }

    public Observable<CityDetailResponse> city(String cityId, String page, String size, String lat, String lng, String country, String city, String cityPinyin) {
        // Two city overloads: eight arguments load a detail page, and three (scope, lat, lng) load
        // an index. Java picks by argument count, and the proxy has matching overloads.
        return restApi.city(cityId, page, size, lat, lng, country, city, cityPinyin).compose(applySchedulers());
    }

    public Observable<AbroadIndexResponse> city(String scope, String lat, String lng) {
        return restApi.city(scope, lat, lng).compose(applySchedulers());
    }

    public Observable<CitySearchResponse> city_search(String keyword, String page) {
        // city_search pages by page number with the keyword text.
        return restApi.city_search(keyword, page).compose(applySchedulers());
    }

    public Observable<SearchEntry> collection() {
        return restApi.collection().compose(applySchedulers());
    }

    public Observable<SearchEntry> collectionEntry(String type, String page) {
        return restApi.collectionEntry(type, page).compose(applySchedulers());
    }

    public Observable<CommentCreateResponse> comment(String type, String id, String content, String mentions, String replyUid) {
        // mentions and replyUid are forwarded as strings; encoding several mentions is left to the
        // caller.
        return restApi.comment(type, id, content, mentions, replyUid).compose(applySchedulers());
    }

    public Observable<CommentDeleteResponse> delete_comment(String commentId) {
        return restApi.delete_comment(commentId).compose(applySchedulers());
    }

    public Observable<CommentPagerResponse> discover_comment(String type, String id, String page) {
        // type and id name what the comments belong to, and page selects the batch.
        return restApi.discover_comment(type, id, page).compose(applySchedulers());
    }

    public Observable<String> errorreport(String resourceId, String resourceType, String content, String category, String discoverId, String discoverType, String contact) {
        // Seven positional Strings; a swap still compiles, so the order must match the proxy's
        // parameters.
        return restApi.errorreport(resourceId, resourceType, content, category, discoverId, discoverType, contact).compose(applySchedulers());
    }

    public Observable<String> favor(String type, String id) {
        // favor and favor_delete send the same type and id pair.
        return restApi.favor(type, id).compose(applySchedulers());
    }

    public Observable<String> favor_delete(String type, String id) {
        return restApi.favor_delete(type, id).compose(applySchedulers());
    }

    public Observable<DiscoverMain> getDetails(String page, String lat, String lng, String country, String city, String cityPinyin, String cityCode) {
        // Location and city fields are forwarded as text, with no default applied when one is
        // missing.
        return restApi.getDetails(page, lat, lng, country, city, cityPinyin, cityCode).compose(applySchedulers());
    }

    public Observable<PersonDetailResponse> person(String personId) {
        return restApi.person(personId).compose(applySchedulers());
    }

    public Observable<ScenePagerResponse> person_scene(String personId, String page) {
        // person_scene, place_scene and work_scene all emit a ScenePagerResponse for one id and
        // page.
        return restApi.person_scene(personId, page).compose(applySchedulers());
    }

    public Observable<PlaceDetailResponse> place(String placeId) {
        return restApi.place(placeId).compose(applySchedulers());
    }

    public Observable<PlacePostResponse> place_post(String placeId, String page) {
        return restApi.place_post(placeId, page).compose(applySchedulers());
    }

    public Observable<ScenePagerResponse> place_scene(String placeId, String page) {
        return restApi.place_scene(placeId, page).compose(applySchedulers());
    }

    public Observable<RecommendTypeResponse> recommend_type(String type, String id, String page) {
        // type, id and page are forwarded in order.
        return restApi.recommend_type(type, id, page).compose(applySchedulers());
    }

    public Observable<SearchEntry> searchEntry(String type, String keyword, String page) {
        return restApi.searchEntry(type, keyword, page).compose(applySchedulers());
    }

    public Observable<SearchEntry> searchKeyword(String keyword) {
        // searchKeyword sends only the keyword, while searchEntry above adds type and page.
        return restApi.searchKeyword(keyword).compose(applySchedulers());
    }

    public Observable<SubjectDetail> subject(String subjectId) {
        return restApi.subject(subjectId).compose(applySchedulers());
    }

    public Observable<WorksDetailResponse> work(String workId) {
        return restApi.work(workId).compose(applySchedulers());
    }

    public Observable<ScenePagerResponse> work_scene(String workId, String page) {
        return restApi.work_scene(workId, page).compose(applySchedulers());
    }

    public Observable<SceneImageResponse> scene_imgs(String sceneId) {
        // One scene id is sent, and the SceneImageResponse data is emitted.
        return restApi.scene_imgs(sceneId).compose(applySchedulers());
    }

}
