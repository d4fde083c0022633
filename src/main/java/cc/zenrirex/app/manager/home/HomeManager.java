package cc.zenrirex.app.manager.home;

import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.home.vo.CdnToken;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.manager.vo.DataResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home requests over the event bus: a posted request runs on a background thread and its answer
 * (or an error event) is posted back, tagged with the caller's "from"/"where" string.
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
            EventBus.getDefault().post(new GetCdnTokenResponse(dataResponse, request.from));
        } catch (Throwable e) {
            e.printStackTrace();
            EventBus.getDefault().post(new GetCdnTokenResponseError(request.from));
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
            EventBus.getDefault().post(new HomeFollowResponse(userFollow, request.whereLike));
        } catch (Throwable e) {
            e.printStackTrace();
            EventBus.getDefault().post(new HomeFollowResponseError(e.getMessage()));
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
}
