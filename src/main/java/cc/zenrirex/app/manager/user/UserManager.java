/*
 * Turns user-related request events into blocking HTTP calls and posts each outcome back on the
 * default EventBus as a response event. Each feature has a request class, an onEventAsync handler,
 * and a success class paired with an error class. Most request classes carry uid, token and a
 * version string. A handler reads the request and calls the matching IUserAPI method with the
 * endpoint path from HttpUrl and the values in positional order. It wraps whatever comes back in
 * the success event, and any Throwable becomes the error event instead. The IUserAPI proxy is set
 * only when getInstance first creates the shared instance, so handlers depend on that call having
 * happened; the message-count handler goes through HttpClient instead.
 */
package cc.zenrirex.app.manager.user;

import cc.zenrirex.app.manager.user.vo.UserContact;
import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.manager.user.vo.DetailsComment;
import cc.zenrirex.app.manager.user.vo.LikeList;
import cc.zenrirex.app.manager.user.vo.Message;
import cc.zenrirex.app.manager.user.vo.Notices;
import cc.zenrirex.app.manager.user.vo.UserChange;
import cc.zenrirex.app.manager.user.vo.UserMsgCount;
import cc.zenrirex.app.manager.user.vo.UserSkin;
import cc.zenrirex.app.manager.user.vo.UserWeibo;
import cc.zenrirex.app.manager.user.vo.Users;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.util.PictureUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

import retrofit.RestAdapter;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

/**
 * EventBus finds the handlers by the name onEventAsync and by their parameter type, so each
 * request class must stay a distinct type. The instance must be registered with EventBus for any
 * handler to run. Matching handlers then run on a background thread, which is why they make
 * blocking network calls directly.
 */
public class UserManager {

    /**
     * Lazily created shared instance, assigned only inside the synchronized getInstance.
     */
    private static UserManager sInstance;
    /**
     * Proxy generated by Retrofit for IUserAPI; it is assigned right after construction in
     * getInstance, so an instance created any other way would hold null here.
     */
    private IUserAPI mIUserAPI;

