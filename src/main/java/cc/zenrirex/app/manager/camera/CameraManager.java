package cc.zenrirex.app.manager.camera;

import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.camera.vo.MovieTypes;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.manager.camera.vo.Sticks;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.user.SearchCards;

import de.greenrobot.event.EventBus;

/**
 * The camera's requests on the event bus: each Request class is handled by an onEventAsync
 * overload, which posts the matching Response. A taken photo (ActivityCameraRequest) is handed on
 * as an ActivityCameraResponse to the screen that asked for it.
 */
public class CameraManager {
    private static CameraManager sInstance;
    private ICameraAPI mICameraAPI;

    public static synchronized CameraManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CameraManager();
            sInstance.mICameraAPI = RestClient.getAdapter(context).create(ICameraAPI.class);
        }
        return sInstance;
    }

    public void onEventAsync(WaterMarkRequest request) {
        try {
            DataResponse<SearchCards> dataResponse = mICameraAPI.getWaterMarks(HttpUrl.WATERMARKS.getUrl(), HttpUrl.VERSION.getUrl(),
                    request.uid, request.token, request.lat, request.lng, request.offset).execute().body();
            EventBus.getDefault().post(new WaterMarkResponse(dataResponse, request.where));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onEventAsync(MovieRequest request) {
        try {
            DataResponse<Movies> dataResponse = mICameraAPI.getMovies(HttpUrl.MOVIE.getUrl(), HttpUrl.VERSION.getUrl(),
                    request.uid, request.token, request.offset).execute().body();
            EventBus.getDefault().post(new MovieResponse(dataResponse, request.where));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onEventAsync(StickersRequest request) {
        try {
            DataResponse<Sticks> dataResponse = mICameraAPI.getStickers(HttpUrl.STICKER.getUrl(), HttpUrl.VERSION.getUrl(),
                    request.uid, request.token).execute().body();
            EventBus.getDefault().post(new StickersResponse(dataResponse));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Collects (isCollection "1") or uncollects ("0") a subtitle; the reply is not posted. */
    public void onEventAsync(MovieCollectRequest request) {
        try {
            mICameraAPI.collect(HttpUrl.MOVIE_COLLECT.getUrl(), HttpUrl.VERSION.getUrl(),
                    request.uid, request.token, request.isCollection, request.subtitleId).execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onEventAsync(MovieMyCollectionRequest request) {
        try {
            DataResponse<Movies> dataResponse = mICameraAPI.getMyCollection(HttpUrl.MOVIE_USER_COLLECT.getUrl(), HttpUrl.VERSION.getUrl(),
                    request.uid, request.token, request.offset).execute().body();
            EventBus.getDefault().post(new MovieMyCollectionResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new MovieMyCollectionResponseError());
        }
    }

    public void onEventAsync(MovieTypeRequest request) {
        try {
            DataResponse<MovieTypes> dataResponse = mICameraAPI.getMovieTypes(HttpUrl.MOVIE_TYPE.getUrl(), HttpUrl.VERSION.getUrl(),
                    request.uid, request.token).execute().body();
            EventBus.getDefault().post(new MovieTypeResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new MovieTypeResponseError());
        }
    }

    public static class MovieMyCollectionRequest {
        final String uid, token, offset;

        public MovieMyCollectionRequest(String uid, String token, String offset) {
            this.uid = uid;
            this.token = token;
            this.offset = offset;
        }
    }

    public static class MovieMyCollectionResponse {
        private final DataResponse<Movies> dataResponse;

        public MovieMyCollectionResponse(DataResponse<Movies> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<Movies> getDataResponse() {
            return dataResponse;
        }
    }

    public static class MovieMyCollectionResponseError {
    }

    public static class MovieTypeRequest {
        final String uid, token;

        public MovieTypeRequest(String uid, String token) {
            this.uid = uid;
            this.token = token;
        }
    }

    public static class MovieTypeResponse {
        private final DataResponse<MovieTypes> dataResponse;

        public MovieTypeResponse(DataResponse<MovieTypes> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<MovieTypes> getDataResponse() {
            return dataResponse;
        }
    }

    public static class MovieTypeResponseError {
    }

    public void onEvent(ActivityCameraRequest request) {
        EventBus.getDefault().post(new ActivityCameraResponse(request.path, request.strTag));
    }

    public static class WaterMarkRequest {
        final String uid, token, lat, lng, offset, where;

        public WaterMarkRequest(String uid, String token, String lat, String lng, String offset, String where) {
            this.uid = uid;
            this.token = token;
            this.lat = lat;
            this.lng = lng;
            this.offset = offset;
            this.where = where;
        }
    }

    public static class WaterMarkResponse {
        private final DataResponse<SearchCards> dataResponse;
        private final String where;

        public WaterMarkResponse(DataResponse<SearchCards> dataResponse, String where) {
            this.dataResponse = dataResponse;
            this.where = where;
        }

        public DataResponse<SearchCards> getDataResponse() {
            return dataResponse;
        }

        /** The simple name of the screen that asked. */
        public String getWhere() {
            return where;
        }
    }

    public static class MovieRequest {
        final String uid, token, offset, where;

        public MovieRequest(String uid, String token, String offset, String where) {
            this.uid = uid;
            this.token = token;
            this.offset = offset;
            this.where = where;
        }
    }

    public static class MovieCollectRequest {
        final String uid, token, isCollection, subtitleId;

        public MovieCollectRequest(String uid, String token, String isCollection, String subtitleId) {
            this.uid = uid;
            this.token = token;
            this.isCollection = isCollection;
            this.subtitleId = subtitleId;
        }
    }

    public static class MovieResponse {
        private final DataResponse<Movies> dataResponse;
        private final String where;

        public MovieResponse(DataResponse<Movies> dataResponse, String where) {
            this.dataResponse = dataResponse;
            this.where = where;
        }

        public DataResponse<Movies> getDataResponse() {
            return dataResponse;
        }

        public String getWhere() {
            return where;
        }
    }

    public static class StickersRequest {
        final String uid, token;

        public StickersRequest(String uid, String token) {
            this.uid = uid;
            this.token = token;
        }
    }

    public static class StickersResponse {
        private final DataResponse<Sticks> dataResponse;

        public StickersResponse(DataResponse<Sticks> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<Sticks> getDataResponse() {
            return dataResponse;
        }
    }

    /** A photo taken for an activity: its file and the tag of the mode that took it. */
    public static class ActivityCameraRequest {
        final String path, strTag;

        public ActivityCameraRequest(String path, String strTag) {
            this.path = path;
            this.strTag = strTag;
        }
    }

    public static class ActivityCameraResponse {
        private final String path, strTag;

        public ActivityCameraResponse(String path, String strTag) {
            this.path = path;
            this.strTag = strTag;
        }

        public String getPath() {
            return path;
        }

        public String getStrTag() {
            return strTag;
        }
    }

    /** A translation result: the raw JSON text the translate service answered. */
    public static class GoogleTranslateApiResponse {
        private final String string;

        public GoogleTranslateApiResponse(String string) {
            this.string = string;
        }

        public String getString() {
            return string;
        }
    }
}
