package cc.zenrirex.app.manager.home;

import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.home.vo.CdnToken;
import cc.zenrirex.app.manager.home.vo.HomeList;
import cc.zenrirex.app.manager.home.vo.HomeListItemBean;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.manager.home.vo.activity.ActivityDetails;
import cc.zenrirex.app.manager.home.vo.activity.ActivityList;
import cc.zenrirex.app.manager.home.vo.OfficialDetails;
import cc.zenrirex.app.manager.home.vo.SearchTag;
import cc.zenrirex.app.manager.home.vo.UserCardDetails;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;

import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home requests over the event bus: a posted request runs on a background thread and its answer
 * (or an error event) is posted back, tagged with the caller's "from"/"where" string. The manager
 * listens on both EventBus generations and answers on both, since screens of either subscribe.
 */
public class HomeManager {
    private static HomeManager sInstance = null;

    public static synchronized HomeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HomeManager();
            sInstance.mIHomeAPI = RestClient.getAdapter(context).create(IHomeAPI.class);
        }
        return sInstance;
    }

    private IHomeAPI mIHomeAPI;

    /** Posts an answer on EventBus 3 and on EventBus 2 (each subscriber is registered on one). */
    static void post(Object event) {
        EventBus.getDefault().post(event);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    //-------------cdn token--------------------

    public static class GetCdnTokenRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String width;
        private String height;
        private String from;

        public GetCdnTokenRequest(String uid, String token, String width, String height, String from) {
            this.uid = uid;
            this.token = token;
            this.width = width;
            this.height = height;
            this.from = from;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(GetCdnTokenRequest request) {
        try {
            DataResponse<CdnToken> dataResponse = mIHomeAPI.getCdnToken(HttpUrl.GET_CDN_TOKEN.getUrl(), request.version,
                    request.uid, request.token, request.width, request.height).execute().body();
            post(new GetCdnTokenResponse(dataResponse, request.from));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new GetCdnTokenResponseError(request.from));
        }
    }

    public static class GetCdnTokenResponse {
        private DataResponse<CdnToken> dataResponse;
        private String from;

        public GetCdnTokenResponse(DataResponse<CdnToken> dataResponse, String from) {
            this.dataResponse = dataResponse;
            this.from = from;
        }

        public DataResponse<CdnToken> getDataResponse() {
            return dataResponse;
        }

        public String getFrom() {
            return from;
        }
    }

    public static class GetCdnTokenResponseError {
        private String from;

        public GetCdnTokenResponseError(String from) {
            this.from = from;
        }

        public String getFrom() {
            return from;
        }
    }

    //-------------follow--------------------

    public static class HomeFollowRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String targetUid;
        /** true follows, false unfollows */
        private boolean follow;
        private String whereLike;

        public HomeFollowRequest(String uid, String token, String targetUid, boolean follow, String whereLike) {
            this.uid = uid;
            this.token = token;
            this.targetUid = targetUid;
            this.follow = follow;
            this.whereLike = whereLike;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(HomeFollowRequest request) {
        try {
            UserFollow userFollow = mIHomeAPI.follow(request.follow ? HttpUrl.FOLLOW.getUrl() : HttpUrl.UNFOLLOW.getUrl(),
                    request.version, request.uid, request.token, request.targetUid).execute().body();
            post(new HomeFollowResponse(userFollow, request.whereLike));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new HomeFollowResponseError(e.getMessage()));
        }
    }

    public static class HomeFollowResponse {
        private UserFollow userFollow;
        private String whereLike;

        public HomeFollowResponse(UserFollow userFollow, String whereLike) {
            this.userFollow = userFollow;
            this.whereLike = whereLike;
        }

        public UserFollow getUserFollow() {
            return userFollow;
        }

        public String getWhereLike() {
            return whereLike;
        }
    }

    public static class HomeFollowResponseError {
        private String error;

        public HomeFollowResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    //-------------like--------------------

    public static class HomeLikeRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String type;
        private String id;
        private String action;

        public HomeLikeRequest(String uid, String token, String type, String id, String action) {
            this.uid = uid;
            this.token = token;
            this.type = type;
            this.id = id;
            this.action = action;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(HomeLikeRequest request) {
        try {
            mIHomeAPI.like(HttpUrl.LIKE.getUrl(), request.version, request.uid, request.token, request.type,
                    request.id, request.action).execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //-------------official card details--------------------

    public static class OfficialDetailsRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String id;
        private String lat;
        private String lng;
        private String needNextFly;

        public OfficialDetailsRequest(String uid, String token, String id, String lat, String lng, String needNextFly) {
            this.uid = uid;
            this.token = token;
            this.id = id;
            this.lat = lat;
            this.lng = lng;
            this.needNextFly = needNextFly;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(OfficialDetailsRequest request) {
        try {
            post(new OfficialDetailsResponse(mIHomeAPI.officialDetails(HttpUrl.OFFICIALDETAILS.getUrl(), request.version,
                    request.uid, request.token, request.id, request.lat, request.lng, request.needNextFly).execute().body()));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new OfficialDetailsResponseError(e.getMessage()));
        }
    }

    public static class OfficialDetailsResponse {
        private DataResponse<OfficialDetails> dataResponse;

        public OfficialDetailsResponse(DataResponse<OfficialDetails> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<OfficialDetails> getDataResponse() {
            return dataResponse;
        }
    }

    public static class OfficialDetailsResponseError {
        private String error;

        public OfficialDetailsResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    //-------------user card (post) details--------------------

    public static class UserCardDetailsRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String postId;

        public UserCardDetailsRequest(String uid, String token, String postId) {
            this.uid = uid;
            this.token = token;
            this.postId = postId;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(UserCardDetailsRequest request) {
        try {
            post(new UserCardDetailsResponse(mIHomeAPI.userCardDetails(HttpUrl.USERCARDDETAILS.getUrl(), request.version,
                    request.uid, request.token, request.postId).execute().body()));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new UserCardDetailsResponseError(e.getMessage()));
        }
    }

    public static class UserCardDetailsResponse {
        private DataResponse<UserCardDetails> dataResponse;

        public UserCardDetailsResponse(DataResponse<UserCardDetails> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<UserCardDetails> getDataResponse() {
            return dataResponse;
        }
    }

    public static class UserCardDetailsResponseError {
        private String error;

        public UserCardDetailsResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    //-------------delete a post--------------------

    public static class DeleteRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String postId;

        public DeleteRequest(String uid, String token, String postId) {
            this.uid = uid;
            this.token = token;
            this.postId = postId;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(DeleteRequest request) {
        try {
            post(new DeleteResponse(mIHomeAPI.delete(HttpUrl.DELETE.getUrl(), request.version, request.uid, request.token,
                    request.postId).execute().body()));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new DeleteResponseError());
        }
    }

    public static class DeleteResponse {
        private Check check;

        public DeleteResponse(Check check) {
            this.check = check;
        }

        public Check getCheck() {
            return check;
        }
    }

    public static class DeleteResponseError {
    }

    //-------------report a post--------------------

    public static class IllegalRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String id;

        public IllegalRequest(String uid, String token, String id) {
            this.uid = uid;
            this.token = token;
            this.id = id;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(IllegalRequest request) {
        try {
            post(new IllegalResponse(mIHomeAPI.illegal(HttpUrl.ILLEGAL.getUrl(), request.version, request.uid, request.token,
                    request.id).execute().body()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class IllegalResponse {
        private Check check;

        public IllegalResponse(Check check) {
            this.check = check;
        }

        public Check getCheck() {
            return check;
        }
    }

    //-------------tag search--------------------

    public static class TagSearchRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String type;
        private String keyword;
        private String lat;
        private String lng;
        private String offset;

        public TagSearchRequest(String uid, String token, String type, String keyword, String lat, String lng, String offset) {
            this.uid = uid;
            this.token = token;
            this.type = type;
            this.keyword = keyword;
            this.lat = lat;
            this.lng = lng;
            this.offset = offset;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(TagSearchRequest request) {
        try {
            post(new TagSearchResponse(mIHomeAPI.searchTag(HttpUrl.TAG_SEARCH.getUrl(), request.version, request.uid,
                    request.token, request.type, request.keyword, request.lat, request.lng, request.offset).execute().body()));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new TagSearchResponseError());
        }
    }

    public static class TagSearchResponse {
        private DataResponse<SearchTag> dataResponse;

        public TagSearchResponse(DataResponse<SearchTag> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<SearchTag> getDataResponse() {
            return dataResponse;
        }
    }

    public static class TagSearchResponseError {
    }

    //-------------campaign: its posts--------------------

    public static class ActivityRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String id;
        private String text;
        private String sort;
        private String sinceId;
        private String likeCount;
        private String offset;

        public ActivityRequest(String uid, String token, String id, String text, String sort, String sinceId, String likeCount, String offset) {
            this.uid = uid;
            this.token = token;
            this.id = id;
            this.text = text;
            this.sort = sort;
            this.sinceId = sinceId;
            this.likeCount = likeCount;
            this.offset = offset;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ActivityRequest request) {
        try {
            post(new ActivityResponse(mIHomeAPI.activityDetails(HttpUrl.ACTIVITY_DETAILS.getUrl(), request.version, request.uid,
                    request.token, request.id, request.text, request.sort, request.sinceId, request.likeCount, request.offset).execute().body()));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new ActivityResponseError());
        }
    }

    public static class ActivityResponse {
        private DataResponse<ActivityDetails> dataResponse;

        public ActivityResponse(DataResponse<ActivityDetails> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<ActivityDetails> getDataResponse() {
            return dataResponse;
        }
    }

    public static class ActivityResponseError {
    }

    //-------------campaign: (un)interest--------------------

    public static class ActivityInterestRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String id;
        /** "interest" or "uninterest" */
        private String action;

        public ActivityInterestRequest(String uid, String token, String id, String action) {
            this.uid = uid;
            this.token = token;
            this.id = id;
            this.action = action;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ActivityInterestRequest request) {
        try {
            mIHomeAPI.activityInterest(HttpUrl.ACTIVITY_INTEREST.getUrl(), request.version, request.uid, request.token,
                    request.id, request.action).execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //-------------campaign list--------------------

    public static class ActivityListRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String offset;

        public ActivityListRequest(String uid, String token, String offset) {
            this.uid = uid;
            this.token = token;
            this.offset = offset;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ActivityListRequest request) {
        try {
            post(new ActivityListResponse(mIHomeAPI.activityList(HttpUrl.ACTIVITY_LIST.getUrl(), request.version, request.uid,
                    request.token, request.offset).execute().body()));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new ActivityListResponseError());
        }
    }

    public static class ActivityListResponse {
        private DataResponse<ActivityList> dataResponse;

        public ActivityListResponse(DataResponse<ActivityList> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<ActivityList> getDataResponse() {
            return dataResponse;
        }
    }

    public static class ActivityListResponseError {
    }

    //-------------new post--------------------

    /** A post to send (kept as a draft by dbId when sending fails); its picture goes up as the "photo" part. */
    public static class NewPostRequest {
        private int dbId;
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String type;
        private String photoPath;
        private String sourceId;
        private String sourceType;
        private String imgUrl;
        private List<Tag> tags;
        private String text;
        private String lat;
        private String lng;
        private String city;
        private String district;
        private String locationDesc;
        private String topicTag;
        private String activityId;
        private String albumId;
        private String atUsers;

        public NewPostRequest(int dbId, String uid, String token, String type, String photoPath, String sourceId, String sourceType, String imgUrl, List<Tag> tags, String text, String lat, String lng, String city, String district, String locationDesc, String topicTag, String activityId, String albumId, String atUsers) {
            this.dbId = dbId;
            this.uid = uid;
            this.token = token;
            this.type = type;
            this.photoPath = photoPath;
            this.sourceId = sourceId;
            this.sourceType = sourceType;
            this.imgUrl = imgUrl;
            this.tags = tags;
            this.text = text;
            this.lat = lat;
            this.lng = lng;
            this.city = city;
            this.district = district;
            this.locationDesc = locationDesc;
            this.topicTag = topicTag;
            this.activityId = activityId;
            this.albumId = albumId;
            this.atUsers = atUsers;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(NewPostRequest request) {
        try {
            Map<String, RequestBody> fields = new LinkedHashMap<>();
            String[][] values = {{"version", request.version}, {"uid", request.uid}, {"token", request.token}, {"type", request.type},
                    {"sourceId", request.sourceId}, {"sourceType", request.sourceType}, {"imgUrl", request.imgUrl},
                    {"tags", new Gson().toJson(request.tags)}, {"text", request.text}, {"lat", request.lat}, {"lng", request.lng},
                    {"city", request.city}, {"district", request.district}, {"locationDesc", request.locationDesc},
                    {"topicTag", request.topicTag}, {"activityId", request.activityId}, {"albumId", request.albumId}, {"at", request.atUsers}};
            for (String[] v : values) {
                fields.put(v[0], RequestBody.create(MediaType.parse("text/plain"), v[1] == null ? "" : v[1]));
            }
            File photo = new File(request.photoPath);
            DataResponse<HomeListItemBean> dataResponse = mIHomeAPI.newPost(HttpUrl.ADD.getUrl(), fields, MultipartBody.Part.createFormData("photo",
                    photo.getName(), RequestBody.create(MediaType.parse("image/jpeg"), photo))).execute().body();
            if (dataResponse == null || dataResponse.getStatus() != 0) {
                post(new NewPostResponseError(request));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            post(new NewPostResponseError(request));
        }
    }

    public static class NewPostResponseError {
        private NewPostRequest request;

        public NewPostResponseError(NewPostRequest request) {
            this.request = request;
        }

        public NewPostRequest getRequest() {
            return request;
        }
    }

    //-------------home list--------------------

    /** A page of the home feed of one tab, below the cursor (lastTimestamp, lastFeedId, loadedCount, hotStartPostId). */
    public static class HomeListRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String lat;
        private String lng;
        private String sinceId;
        private String lastTimestamp;
        private String lastFeedId;
        private String tab;
        private String offset;
        private String hotStartPostId;

        public HomeListRequest(String uid, String token, String lat, String lng, String sinceId, String lastTimestamp,
                               String lastFeedId, String tab, String offset, String hotStartPostId) {
            this.uid = uid;
            this.token = token;
            this.lat = lat;
            this.lng = lng;
            this.sinceId = sinceId;
            this.lastTimestamp = lastTimestamp;
            this.lastFeedId = lastFeedId;
            this.tab = tab;
            this.offset = offset;
            this.hotStartPostId = hotStartPostId;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(HomeListRequest request) {
        try {
            post(new HomeListResponse(mIHomeAPI.homeList(HttpUrl.HOME_LIST.getUrl(), request.version, request.uid, request.token,
                    request.lat, request.lng, request.sinceId, request.lastTimestamp, request.lastFeedId, request.tab,
                    request.offset, request.hotStartPostId).execute().body()));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new HomeListResponseError(e.getMessage()));
        }
    }

    public static class HomeListResponse {
        private DataResponse<HomeList> dataResponse;

        public HomeListResponse(DataResponse<HomeList> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<HomeList> getDataResponse() {
            return dataResponse;
        }
    }

    public static class HomeListResponseError {
        private String error;

        public HomeListResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }
}
