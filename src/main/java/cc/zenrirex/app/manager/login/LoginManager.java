/*
 * Turns login-related EventBus events into blocking calls on ILoginAPI and answers with more
 * events. A caller posts one of the nested *Request objects. Once this object is registered with
 * EventBus, the matching onEventAsync overload runs on a background thread: it reads the request's
 * fields, adds the HttpUrl path for that operation, calls the Retrofit proxy, and posts a
 * *Response wrapping the reply. When the call throws, it posts a *Error event instead.
 * RegFollowRequest is the exception and posts nothing back. Only getInstance creates the proxy, so
 * the shared instance is the one that must receive these events.
 */
package cc.zenrirex.app.manager.login;

import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.login.vo.CheckUserName;
import cc.zenrirex.app.manager.login.vo.ComVCode;
import cc.zenrirex.app.manager.login.vo.SnsBean;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.util.RegexUtils;

import de.greenrobot.event.EventBus;

import retrofit.RestAdapter;

public class LoginManager {

    /**
     * Created lazily by getInstance and kept for the life of the process, so it keeps the Context
     * passed on the first call.
     */
    private static LoginManager sInstance;

    /**
     * Set only inside getInstance; on an instance built with either constructor directly it stays
     * null, and every handler would then throw inside its try block and take the error path.
     */
    private ILoginAPI mIUserApi;

    private Context context;


    /**
     * Leaves both context and the API proxy unset.
     */
    public LoginManager() {

    }