    /**
     * Synchronized so that two first callers cannot both build an adapter. The context is used
     * only on the first call, to obtain the RestAdapter from RestClient; later calls ignore it and
     * return the same instance.
     */
    public static synchronized UserManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManager();
            RestAdapter adapter = RestClient.getRestAdapter(context);
            // create returns a dynamic proxy whose methods perform the HTTP request on the calling
            // thread and return the parsed body, throwing when the call fails.
            sInstance.mIUserAPI = adapter.create(IUserAPI.class);
        }
        return sInstance;

    }

    // 用户换肤
    public static class UserSkinResponse {
        /**
         * Parsed server reply to the skin upload, posted unchanged; checking any status inside
         * DataResponse is left to subscribers.
         */
        private DataResponse<UserSkin> dataResponse;

        public UserSkinResponse(DataResponse<UserSkin> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<UserSkin> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Carries no detail, so subscribers only learn that either the image preparation or the upload
     * failed.
     */
    public static class UserSkinResponseError {
    }

    /**
     * userSkin holds a local image path, because the handler passes it to PictureUtils and uploads
     * the resulting file.
     */
    public static class UserSkinRequest {
        private String uid;
        private String token;
        private String userSkin;
        private String version;

        public UserSkinRequest(String uid, String token,
                               String userSkin) {
            this.uid = uid;
            this.token = token;
            this.userSkin = userSkin;
            // Filled here rather than by the caller; the comment requests near the end of the
            // class use a fixed literal instead.
            this.version = HttpUrl.VERSION.getUrl();
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getUserSkin() {
            return userSkin;
        }

        public String getVersion() {
            return version;
        }
    }

    /**
     * The image at userSkin first goes through PictureUtils.getSmallBitmap with a 1280 by 1280
     * bound, and the path that call returns is the one uploaded. A failure while preparing the
     * image lands in the same catch as a network failure, so both post UserSkinResponseError, and
     * the throwable is not printed.
     */
    public void onEventAsync(UserSkinRequest request) {
        try {
            String path = PictureUtils.getSmallBitmap(request.getUserSkin(), 1280, 1280);
            // Multipart file part; the text values are wrapped as TypedString parts alongside it.
            TypedFile file = new TypedFile("", new File(path));
            TypedString userName = new TypedString(request.getUid());
            TypedString token = new TypedString(request.getToken());
            TypedString version = new TypedString(request.getVersion());

            // The uid travels in the variable named userName. IUserAPI binds parts by position, so
            // the order version, uid, token, file must match the changeUserSkin declaration.
            DataResponse<UserSkin> userSkin = mIUserAPI.changeUserSkin(HttpUrl.USER_SKIN
                    .getUrl(), version, userName, token, file);
            // Posted whenever changeUserSkin returns, even if the body reports a server-side
            // failure; only a thrown error leads to the error event.
            EventBus.getDefault().post(new UserSkinResponse(userSkin));
        } catch (Throwable throwable) {
            EventBus.getDefault().post(new UserSkinResponseError());
        }
    }

    public static class UserWeiboResponse {
        private DataResponse<UserWeibo> dataResponse;

        public UserWeiboResponse(DataResponse<UserWeibo> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<UserWeibo> getDataResponse() {
            return dataResponse;
        }
    }

    public static class UserWeiboResponseError {

    }

    /**
     * The handler sends inviteListOnly as the string flag "1" when true and "0" when false.
     */
    public static class UserWeiboRequest {
        private String version;
        private String uid;
        private String token;
        private boolean inviteListOnly;

        public UserWeiboRequest(String uid, String token,
                                boolean inviteListOnly) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.inviteListOnly = inviteListOnly;
        }

        public boolean isInviteListOnly() {
            return inviteListOnly;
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
     * Posted with whatever getUserContactList returned, without inspecting it.
     */
    public static class UserContactResponse {
        private DataResponse<UserContact> dataResponse;

        public UserContactResponse(DataResponse<UserContact> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<UserContact> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Posted with no detail after the stack trace is printed.
     */
    public static class UserContactResponseError {

    }

    /**
     * The phone contacts to match, as one string; inviteListOnly becomes "1"/"0" in the handler.
     */
    public static class UserContactRequest {
        /**
         * Set by a field initializer rather than in the constructor, with the same effect. There
         * are no getters, so the handler reads these private fields directly, which Java allows
         * from the enclosing class.
         */
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String contact;
        private boolean inviteListOnly;

        public UserContactRequest(String uid, String token, String contact, boolean inviteListOnly) {
            this.uid = uid;
            this.token = token;
            this.contact = contact;
            this.inviteListOnly = inviteListOnly;
        }
    }

    /**
     * getUserContactList takes uid, token, version, contact and then the flag. This differs from
     * the skin upload, where version comes first, so keep the order matched to IUserAPI. For
     * example, inviteListOnly true sends "1".
     */
    public void onEventAsync(UserContactRequest request) {
        try {
            DataResponse<UserContact> response = mIUserAPI.getUserContactList(HttpUrl.USER_CONTACT.getUrl(), request.uid,
                    request.token, request.version, request.contact, request.inviteListOnly ? "1" : "0");
            EventBus.getDefault().post(new UserContactResponse(response));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            EventBus.getDefault().post(new UserContactResponseError());
        }
    }

    /**
     * Same shape as the contact handler minus the contact string: uid, token, version, then "1" or
     * "0" from isInviteListOnly.
     */
    public void onEventAsync(UserWeiboRequest request) {
        try {
            DataResponse<UserWeibo> response = mIUserAPI.getUserWeiboList(HttpUrl.USER_WEIBO.getUrl(), request.getUid(),
                    request
                            .getToken(), request.getVersion(), request.isInviteListOnly() ? "1" : "0");
            EventBus.getDefault().post(new UserWeiboResponse(response));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            EventBus.getDefault().post(new UserWeiboResponseError());
        }
    }

    /**
     * Wraps the Check returned for a phone bind.
     */
    public static class UserBindPhoneResponse {
        private Check check;

        public UserBindPhoneResponse(Check check) {
            this.check = check;
        }

        public Check getCheck() {
            return check;
        }
    }

    public static class UserBindPhoneResponseError {
    }

    /**
     * phone is forwarded exactly as given; nothing on this side checks its format.
     */
    public static class UserBindPhoneRequest {
        private String version;
        private String uid;
        private String token;
        private String phone;

        public UserBindPhoneRequest(String uid, String token,
                                    String phone) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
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
     * The IUserAPI method is called bindTelephonw, as declared there, and takes uid, token,
     * version, phone. The Check is posted without reading its status, so a bind the server refuses
     * still arrives as UserBindPhoneResponse.
     */
    public void onEventAsync(UserBindPhoneRequest request) {
        try {
            Check check = mIUserAPI.bindTelephonw(HttpUrl.USER_BIND_PHONE.getUrl(),
                    request.getUid(),
                    request.getToken(), request.getVersion(),
                    request.getPhone());
            EventBus.getDefault().post(new UserBindPhoneResponse(check));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            EventBus.getDefault().post(new UserBindPhoneResponseError());
        }
    }

    // 用户列表（粉丝、关注、发现用户）
    public static class UserListResponse {
        /**
         * targetUid and findType are echoed from the request, so a subscriber can tell which list
         * a page belongs to when several list requests are in flight.
         */
        private DataResponse<Users> dataResponse;
        private String targetUid;
        private String findType;


        /**
         * Both handler branches pass the request's own targetUid and findType here, in that order
         * after the response.
         */
        public UserListResponse(DataResponse<Users> dataResponse, String
                targetUid, String findType) {
            this.targetUid = targetUid;
            this.findType = findType;
            this.dataResponse = dataResponse;
        }

        public DataResponse<Users> getDataResponse() {
            return dataResponse;
        }

        public String getFindType() {
            return findType;
        }

        public String getTargetUid() {
            return targetUid;
        }
    }

    public static class UserListResponseError {
    }

    /**
     * One request type drives three endpoints; the handler picks among them from isFans.
     */
    public static class UserListRequest {
        private String version;
        private int isFans;
        private String uid;
        private String token;
        /**
         * lat and lng stay strings and are passed straight through without parsing.
         */
        private String lat;
        private String lng;
        private String targetUid;
        private String targetUserName;
        /**
         * offset is the paging value, kept as a string and forwarded unchanged to either endpoint.
         */
        private String offset;
        private String findType;


        //初始化搜搜索用户的请求
        public UserListRequest(int isFans, String uid, String token,
                               String lat, String lng,
                               String targetUid, String offset, String findType) {
            this.version = HttpUrl.VERSION.getUrl();
            this.isFans = isFans;
            this.uid = uid;
            this.token = token;
            this.lat = lat;
            this.lng = lng;
            this.targetUid = targetUid;
            // Always empty from this constructor, and there is no setter, so getUserList always
            // receives an empty targetUserName.
            this.targetUserName = "";
            this.offset = offset;
            this.findType = findType;
        }

        public String getFindType() {
            return findType;
        }

        public int getIsFans() {
            return isFans;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getOffset() {
            return offset;
        }

        public String getTargetUid() {
            return targetUid;
        }

        public String getTargetUserName() {
            return targetUserName;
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

    // isFans 为 -1 时发现用户，为 1 时获取粉丝列表，否则获取关注列表
    public void onEventAsync(UserListRequest request) {
        // On the discovery branch, getFindUserList receives uid, version, token, in that order
        // rather than uid, token. Then come lat, lng, findType, offset and two empty trailing
        // strings. targetUid is not sent on this branch, but it is still echoed in the response.
        try {
            if (request.getIsFans() == -1) {
                DataResponse<Users>
                        response = mIUserAPI.getFindUserList(HttpUrl.FIND_USER
                        .getUrl(),
                        request.getUid(),
                        request.getVersion(), request.getToken(),
                        request.getLat(), request.getLng(), request.getFindType(),
                        request.getOffset(), "", "");
                EventBus.getDefault().post(new UserListResponse(response, request.getTargetUid(),
                        request.getFindType()));
            } else {
                // For example, isFans 1 picks FANS_LIST, while isFans 0 or 2 both pick
                // FOLLOW_LIST. This branch sends no version and no findType, yet findType is still
                // echoed back.
                String url;
                if (request.getIsFans() == 1) {
                    url = HttpUrl.FANS_LIST.getUrl();
                } else {
                    url = HttpUrl.FOLLOW_LIST.getUrl();
                }
                DataResponse<Users> response = mIUserAPI.getUserList(url, request.getUid(), request
                        .getToken(),
                        request.getLat(), request.getLng(),
                        request.getTargetUid(),
                        request.getTargetUserName(), request.getOffset());
                EventBus.getDefault().post(new UserListResponse(response, request.getTargetUid(),
                        request.getFindType()));
            }
        } catch (Throwable throwable) {
            // Shared by both branches; the error event carries neither targetUid nor findType, and
            // the throwable is not printed.
            EventBus.getDefault().post(new UserListResponseError());
        }
    }

    // 纠错上报
    public static class ReportErrorRequest {
        /**
         * Field order matches the order in which reportError receives the values after the URL;
         * all of them are free-form strings forwarded unchanged.
         */
        private String version;
        private String uid;
        private String token;
        private String errorType;    //错误类型
        private String resourceType; //纠错资源类型
        private String resourceId; //纠错目标所在事物的id
        private String resourceName; //纠错目标所在事物的name
        private String address; //更正地址
        private String newlat; //更新纬度
        private String newlng; //更新经度
        private String phone; //电话
        private String text; //纠错原因


        public ReportErrorRequest(String uid, String token, String errorType, String resourceType,
                                  String resourceId,
                                  String resourceName, String address, String newlat, String newlng,
                                  String phone,
                                  String text) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.errorType = errorType;
            this.resourceType = resourceType;
            this.resourceId = resourceId;
            this.resourceName = resourceName;
            this.address = address;
            this.newlat = newlat;
            this.newlng = newlng;
            this.phone = phone;
            this.text = text;

        }

        public String getAddress() {
            return address;
        }

        public String getErrorType() {
            return errorType;
        }

        public String getNewlat() {
            return newlat;
        }

        public String getNewlng() {
            return newlng;
        }

        public String getPhone() {
            return phone;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getText() {
            return text;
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
     * All twelve request values go out in this order: version, uid, token, errorType,
     * resourceType, resourceId, resourceName, address, newlat, newlng, phone, text. IUserAPI binds
     * them by position, so swapping two arguments here would send each value under the other's
     * parameter.
     */
    public void onEventAsync(ReportErrorRequest request) {

        try {
            Check check = mIUserAPI.reportError(HttpUrl.ERROR.getUrl(),
                    request.getVersion(),
                    request.getUid(), request.getToken(),
                    request.getErrorType(),
                    request.getResourceType(), request.getResourceId(), request
                            .getResourceName(),
                    request.getAddress(), request.getNewlat(), request.getNewlng(),
                    request.getPhone(),
                    request.getText());
            EventBus.getDefault().post(new ReportErrorResponse(check));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            EventBus.getDefault().post(new ReportErrorResponseError());
        }
    }


    /**
     * Holds the Check from reportError, posted without examining its status.
     */
    public static class ReportErrorResponse {
        private Check check;

        public ReportErrorResponse(Check check) {
            this.check = check;
        }

        public Check getCheck() {
            return check;
        }
    }

    public static class ReportErrorResponseError {
    }

    //更改用户信息相关
    public static class ChangeUserAccountInfoRequest {
        private String version;
        private String uid;
        private String token;
        private String userName;
        private String location;
        private String description;
        /**
         * A local file path; an empty string means no new avatar is uploaded.
         */
        private String avatar;

        public ChangeUserAccountInfoRequest(String uid, String token,
                                            String userName, String location, String description,
                                            String avatar) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.userName = userName;
            this.location = location;
            this.description = description;
            this.avatar = avatar;

        }

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public String getLocation() {
            return location;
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

    public static class ChangeUserAccountResponse {

        private DataResponse<UserChange> dataResponse;

        public ChangeUserAccountResponse(DataResponse<UserChange> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<UserChange> getDataResponse() {
            return dataResponse;
        }
    }

    public static class ChangeUserAccountResponseError {
    }

    /**
     * Precondition: avatar must be non-null, and empty when there is no new avatar. The equals
     * check and the TypedString wrapping run before the try, so anything thrown there is not
     * turned into ChangeUserAccountResponseError.
     */
    public void onEventAsync(ChangeUserAccountInfoRequest request) {
        TypedFile file = null;
        if (!request.getAvatar().equals("")) {
            // When file stays null, Retrofit omits that multipart part, so the server receives
            // only the text fields.
            file = new TypedFile("", new File(request.getAvatar()));
        }

        TypedString version = new TypedString(request.getVersion());
        TypedString uid = new TypedString(request.getUid());
        TypedString token = new TypedString(request.getToken());
        // The display name goes in the nickName part. changeUserInfo receives version, uid, token,
        // nickName, location, description, file, in that order.
        TypedString nickName = new TypedString(request.getUserName());
        TypedString location = new TypedString(request.getLocation());
        TypedString description = new TypedString(request.getDescription());
        try {
            DataResponse<UserChange> response = mIUserAPI.changeUserInfo
                    (HttpUrl.USER_INFO_CHANGE.getUrl(), version, uid, token, nickName,
                            location, description, file);
            EventBus.getDefault().post(new ChangeUserAccountResponse(response));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            EventBus.getDefault().post(new ChangeUserAccountResponseError());
        }

    }

    //反馈相关
    public static class TuCaoResponse {
        private Check check;

        public TuCaoResponse(Check check) {
            this.check = check;
        }

        public Check getCheck() {
            return check;
        }
    }

    public static class TuCaoResponseError {
    }

    /**
     * Free-text feedback; text is sent unmodified along with the caller's uid and token.
     */
    public static class TuCaoRequest {
        private String version;
        private String uid;
        private String token;
        private String text;

        public TuCaoRequest(String uid, String token, String text) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.text = text;
        }

        public String getText() {
            return text;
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
     * tucao receives version, uid, token, text. A failure posts TuCaoResponseError without
     * printing the throwable.
     */
    public void onEventAsync(TuCaoRequest request) {
        try {
            Check check = mIUserAPI.tucao(HttpUrl.TUCAO.getUrl(), request.getVersion(), request
                    .getUid(),
                    request.getToken(), request.getText());
            EventBus.getDefault().post(new TuCaoResponse(check));
        } catch (Throwable throwable) {
            EventBus.getDefault().post(new TuCaoResponseError());
        }
    }


    //搜搜用户的请求
    public static class UserSearchRequest {
        /**
         * userName is the search text and offset the paging value; both are forwarded unchanged.
         */
        private String version;
        private String uid;
        private String token;
        private String userName;
        private String offset;

        public UserSearchRequest(String uid, String token, String userName, String
                offset) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.userName = userName;
            this.offset = offset;
        }

        public String getOffset() {
            return offset;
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

    // 用户搜索
    public void onEventAsync(UserSearchRequest request) {
        // Sends version, uid, token, userName, offset. The result has the same Users type as the
        // list endpoints, but it is posted as UserSearchResponse, so subscribers of
        // UserListResponse do not receive search pages.
        try {
            DataResponse<Users> response = mIUserAPI.getSearchUser(HttpUrl.SEARCH_USER.getUrl(),
                    request.getVersion(),
                    request.getUid(), request.getToken(),
                    request.getUserName(), request.getOffset());
            EventBus.getDefault().post(new UserSearchResponse(response));
        } catch (Throwable throwable) {
            EventBus.getDefault().post(new UserSearchResponseError());
        }
    }

    public static class UserSearchResponseError {
    }

    public static class UserSearchResponse {
        private DataResponse<Users> dataResponse;

        public UserSearchResponse(DataResponse<Users> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<Users> getDataResponse() {
            return dataResponse;
        }
    }

    // 获取我的消息
    public static class MyMsgResponse {
        private DataResponse<Message> dataResponse;

        public MyMsgResponse(DataResponse<Message> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<Message> getDataResponse() {
            return dataResponse;
        }
    }

    public static class MyMsgResponseError {
    }

    /**
     * Paged request for the user's own messages; offset is passed through as text.
     */
    public static class MyMsgRequest {
        private String version;
        private String uid;
        private String token;
        private String offset;

        public MyMsgRequest(String uid, String token, String offset) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.offset = offset;
        }

        public String getOffset() {
            return offset;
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
     * getMyMsg receives version, uid, token, offset, and the DataResponse is posted unchanged.
     */
    public void onEventAsync(MyMsgRequest request) {
        try {
            DataResponse<Message> response = mIUserAPI.getMyMsg(HttpUrl.MSG.getUrl(),
                    request.getVersion(),
                    request
                            .getUid(),
                    request.getToken(),
                    request.getOffset());
            EventBus.getDefault().post(new MyMsgResponse(response));
        } catch (Throwable throwable) {
            EventBus.getDefault().post(new MyMsgResponseError());
        }
    }

    // 获取通知的消息列表
    public static class NoticeResponse {
        private DataResponse<Notices> dataResponse;

        public NoticeResponse(DataResponse<Notices> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<Notices> getDataResponse() {
            return dataResponse;
        }
    }

    public static class NoticeResponseError {
    }

    public static class NoticeRequest {
        private String version;
        private String uid;
        private String token;
        private String offset;

        public NoticeRequest(String uid, String token, String offset) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.offset = offset;
        }

        public String getOffset() {
            return offset;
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
     * Same pattern as the message handler, but against the NOTICE endpoint and wrapping Notices.
     */
    public void onEventAsync(NoticeRequest request) {
        try {
            DataResponse<Notices> response = mIUserAPI.getNotice(HttpUrl.NOTICE.getUrl(),
                    request.getVersion(),
                    request
                            .getUid(),
                    request.getToken(),
                    request.getOffset());
            EventBus.getDefault().post(new NoticeResponse(response));
        } catch (Throwable throwable) {
            EventBus.getDefault().post(new NoticeResponseError());
        }
    }

    // 回复私信
    public static class ReplyNoticeResponse {
        private Check check;

        public ReplyNoticeResponse(Check check) {
            this.check = check;
        }

        public Check getCheck() {
            return check;
        }
    }

    /**
     * Unlike the empty error events above, this one carries a text field, but the handler below
     * never fills it with details from the throwable.
     */
    public static class ReplyNoticeResponseError {
        private String error;

        public ReplyNoticeResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }


    public static class ReplyNoticeRequest {
        private String version;
        private String uid;
        private String token;
        private String text;

        public ReplyNoticeRequest(String uid, String token, String text) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.text = text;

        }

        public String getText() {
            return text;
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
     * replyNotice receives version, uid, token, text. The request carries no recipient or thread
     * id, so only the caller's own uid goes with the text. The Check is posted without reading its
     * status.
     */
    public void onEventAsync(ReplyNoticeRequest request) {
        try {
            Check check = mIUserAPI.replyNotice(HttpUrl
                    .REPLY_NOTICE.getUrl(), request.getVersion(), request.getUid(), request
                    .getToken(), request.getText
                    ());
            EventBus.getDefault().post(new ReplyNoticeResponse(check));
        } catch (Throwable throwable) {
            EventBus.getDefault().post(new ReplyNoticeResponseError(""));
        }

    }

    //绑定和解绑 的请求
    public static class BoundingAccountResponse {
        private Check check;

        public BoundingAccountResponse(Check check) {
            this.check = check;
        }

        public Check getCheck() {
            return check;
        }
    }

    /**
     * The error text comes either from the server's Check, when its status is not 0, or from a
     * fixed failure message when the call throws.
     */
    public static class BoundingAccountResponseError {
        private String error;

        public BoundingAccountResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * Describes a link between this account and an sns account. bind chooses between linking and
     * unlinking, while the other sns fields are sent in either case.
     */
    public static class BoundingAccountRequest {
        private String version;
        private String uid;
        private String token;
        private String snsType;
        private String snsId;
        private String snsToken;
        private String snsName;
        private String snsAvatar;
        private boolean bind;
        /**
         * Forwarded as given, as the last value before the bind or unbind path segment; its
         * allowed values are not checked here.
         */
        private String OSType;

        //初始化
        public BoundingAccountRequest(String uid, String token, String snsType, String snsId, String
                snsToken,
                                      String snsName, String snsAvatar, boolean bind, String
                                              OSType) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.snsType = snsType;
            this.snsId = snsId;
            this.snsToken = snsToken;
            this.snsName = snsName;
            this.snsAvatar = snsAvatar;
            this.bind = bind;
            this.OSType = OSType;
        }

        public String getOSType() {
            return OSType;
        }

        public String getSnsAvatar() {
            return snsAvatar;
        }

        public String getSnsId() {
            return snsId;
        }

        public String getSnsName() {
            return snsName;
        }

        public String getSnsToken() {
            return snsToken;
        }

        public String getSnsType() {
            return snsType;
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

        public boolean isBind() {
            return bind;
        }
    }

    /**
     * The bind flag becomes the last argument, "bind" for true and "unbind" for false. The
     * request's version is not sent. Outcomes: status 0 posts BoundingAccountResponse, and any
     * other status posts BoundingAccountResponseError with the server's error text. A null Check
     * posts nothing, and a thrown error posts BoundingAccountResponseError with the fixed message.
     */
    public void onEventAsync(BoundingAccountRequest request) {
        try {
            String uri ;
            if (request.isBind()) {
                uri = "bind";
            } else {
                uri = "unbind";
            }
            Check check = mIUserAPI.boundingAccount(HttpUrl.BIND.getUrl(), request
                    .getUid(), request
                    .getToken(), request.getSnsType(),
                    request.getSnsId(), request.getSnsToken(), request.getSnsName(), request
                            .getSnsAvatar
                                    (),
                    request.getOSType(), uri);
            // This is the only handler here that inspects the returned Check before choosing which
            // event to post.
            if (check != null) {
                if (check.getStatus() == 0) {
                    EventBus.getDefault().post(new BoundingAccountResponse(check));
                } else {
                    EventBus.getDefault().post(new BoundingAccountResponseError(check.getError()));
                }
            }
        } catch (Throwable throwable) {
            // No Check is available once the call has thrown, so a fixed message stands in for the
            // server's error text.
            EventBus.getDefault().post(new BoundingAccountResponseError("操作失败"));
        }

    }

    // 消息计数
    public static class UserMsgCountResponse {
        private DataResponse<UserMsgCount> dataResponse;

        public UserMsgCountResponse(DataResponse<UserMsgCount> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<UserMsgCount> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Not posted by the count handler below.
     */
    public static class UserMsgCountResponseError {
    }

    /**
     * Unlike the other requests, this one has no constructor, uid, token or version. Callers fill
     * the ids and lastTimestamp through the setters, and any left unset are sent as null.
     */
    public static class UserMsgCountRequest {
        private String followMsgId;
        private String imMsgId;
        private String noticeMsgId;
        private String allMsgId;
        private String lastTimestamp;

        public String getAllMsgId() {
            return allMsgId;
        }

        public String getFollowMsgId() {
            return followMsgId;
        }

        public String getImMsgId() {
            return imMsgId;
        }

        public String getLastTimestamp() {
            return lastTimestamp;
        }

        public String getNoticeMsgId() {
            return noticeMsgId;
        }

        public void setAllMsgId(String allMsgId) {
            this.allMsgId = allMsgId;
        }

        public void setFollowMsgId(String followMsgId) {
            this.followMsgId = followMsgId;
        }

        public void setImMsgId(String imMsgId) {
            this.imMsgId = imMsgId;
        }

        public void setLastTimestamp(String lastTimestamp) {
            this.lastTimestamp = lastTimestamp;
        }

        public void setNoticeMsgId(String noticeMsgId) {
            this.noticeMsgId = noticeMsgId;
        }
    }

    /**
     * Uses HttpClient.msg_counter with a subscriber instead of IUserAPI, and takes the uid from
     * UserHelper rather than from the request. The two trailing arguments are null. onNext posts
     * only the IM count, wrapped in ImMsgCountResponse. onError is empty, so a failed call posts
     * no event, and this handler never posts UserMsgCountResponse.
     */
    public void onEventAsync(UserMsgCountRequest request) {
        try {
            HttpClient
                    .getInstance()
                    .msg_counter(UserHelper.getInstance().getUid(),
                            request.getFollowMsgId(), request.getImMsgId(), request.getNoticeMsgId
                                    (), request.getAllMsgId
                                    (), request.getLastTimestamp(), null, null)
                    .subscribe(new ActionRespone<MsgResponse>() {
                        @Override
                        public void onError(Errors e) {

                        }

                        @Override
                        public void onNext(MsgResponse msgResponse) {
                            EventBus.getDefault().post(new ImMsgCountResponse
                                    (msgResponse.getCount().getiMMsgCount()));
                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }
    }

    /**
     * Carries only the IM message count taken from MsgResponse; the setter makes it mutable after
     * construction.
     */
    public static class ImMsgCountResponse {
        private int iMMsgCount;

        public ImMsgCountResponse(int iMMsgCount) {
            this.iMMsgCount = iMMsgCount;
        }

        public int getiMMsgCount() {
            return iMMsgCount;
        }

        public void setiMMsgCount(int iMMsgCount) {
            this.iMMsgCount = iMMsgCount;
        }
    }

    /**
     * type and id select the item whose likes are listed, and sinceId is forwarded unchanged.
     */
    public static class LikeListRequest {
        private String version;
        private String uid;
        private String token;
        private String type;
        private String id;
        private String sinceId;

        public LikeListRequest(String uid, String token, String type, String id, String
                sinceId) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.type = type;
            this.id = id;
            this.sinceId = sinceId;
        }

        public String getId() {
            return id;
        }

        public String getSinceId() {
            return sinceId;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class LikeListResponseError {

        private String error;

        public LikeListResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }

    }

    /**
     * id and type are echoed from the request so a subscriber can match the list to its item. The
     * constructor takes id before type, the reverse of the field order.
     */
    public static class LikeListResponse {
        private DataResponse<LikeList> dataResponse;
        private String type;
        private String id;

        public LikeListResponse(DataResponse<LikeList> dataResponse, String id, String type) {
            this.dataResponse = dataResponse;
            this.id = id;
            this.type = type;
        }

        public DataResponse<LikeList> getDataResponse() {
            return dataResponse;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * getLikeList receives uid, token, type, id, sinceId; the request's version is not sent.
     * response is declared outside the try so the catch can read it. It is non-null there only
     * when getLikeList returned and building or posting the event threw; when the call itself
     * throws, the error carries an empty string.
     */
    public void onEventAsync(LikeListRequest request) {
        DataResponse<LikeList> response = null;
        try {
            response = mIUserAPI.getLikeList(HttpUrl.LIKE_LIST.getUrl(), request
                            .getUid(), request.getToken(), request.getType
                            (), request.getId(),
                    request.getSinceId());
            EventBus.getDefault().post(new LikeListResponse(response, request.getId(),
                    request.getType()));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            EventBus.getDefault().post(new LikeListResponseError(response != null ? response.getError() : ""));
        }

    }

    /**
     * commentId identifies the comment and is echoed back in the success event.
     */
    public static class DeleteCommentRequest {
        private String version;
        private String uid;
        private String token;
        private String commentId;
        private int hashCode;

        public DeleteCommentRequest(String uid, String token, String
                commentId) {
            this.version = HttpUrl.VERSION.getUrl();
            this.uid = uid;
            this.token = token;
            this.commentId = commentId;
        }

        public String getCommentId() {
            return commentId;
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
     * id comes from the request, not from the server, so subscribers can remove the matching item
     * locally.
     */
    public static class DeleteCommentResponse {
        private Check check;
        private String id;

        public DeleteCommentResponse(Check check, String
                id) {
            this.check = check;
            this.id = id;
        }

        public Check getCheck() {
            return check;
        }

        public String getId() {
            return id;
        }
    }

    public static class DeleteCommentResponseError {

        private String error;

        public DeleteCommentResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }

    }

    /**
     * Sends version, uid, token, commentId and posts the Check without examining its status. check
     * is non-null in the catch only if deleteComment returned and the post threw; otherwise the
     * error text is empty.
     */
    public void onEventAsync(DeleteCommentRequest request) {

        Check check = null;
        try {
            check = mIUserAPI.deleteComment(HttpUrl.DEL_COMMENT.getUrl(), request
                    .getVersion(), request.getUid(), request
                    .getToken(), request.getCommentId());

            EventBus.getDefault().post(new DeleteCommentResponse(check, request.getCommentId()));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            EventBus.getDefault().post(new DeleteCommentResponseError(check != null ? check.getError() : ""));
        }
    }

    // 添加评论
    public static class AddCommentListResponse {
        private DataResponse<Comment> dataResponse;
        private String type;
        private String id;

        public AddCommentListResponse(DataResponse<Comment> dataResponse, String
                id, String type) {
            this.dataResponse = dataResponse;
            this.id = id;
            this.type = type;
        }

        public DataResponse<Comment> getDataResponse() {
            return dataResponse;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }

    public static class AddCommentListResponseError {

        private String error;

        public AddCommentListResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }

    }

    public static class AddCommentListRequest {
        /**
         * A fixed literal rather than HttpUrl.VERSION, so changing HttpUrl.VERSION does not affect
         * this request.
         */
        private String version = "4.1.0";
        private String uid;
        private String token;
        /**
         * Forwarded unchanged, between token and type.
         */
        private String repliedUid;
        private String type;
        private String id;
        private String text;

        public AddCommentListRequest(String uid, String token, String
                repliedUid, String type, String id, String text) {
            this.uid = uid;
            this.token = token;
            this.repliedUid = repliedUid;
            this.type = type;
            this.id = id;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public String getRepliedUid() {
            return repliedUid;
        }

        public String getText() {
            return text;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getVersion() {
            return version;
        }
    }

    /**
     * addComment receives version, uid, token, repliedUid, type, id, text. The success event
     * echoes id and type. The error text follows the like-list rule: it comes from response only
     * if addComment had returned.
     */
    public void onEventAsync(AddCommentListRequest request) {
        DataResponse<Comment> response = null;
        try {
            response = mIUserAPI.addComment(HttpUrl.NEW_COMMENT.getUrl(),
                    request.getVersion(), request.getUid(), request
                            .getToken(), request.getRepliedUid(),
                    request.getType(), request.getId(), request.getText());
            EventBus.getDefault().post(new AddCommentListResponse(response,
                    request.getId(), request.getType()));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            EventBus.getDefault().post(new AddCommentListResponseError(response != null ? response.getError() : ""));
        }
    }

    // 获取评论列表
    public static class CommentListRequest {
        /**
         * Same fixed literal as AddCommentListRequest. There is no uid or token, so the list is
         * requested without identifying the user.
         */
        private String version = "4.1.0";
        private String type;
        private String id;
        private String sinceId;

        public CommentListRequest(String type, String id, String
                sinceId) {
            this.type = type;
            this.id = id;
            this.sinceId = sinceId;
        }

        public String getId() {
            return id;
        }

        public String getSinceId() {
            return sinceId;
        }

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }
    }

    /**
     * getCommentList receives version, type, id, sinceId. The DataResponse is posted with the
     * request's id and type, and the error text again depends on whether the call had returned
     * before the throw.
     */
    public void onEventAsync(CommentListRequest request) {
        DataResponse<DetailsComment> response = null;
        try {
            response = mIUserAPI.getCommentList(HttpUrl.COMMENT_LIST.getUrl(),
                    request.getVersion(), request.getType(),
                    request.getId(), request.getSinceId());
            EventBus.getDefault().post(new CommentListResponse(response,
                    request.getId(), request.getType()));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            EventBus.getDefault().post(new CommentListResponseError(response != null ? response.getError() : ""));
        }
    }

    /**
     * Built with id before type, like the other comment and like-list responses, so the subscriber
     * can attach the comments to the right item.
     */
    public static class CommentListResponse {
        private DataResponse<DetailsComment> dataResponse;
        private String type;
        private String id;

        public CommentListResponse(DataResponse<DetailsComment> dataResponse, String id, String
                type) {
            this.dataResponse = dataResponse;
            this.id = id;
            this.type = type;
        }

        public DataResponse<DetailsComment> getDataResponse() {
            return dataResponse;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }

    public static class CommentListResponseError {

        private String error;

        public CommentListResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }

    }

    /** Posted when the account has been signed out. */
    public static class LoginOutResponse {
    }
}