    public LoginManager(Context context) {
        this.context = context;
    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first calls yield
     * one instance. Only the first call's context is used: getInstance(a) followed by
     * getInstance(b) returns the instance built from a both times.
     */
    public synchronized static LoginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LoginManager(context);
            // The proxy is built from whatever adapter RestClient returns for this context, so
            // endpoint and conversion settings come from there.
            RestAdapter restAdapter = RestClient.getRestAdapter(context);
            sInstance.mIUserApi = restAdapter.create(ILoginAPI.class);
        }
        return sInstance;
    }

    // ###################################################################自动登陆
    public static class AutoLoginRequest {
        /**
         * Read once when the request is constructed, so each request carries the version string
         * current at that moment.
         */
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String OSType;

        public AutoLoginRequest(String uid, String token, String OSType) {
            this.uid = uid;
            this.token = token;
            this.OSType = OSType;
        }

        public String getOSType() {
            return OSType;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getVersion() {
            return version;
        }
    }

    /**
     * Each operation gets its own wrapper class because EventBus routes events by class. Generics
     * are erased, so subscribers could not tell login, register or reset replies apart if they all
     * received DataResponse<SnsBean> directly.
     */
    public static class AutoLoginResponse {
        private DataResponse<SnsBean> dataResponse;

        public AutoLoginResponse(DataResponse<SnsBean> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<SnsBean> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Carries no detail; subscribers learn only that auto login failed.
     */
    public static class AutoLoginResponseeError {

    }

    /**
     * Runs on an EventBus background thread, so the blocking network call does not hold up the
     * thread that posted the request.
     */
    public void onEventAsync(AutoLoginRequest request) {
        DataResponse<SnsBean> dataResponse = null;
        try {
            // When RegexUtils.isEmpty reports the OS type as empty, the literal four-letter text
            // null is sent in its place rather than an empty field.
            dataResponse = mIUserApi.autoLogin(HttpUrl.AUTO_LOGIN.getUrl(), request.getVersion(), request.getUid(), RegexUtils.isEmpty(request.getOSType()) ? "null" : request.getOSType(), request.getToken());
            // Posted for any parsed reply; whether the token was accepted is left to the
            // subscriber that reads the DataResponse.
            EventBus.getDefault().post(new AutoLoginResponse(dataResponse));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // dataResponse is non-null here only when autoLogin returned and posting the response
            // threw; in that case no error event is posted.
            if (dataResponse == null)
                EventBus.getDefault().post(new AutoLoginResponseeError());
        }
    }

    // ###################################################################校验用户名称
    public static class CheckUserNameRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String userName;
        private String sex;
        private String lat;
        private String lng;

        public CheckUserNameRequest(String uid, String token, String userName, String sex, String lat, String lng) {
            this.uid = uid;
            this.token = token;
            this.userName = userName;
            this.sex = sex;
            this.lat = lat;
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getSex() {
            return sex;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class CheckUserNameResponse {
        private DataResponse<CheckUserName> dataResponse;

        public CheckUserNameResponse(DataResponse<CheckUserName> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<CheckUserName> getDataResponse() {
            return dataResponse;
        }
    }

    public static class CheckUserNameResponseError {
    }

    /**
     * Any failure, whatever its cause, becomes a bare error event with no message; the exception
     * is dropped without logging.
     */
    public void onEventAsync(CheckUserNameRequest request) {
        try {
            DataResponse<CheckUserName> dataResponse = mIUserApi.checkUserName(HttpUrl.USER_SAVE_NAME.getUrl(), request.getVersion(),
                    request.getUid(), request.getToken(), request.getUserName(), request.getSex(), request.getLat(), request.getLng());
            EventBus.getDefault().post(new CheckUserNameResponse(dataResponse));
        } catch (Throwable throwable) {
            EventBus.getDefault().post(new CheckUserNameResponseError());
        }

    }

    // ###################################################################登录
    public static class LoginRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String emailphone;
        private String password;
        private String OSType;

        public LoginRequest(String emailphone, String password, String OSType) {
            this.emailphone = emailphone;
            this.password = password;
            this.OSType = OSType;
        }

        public String getEmailphone() {
            return emailphone;
        }

        public String getOSType() {
            return OSType;
        }

        public String getPassword() {
            return password;
        }

        public String getVersion() {
            return version;
        }
    }

    /**
     * error holds either the server's error text or the exception message, depending on where the
     * failure arose; it can be null.
     */
    public static class LoginResponseError {
        private String error;

        public LoginResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    public static class LoginResponse {
        private DataResponse<SnsBean> dataResponse;

        public LoginResponse(DataResponse<SnsBean> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<SnsBean> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Shares the declare-before-try pattern with the other handlers so the catch block can tell
     * whether a reply was received.
     */
    public void onEventAsync(LoginRequest request) {
        DataResponse<SnsBean> dataResponse = null;
        try {
            dataResponse = mIUserApi.loginUser(HttpUrl.USER_LOGIN.getUrl(), request.getVersion(), request.getEmailphone(), request.getOSType(), request.getPassword());
            EventBus.getDefault().post(new LoginResponse(dataResponse));
        } catch (Throwable throwable) {
            // A thrown loginUser call leaves dataResponse null, so the exception message is
            // posted. dataResponse is non-null only when posting LoginResponse threw; then an
            // error event is posted only if the reply carries error text, and nothing is posted
            // when getError returns null.
            if (dataResponse != null && dataResponse.getError() != null)
                EventBus.getDefault().post(new LoginResponseError(dataResponse.getError()));
            else if (dataResponse == null)
                EventBus.getDefault().post(new LoginResponseError(throwable.getMessage()));
        }
    }


    // ###################################################################获取验证码
    public static class VCodeRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String emailphone;

        public VCodeRequest(String emailphone) {
            this.emailphone = emailphone;
        }

        public String getEmailphone() {
            return emailphone;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class VCodeResponse {
        private Check check;

        public VCodeResponse(Check check) {
            this.check = check;
        }

        public Check getCheck() {
            return check;
        }
    }

    public static class VCodeResponseError {
        private String error;

        public VCodeResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * Same pattern as login: the network failure and the posting failure are told apart by whether
     * check was assigned.
     */
    public void onEventAsync(VCodeRequest request) {
        Check check = null;
        try {
            check = mIUserApi.getVCode(HttpUrl.GET_V_CODE.getUrl(), request.getVersion(), request.getEmailphone());
            EventBus.getDefault().post(new VCodeResponse(check));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // check is non-null only when getVCode returned and posting VCodeResponse threw; then
            // the reply's own getError text is sent rather than the exception message.
            if (check != null)
                EventBus.getDefault().post(new VCodeResponseError(check.getError()));
            else
                EventBus.getDefault().post(new VCodeResponseError(throwable.getMessage()));
        }

    }

    // ###################################################################验证验证码
    public static class ComVCodeRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String emailphone;
        private String code;

        public ComVCodeRequest(String emailphone, String code) {
            this.emailphone = emailphone;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getEmailphone() {
            return emailphone;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class ComVCodeResponse {
        private ComVCode comVCode;

        public ComVCodeResponse(ComVCode comVCode) {
            this.comVCode = comVCode;
        }

        public ComVCode getComVCode() {
            return comVCode;
        }
    }

    public static class ComVCodeResponseError {
        private String error;

        public ComVCodeResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * Identical flow for checking a code: the reply is posted whole, and the subscriber inspects
     * ComVCode to learn whether the code matched.
     */
    public void onEventAsync(ComVCodeRequest request) {
        ComVCode comVCode = null;
        try {
            comVCode = mIUserApi.comVCode(HttpUrl.COMP_V_CODE.getUrl(), request.getVersion(), request.getEmailphone(), request.getCode());
            EventBus.getDefault().post(new ComVCodeResponse(comVCode));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // A non-null comVCode here means the call succeeded and only posting failed, so its
            // error text is used.
            if (comVCode != null)
                EventBus.getDefault().post(new ComVCodeResponseError(comVCode.getError()));
            else
                EventBus.getDefault().post(new ComVCodeResponseError(throwable.getMessage()));
        }

    }

    // ###################################################################重设密码
    public static class ReSetPwdRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String emailphone;
        private String code;
        private String password;

        public ReSetPwdRequest(String emailphone, String code, String password) {
            this.emailphone = emailphone;
            this.code = code;
            this.password = password;
        }

        public String getCode() {
            return code;
        }

        public String getEmailphone() {
            return emailphone;
        }

        public String getPassword() {
            return password;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class ReSetPwdResponse {
        private DataResponse<SnsBean> dataResponse;

        public ReSetPwdResponse(DataResponse<SnsBean> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<SnsBean> getDataResponse() {
            return dataResponse;
        }

    }

    public static class ReSetPwdResponseError {
        private String error;

        public ReSetPwdResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * Posts ReSetPwdResponse for any parsed reply; the server's verdict on the code is inside the
     * DataResponse.
     */
    public void onEventAsync(ReSetPwdRequest request) {
        DataResponse<SnsBean> dataResponse = null;
        try {
            dataResponse = mIUserApi.reSetPwd(HttpUrl.RESET_PWD.getUrl(), request.getVersion(), request.getEmailphone(), request.getCode(), request.getPassword());
            EventBus.getDefault().post(new ReSetPwdResponse(dataResponse));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Unlike login, an error event is posted whenever a reply exists, even if its getError
            // is null.
            if (dataResponse != null)
                EventBus.getDefault().post(new ReSetPwdResponseError(dataResponse.getError()));
            else
                EventBus.getDefault().post(new ReSetPwdResponseError(throwable.getMessage()));
        }

    }

    // ###################################################################注册
    public static class RegisterRequest {
        /**
         * This class has no getters: onEventAsync reads the private fields directly, which Java
         * allows because the nested class belongs to LoginManager.
         */
        private String version = HttpUrl.VERSION.getUrl();
        private String emailphone;
        private String password;
        private String lat;
        private String lng;
        private String OSType;

        public RegisterRequest(String emailphone, String password, String lat, String lng, String OSType) {
            this.emailphone = emailphone;
            this.password = password;
            this.lat = lat;
            this.lng = lng;
            this.OSType = OSType;
        }
    }

    public static class RegisterResponse {
        private DataResponse<SnsBean> dataResponse;

        public RegisterResponse(DataResponse<SnsBean> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<SnsBean> getDataResponse() {
            return dataResponse;
        }
    }

    public static class RegisterResponseError {
        private String error;

        public RegisterResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    public void onEventAsync(RegisterRequest request) {
        try {
            // Arguments follow the interface's order of lat, OSType, lng, so the request's lat and
            // lng are not passed side by side here.
            DataResponse<SnsBean> dataResponse = mIUserApi.registerUser(HttpUrl.USER_REGISTER.getUrl(), request.version, request.emailphone,
                    request.password, request.lat, request.OSType, request.lng);
            EventBus.getDefault().post(new RegisterResponse(dataResponse));
        } catch (Throwable throwable) {
            // The exception message may be null for exceptions created without one, so subscribers
            // must handle a null error.
            EventBus.getDefault().post(new RegisterResponseError(throwable.getMessage()));
        }
    }

    // ###################################################################三方登陆
    public static class SnsRequest {
        /**
         * Like RegisterRequest, it exposes no getters; the handler reads these private fields
         * directly.
         */
        private String version = HttpUrl.VERSION.getUrl();
        private String snsType, snsId, snsToken, snsName, snsAvatar, lat, lng, OSType;

        public SnsRequest(String snsType, String snsId, String snsToken, String snsName, String snsAvatar, String lat, String lng, String OSType) {
            this.snsType = snsType;
            this.snsId = snsId;
            this.snsToken = snsToken;
            this.snsName = snsName;
            this.snsAvatar = snsAvatar;
            this.lat = lat;
            this.lng = lng;
            this.OSType = OSType;
        }
    }

    public static class SnsResponse {
        private DataResponse<SnsBean> dataResponse;

        public SnsResponse(DataResponse<SnsBean> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<SnsBean> getDataResponse() {
            return dataResponse;
        }
    }

    public static class SnsResponseError {
    }

    /**
     * Any failure posts SnsResponseError, which carries no detail about the cause.
     */
    public void onEventAsync(SnsRequest request) {
        try {
            DataResponse<SnsBean> dataResponse = mIUserApi.getSnsUserInfo(HttpUrl.SNSLOGIN.getUrl(), request.version, request.snsType, request.snsId,
                    request.snsToken, request.snsName, request.snsAvatar, request.lat, request.OSType, request.lng);
            EventBus.getDefault().post(new SnsResponse(dataResponse));
        } catch (Throwable throwable) {
            EventBus.getDefault().post(new SnsResponseError());
        }
    }

    // ###################################################################注册后关注人
    public static class RegFollowRequest {
        /**
         * uidlist is passed on as one form field, unchanged; this class does not parse or split
         * it.
         */
        private String version = HttpUrl.VERSION.getUrl();
        private String uid, token, uidlist;

        public RegFollowRequest(String uid, String token, String uidlist) {
            this.uid = uid;
            this.token = token;
            this.uidlist = uidlist;
        }
    }

    /** Nobody waits for the answer: a failure is only logged. */
    public void onEventAsync(RegFollowRequest request) {
        try {
            // The returned Check is discarded, and no event is posted on either success or
            // failure.
            mIUserApi.regFollow(HttpUrl.USER_REG_FOLLOW.getUrl(), request.version, request.uid, request.token, request.uidlist);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
