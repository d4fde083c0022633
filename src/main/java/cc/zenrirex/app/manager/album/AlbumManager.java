/*
 * Runs the app's album features as request and response events. A caller posts a request object.
 * The matching @Subscribe handler of the singleton runs it on an EventBus background thread and
 * posts back a response or an error object. Every handler except the like handler calls the
 * Retrofit IAlbumAPI built in getInstance synchronously with execute(), wraps body() in a response
 * event and sends it through post() on both EventBus versions. Any Throwable is printed and
 * becomes a field-less error event. Per the EventBus library, handlers run only while the instance
 * is registered with the bus.
 */
package cc.zenrirex.app.manager.album;

import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.album.vo.AddAlbum;
import cc.zenrirex.app.manager.album.vo.AlbumAddCommentData;
import cc.zenrirex.app.manager.album.vo.AlbumAddLikeData;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.AlbumCommentData;
import cc.zenrirex.app.manager.album.vo.AlbumDeleteCommentData;
import cc.zenrirex.app.manager.album.vo.AlbumDetailBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeData;
import cc.zenrirex.app.manager.album.vo.AlbumList;
import cc.zenrirex.app.manager.album.vo.HotAlbumList;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

public class AlbumManager {
    /**
     * Created lazily on the first getInstance call and never cleared. Every handler below reads
     * its API proxy from this one object.
     */
    private static AlbumManager sInstance = null;

    /**
     * singleton instance
     **/
    public static synchronized AlbumManager getInstance(Context context) {
        // Because the method is synchronized on the class, this check-and-create is atomic. Two
        // threads calling at once cannot build two instances or two Retrofit proxies.
        if (sInstance == null) {
            sInstance = new AlbumManager();
            // Only the first caller's Context ever reaches RestClient.getAdapter. Contexts passed
            // on later calls are ignored because the instance already exists.
            Retrofit retrofit = RestClient.getAdapter(context);
            // Retrofit generates the IAlbumAPI implementation here. sInstance is already non-null
            // at this point, but other callers are held off by the lock until the proxy is set.
            sInstance.mIAlbumAPI = retrofit.create(IAlbumAPI.class);
        }
        return sInstance;
    }

    /**
     * Set once in getInstance and only read afterwards. Each request handler reads it from an
     * EventBus background thread.
     */
    private IAlbumAPI mIAlbumAPI;

    /** Posts an answer on EventBus 3 and on EventBus 2: the older me page subscribes on the older bus. */
    static void post(Object event) {
        // The same object, not a copy, goes to both buses. A subscriber registered on both buses
        // therefore receives it twice.
        EventBus.getDefault().post(event);
        // Fully qualified because the EventBus 2 class has the same simple name as the imported
        // EventBus 3 class.
        de.greenrobot.event.EventBus.getDefault().post(event);
    }


    //-------------add albums--------------------

    public static class AddAlbumRequest {
        /**
         * Read once, when the request object is constructed. Every request type below stamps
         * itself the same way and sends this value as the version argument.
         */
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String user_id;
        private String description;
        private String title;
        /**
         * An array here, whereas UpdateAlbumRequest sends contents as a single String. How the
         * array is encoded is decided by IAlbumAPI.addAlbum.
         */
        private String[] contents;
        private String home_img_id;
        private String token;

        /**
         * Stores the references as given, including the contents array. If the caller changes that
         * array after posting, the handler may send the changed values.
         */
        public AddAlbumRequest(String user_id, String description, String title, String[] contents, String home_img_id, String token) {
            this.user_id = user_id;
            this.description = description;
            this.title = title;
            this.contents = contents;
            this.home_img_id = home_img_id;
            this.token = token;
        }

        public String getVersion() {
            return version;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String[] getContents() {
            return contents;
        }

        public String getHome_img_id() {
            return home_img_id;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * ASYNC mode runs this handler on EventBus's background pool rather than on the posting
     * thread. That is what lets the blocking execute() call below run without stalling the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(AddAlbumRequest request) {
        try {
            // execute() blocks until the server answers. Per Retrofit, body() is the parsed
            // DataResponse only for a 2xx status and null otherwise, so AddAlbumResponse can carry
            // null without any exception being raised.
            DataResponse<AddAlbum> dataResponse = mIAlbumAPI.addAlbum(HttpUrl.USER_ADD_ALBUM.getUrl(),
                    request.getVersion(),
                    request.getUser_id(),
                    request.getDescription(),
                    request.getTitle(),
                    request.getContents(),
                    request.getHome_img_id(),
                    request.getToken()).execute().body();
            // Posted from the background thread. Subscribers pick their own thread mode if they
            // need to update views.
            post(new AddAlbumResponse(dataResponse));
        } catch (Throwable e) {
            // Network IO failures, conversion errors and any RuntimeException all end here. The
            // cause is not passed on, because the error event has no fields.
            e.printStackTrace();
            post(new AddAlbumResponseError());
        }
    }

    /**
     * Wraps the body exactly as returned, which may be null when the HTTP status was not 2xx.
     */
    public static class AddAlbumResponse {
        private DataResponse<AddAlbum> dataResponse;

        public AddAlbumResponse(DataResponse<AddAlbum> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<AddAlbum> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * An empty marker type: subscribers react to its class alone.
     */
    public static class AddAlbumResponseError {

    }

    //-------------add albums--------------------

    //-------------list albums--------------------

    public static class ListAlbumRequest {
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String user_id;
        private String albumId;
        private String token;
        private String targetUid;
        /**
         * Not sent to the server. It is copied into ListAlbumResponse so the subscriber can tell
         * which screen asked for the list.
         */
        private String where;

        /**
         * The argument order differs from the field order: targetUid comes second and albumId
         * fourth. Because every argument is a String, swapped positions still compile.
         */
        public ListAlbumRequest(String user_id, String targetUid, String token, String albumId, String where) {
            this.user_id = user_id;
            this.albumId = albumId;
            this.token = token;
            this.targetUid = targetUid;
            this.where = where;
        }

        public String getVersion() {
            return version;
        }

        public String getUser_id() {
            return user_id;
        }


        public String getToken() {
            return token;
        }

        public String getTargetUid() {
            return targetUid;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getWhere() {
            return where;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ListAlbumRequest request) {
        try {
            // Arguments go out as user_id, targetUid, albumId, token. This is a different order
            // from the constructor, so keep both sides in mind when editing either one.
            DataResponse<AlbumList> dataResponse = mIAlbumAPI.listAlbum(HttpUrl.USER_LIST_ALBUM.getUrl(),
                    request.getVersion(),
                    request.getUser_id(),
                    request.getTargetUid(),
                    request.getAlbumId(),
                    request.getToken()
            ).execute().body();
            // where travels from request to response untouched, so a null where arrives as null.
            post(new ListAlbumResponse(dataResponse, request.getWhere()));
        } catch (Throwable e) {
            e.printStackTrace();
            // Unlike ListAlbumResponse, this error carries no where. Every screen listening for it
            // reacts to any list failure, whichever screen made the request.
            post(new ListAlbumResponseError());
        }

    }

    public static class ListAlbumResponse {
        private DataResponse<AlbumList> dataResponse;
        private String where;

        public ListAlbumResponse(DataResponse<AlbumList> dataResponse, String where) {
            this.dataResponse = dataResponse;
            this.where = where;
        }

        public DataResponse<AlbumList> getDataResponse() {
            return dataResponse;
        }

        public String getWhere() {
            return where;
        }
    }

    public static class ListAlbumResponseError {

    }

    //-------------list albums--------------------

    //-------------update albums--------------------

    public static class UpdateAlbumRequest {
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String user_id;
        private String album_id;
        private String description;
        private String title;
        /**
         * A single String here, while AddAlbumRequest sends a String[]. Its format is set by
         * IAlbumAPI.updateAlbum.
         */
        private String contents;
        private String home_img_id;
        private String token;

        public String getVersion() {
            return version;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getContents() {
            return contents;
        }

        public String getHome_img_id() {
            return home_img_id;
        }

        public String getToken() {
            return token;
        }

        /**
         * Parameters follow the same order as updateAlbum's arguments after version, so positions
         * line up one to one.
         */
        public UpdateAlbumRequest(String user_id, String album_id, String description, String title, String contents, String home_img_id, String token) {
            this.user_id = user_id;
            this.album_id = album_id;
            this.description = description;
            this.title = title;
            this.contents = contents;
            this.home_img_id = home_img_id;
            this.token = token;
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(UpdateAlbumRequest request) {
        try {
            // The update reply reuses the AddAlbum payload type, so subscribers read it the same
            // way as an add reply.
            DataResponse<AddAlbum> dataResponse = mIAlbumAPI.updateAlbum(HttpUrl.USER_UPDATE_ALBUM.getUrl(),
                    request.getVersion(),
                    request.getUser_id(),
                    request.getAlbum_id(),
                    request.getDescription(),
                    request.getTitle(),
                    request.getContents(),
                    request.getHome_img_id(),
                    request.getToken()).execute().body();
            // As with add, the wrapped body is null when the HTTP status was not 2xx.
            post(new UpdateAlbumResponse(dataResponse));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new UpdateAlbumResponseError());
        }
    }

    public static class UpdateAlbumResponse {
        private DataResponse<AddAlbum> dataResponse;

        public UpdateAlbumResponse(DataResponse<AddAlbum> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<AddAlbum> getDataResponse() {
            return dataResponse;
        }
    }

    public static class UpdateAlbumResponseError {

    }

    //-------------update albums--------------------

    //-------------del albums--------------------

    public static class DelAlbumRequest {
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String user_id;
        private String album_id;
        private String token;

        public String getVersion() {
            return version;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public String getToken() {
            return token;
        }

        public DelAlbumRequest(String user_id, String album_id, String token) {
            this.user_id = user_id;
            this.album_id = album_id;
            this.token = token;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(DelAlbumRequest request) {
        try {
            // The delete endpoint answers with a bare Check rather than a DataResponse wrapper.
            // Like the others, it is null when the status is not 2xx.
            Check check = mIAlbumAPI.delAlbum(HttpUrl.USER_DEL_ALBUM.getUrl(),
                    request.getVersion(),
                    request.getUser_id(),
                    request.getAlbum_id(),
                    request.getToken()).execute().body();
            post(new DelAlbumResponse(check));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new DelAlbumResponseError());
        }
    }

    /**
     * The only response type with a setter. All subscribers receive the same posted instance, so a
     * replacement made by one subscriber is seen by any that run after it.
     */
    public static class DelAlbumResponse {
        private Check check;

        public DelAlbumResponse(Check addAlbum) {
            this.check = addAlbum;
        }

        public Check getCheck() {
            return check;
        }

        public void setCheck(Check check) {
            this.check = check;
        }
    }

    public static class DelAlbumResponseError {

    }

    //-------------del albums--------------------

    //-------------album change--------------------

    public static void albumChangeNotify(AlbumBean albumBean, String where) {
        // Posts only on EventBus 3. The handler below relays it to both buses as
        // AlbumChangeResponse, which is how EventBus 2 subscribers hear of the change. Because it
        // only posts, this can be called from any thread.
        EventBus.getDefault().post(new AlbumChangeRequest(albumBean, where));
    }


    /**
     * ASYNC means the relay runs on a background thread even when the change was announced from
     * the UI thread. The relayed response is therefore never delivered on the announcer's call
     * stack.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AlbumChangeRequest request) {
        // A change with a null AlbumBean is dropped without any response or error event. where is
        // passed on as given, even if it is null.
        if (request.getAlbumBean() != null) {
            post(new AlbumChangeResponse(request.getAlbumBean(), request.getWhere()));
        }
    }

    /**
     * Request and response hold the same two fields but are separate classes. That keeps the relay
     * handler from receiving its own output and re-posting it in a loop.
     */
    public static class AlbumChangeRequest {
        private String where;
        private AlbumBean albumBean;

        public AlbumChangeRequest(AlbumBean albumBean, String where) {
            this.where = where;
            this.albumBean = albumBean;
        }

        public AlbumBean getAlbumBean() {
            return albumBean;
        }

        public String getWhere() {
            return where;
        }
    }

    public static class AlbumChangeResponse {
        private String where;
        private AlbumBean albumBean;

        public AlbumChangeResponse(AlbumBean albumBean, String where) {
            this.where = where;
            this.albumBean = albumBean;
        }

        public AlbumBean getAlbumBean() {
            return albumBean;
        }

        public String getWhere() {
            return where;
        }
    }

    //-------------album change--------------------
    //-----------get album Detail----------------------

    public static class AlbumDetailRequest {
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String album_id;
        private String token;
        /**
         * Not sent to the server. It is echoed in AlbumDetailResponse so the subscriber knows
         * which view asked.
         */
        private String type;


        public AlbumDetailRequest(String album_id, String token, String type) {
            this.album_id = album_id;
            this.token = token;
            this.type = type;
        }

        public String getVersion() {
            return version;
        }


        public String getAlbum_id() {
            return album_id;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(AlbumDetailRequest request) {
        try {
            // Besides the request's fields, the current user's uid is read from UserHelper when
            // the handler runs, not when the request was built. String concatenation turns
            // whatever getUid returns into text; a null reference would become the text null.
            DataResponse<AlbumDetailBean> dataResponse = mIAlbumAPI.getAlbumDtail(HttpUrl.USER_ALBUM_DETAIL.getUrl(),
                    request.getVersion(),
                    request.getAlbum_id(),
                    request.getToken(),
                    "" + UserHelper.getInstance().getUid()).execute().body();
            // type is echoed unchanged; the error event below carries no type.
            post(new AlbumDetailResponse(dataResponse, request.getType()));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new AlbumDetailResponseError());
        }
    }

    public static class AlbumDetailResponse {
        private DataResponse<AlbumDetailBean> response;
        private String type;

        public AlbumDetailResponse(DataResponse<AlbumDetailBean> response, String type) {
            this.response = response;
            this.type = type;
        }

        public DataResponse<AlbumDetailBean> getResponse() {
            return response;
        }

        public String getType() {
            return type;
        }
    }

    public static class AlbumDetailResponseError {

    }

    //-----------get album Detail----------------------

    //---------get hot albumlist--------------------------

    public static class HotAlbumRequest {
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String startId;
        private String user_id;
        private String token;
        private String offset;


        /**
         * Parameters are stored in the same order in which hotAlbumList receives them after
         * version.
         */
        public HotAlbumRequest(String startId, String user_id, String token, String offset) {
            this.startId = startId;
            this.user_id = user_id;
            this.token = token;
            this.offset = offset;
        }

        public String getVersion() {
            return version;
        }


        public String getStartId() {
            return startId;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public String getOffset() {
            return offset;
        }

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(HotAlbumRequest request) {
        try {
            // The final argument is a fixed literal sent on every call. It is not a request field,
            // so callers cannot change it.
            DataResponse<HotAlbumList> dataResponse = mIAlbumAPI.hotAlbumList(HttpUrl.USER_HOT_ALBUM.getUrl(),
                    request.getVersion(),
                    request.getStartId(),
                    request.getUser_id(),
                    request.getToken(),
                    request.getOffset(),
                    "iOS").execute().body();
            post(new HotAlbumResponse(dataResponse));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new HotAlbumResponseError());
        }
    }

    public static class HotAlbumResponse {
        private DataResponse<HotAlbumList> response;

        public HotAlbumResponse(DataResponse<HotAlbumList> response) {
            this.response = response;
        }

        public DataResponse<HotAlbumList> getResponse() {
            return response;
        }
    }

    public static class HotAlbumResponseError {

    }

    //---------get hot albumlist--------------------------
//---------------------------get user albums Like------------------------------------

    public static class UserAlbumLikeRequest {
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String album_id;
        private String token;
        private String uid;
        private String offset;


        /**
         * Parameter order matches getAlbumLikeList after version: album_id, token, uid, offset.
         */
        public UserAlbumLikeRequest(String album_id, String token, String uid, String offset) {
            this.album_id = album_id;
            this.token = token;
            this.uid = uid;
            this.offset = offset;
        }

        public String getVersion() {
            return version;
        }


        public String getAlbum_id() {
            return album_id;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getOffset() {
            return offset;
        }

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(UserAlbumLikeRequest request) {
        try {
            // Uses the GET_USER_ALBUMS_LIKE URL. The detail variant below sends the same first
            // fields to a different URL and lacks offset.
            DataResponse<AlbumLikeData> dataResponse = mIAlbumAPI.getAlbumLikeList(HttpUrl.GET_USER_ALBUMS_LIKE.getUrl(),
                    request.getVersion(),
                    request.getAlbum_id(),
                    request.getToken(),
                    request.getUid(),
                    request.getOffset()).execute().body();
            post(new UserAlbumLikeResponse(dataResponse));
        } catch (Throwable e) {
            e.printStackTrace();
            // The error class is UserAlbumLikeRequestResponseError, not
            // UserAlbumLikeResponseError, so subscribers must listen for that exact class.
            post(new UserAlbumLikeRequestResponseError());
        }
    }

    public static class UserAlbumLikeResponse {
        private DataResponse<AlbumLikeData> response;

        public UserAlbumLikeResponse(DataResponse<AlbumLikeData> response) {
            this.response = response;
        }

        public DataResponse<AlbumLikeData> getResponse() {
            return response;
        }
    }

    public static class UserAlbumLikeRequestResponseError {

    }

    //-----------------------get user albums Like---------------------------------

    //---------------------------get user albums  detail Like------------------------------------

    public static class UserAlbumNewDetailLikeRequest {
        /**
         * The same fields as UserAlbumLikeRequest minus offset. The response classes are distinct,
         * so a subscriber to one never receives the other even though both wrap AlbumLikeData.
         */
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String album_id;
        private String token;
        private String uid;


        public UserAlbumNewDetailLikeRequest(String album_id, String token, String uid) {
            this.album_id = album_id;
            this.token = token;
            this.uid = uid;
        }

        public String getVersion() {
            return version;
        }


        public String getAlbum_id() {
            return album_id;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }


    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(UserAlbumNewDetailLikeRequest request) {
        try {
            DataResponse<AlbumLikeData> dataResponse = mIAlbumAPI.getAlbumNewDetailLikeList(HttpUrl.GET_USER_ALBUMS_NEW_DETAIL_LIKE.getUrl(),
                    request.getVersion(),
                    request.getAlbum_id(),
                    request.getToken(),
                    request.getUid()).execute().body();
            // Posts its own response class, whose payload is the same AlbumLikeData type as in
            // UserAlbumLikeResponse.
            post(new UserAlbumNewDetailLikeResponse(dataResponse));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new UserAlbumNewDetailLikeResponseError());
        }
    }

    public static class UserAlbumNewDetailLikeResponse {
        private DataResponse<AlbumLikeData> response;

        public UserAlbumNewDetailLikeResponse(DataResponse<AlbumLikeData> response) {
            this.response = response;
        }

        public DataResponse<AlbumLikeData> getResponse() {
            return response;
        }
    }

    public static class UserAlbumNewDetailLikeResponseError {

    }

    //-----------------------get user albums detail Like---------------------------------


//---------------------------get user albums Comment------------------------------------

    public static class UserAlbumCommentRequest {
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String album_id;
        private String token;
        private String uid;
        private String offset;

        public UserAlbumCommentRequest(String album_id, String token, String uid, String offset) {
            this.album_id = album_id;
            this.token = token;
            this.uid = uid;
            this.offset = offset;
        }

        public String getVersion() {
            return version;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getOffset() {
            return offset;
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(UserAlbumCommentRequest request) {
        try {
            DataResponse<AlbumCommentData> dataResponse = mIAlbumAPI.getAlbumCommentList(HttpUrl.GET_USER_ALBUMS_COMMENT.getUrl(),
                    request.getVersion(),
                    request.getAlbum_id(),
                    request.getToken(),
                    request.getUid(),
                    request.getOffset()).execute().body();
            // album_id is echoed as AlbumBeanId so a subscriber showing several albums can apply
            // the comments to the right one. The error event carries no id.
            post(new UserAlbumCommentResponse(dataResponse, request.getAlbum_id()));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new UserAlbumCommentResponseError());
        }
    }

    public static class UserAlbumCommentResponse {
        private DataResponse<AlbumCommentData> response;
        private String AlbumBeanId;

        public UserAlbumCommentResponse(DataResponse<AlbumCommentData> response, String albumBeanId) {
            this.response = response;
            AlbumBeanId = albumBeanId;
        }

        public String getAlbumBeanId() {
            return AlbumBeanId;
        }

        public DataResponse<AlbumCommentData> getResponse() {
            return response;
        }
    }

    public static class UserAlbumCommentResponseError {

    }

    //-----------------------get user albums Comment---------------------------------

    public static class UserAlbumAddLikeRequest {
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String album_id;
        private String token;
        private String uid;
        /**
         * Must be exactly the string "1" to like. Any other non-null value, for example "0" or
         * "true", takes the unLike branch.
         */
        private String isLike;
        private String albumUid;


        /**
         * The constructor takes albumUid before isLike, although the fields are declared the other
         * way round. Since both are Strings, swapping them still compiles.
         */
        public UserAlbumAddLikeRequest(String album_id, String token, String uid, String albumUid, String isLike) {
            this.album_id = album_id;
            this.token = token;
            this.uid = uid;
            this.isLike = isLike;
            this.albumUid = albumUid;
        }

        public String getVersion() {
            return version;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getAlbumUid() {
            return albumUid;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(UserAlbumAddLikeRequest request) {
        // Calls HttpClient instead of mIAlbumAPI and does not block: subscribe registers
        // callbacks, so this handler can return before the server answers. A null isLike throws
        // NullPointerException on equals, which the catch below turns into the error event.
        try {
            // a successful like/unlike is not reported back, only a failure
            if (request.getIsLike().equals("1")) {
                // The second argument is the same fixed literal in both branches. The album id and
                // the request's uid are passed as given.
                HttpClient.getInstance().like(request.getAlbum_id(), "2", request.getUid()).subscribe(new ActionRespone<String>() {
                    @Override
                    public void onError(Errors errors) {
                        // The Errors value is dropped, so subscribers only learn that the call
                        // failed.
                        post(new UserAlbumAddLikeResponseError());
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
            } else {
                // Taken for every isLike value other than "1", with the same arguments as the like
                // call.
                HttpClient.getInstance().unLike(request.getAlbum_id(), "2", request.getUid()).subscribe(new ActionRespone<String>() {
                    @Override
                    public void onError(Errors errors) {
                        post(new UserAlbumAddLikeResponseError());
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
            }
        } catch (Throwable e) {
            // Reached only for failures thrown while building or subscribing, such as a null
            // isLike. Failures reported later by HttpClient arrive through onError instead.
            e.printStackTrace();
            post(new UserAlbumAddLikeResponseError());
        }
    }

    public static class UserAlbumAddLikeResponse {
        private DataResponse<AlbumAddLikeData> response;

        public UserAlbumAddLikeResponse(DataResponse<AlbumAddLikeData> response) {
            this.response = response;
        }

        public DataResponse<AlbumAddLikeData> getResponse() {
            return response;
        }
    }

    /**
     * The only event type the like handler posts, from either onError or the catch block.
     */
    public static class UserAlbumAddLikeResponseError {

    }


    public static class UserAlbumAddCommentRequest {
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String album_id;
        private String token;
        private String uid;
        private String commentText;
        private String repliedUid;


        /**
         * Parameter order matches getAlbumAddComment after version: album_id, token, uid,
         * commentText, repliedUid.
         */
        public UserAlbumAddCommentRequest(String album_id, String token, String uid, String commentText, String repliedUid) {
            this.album_id = album_id;
            this.token = token;
            this.uid = uid;
            this.commentText = commentText;
            this.repliedUid = repliedUid;
        }

        public String getVersion() {
            return version;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getCommentText() {
            return commentText;
        }

        public String getRepliedUid() {
            return repliedUid;
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(UserAlbumAddCommentRequest request) {
        try {
            DataResponse<AlbumAddCommentData> dataResponse = mIAlbumAPI.getAlbumAddComment(HttpUrl.USER_ALBUMS_ADD_COMMENT.getUrl(),
                    request.getVersion(),
                    request.getAlbum_id(),
                    request.getToken(),
                    request.getUid(),
                    request.getCommentText(),
                    request.getRepliedUid()).execute().body();
            // As elsewhere, the wrapped body is null when the HTTP status was not 2xx.
            post(new UserAlbumAddCommentResponse(dataResponse));
        } catch (Throwable e) {
            e.printStackTrace();
            post(new UserAlbumAddCommentResponseError());
        }
    }

    /**
     * Carries only the server reply, with no album id, so subscribers must already know which
     * album the comment was added to.
     */
    public static class UserAlbumAddCommentResponse {
        private DataResponse<AlbumAddCommentData> response;

        public UserAlbumAddCommentResponse(DataResponse<AlbumAddCommentData> response) {
            this.response = response;
        }

        public DataResponse<AlbumAddCommentData> getResponse() {
            return response;
        }
    }

    public static class UserAlbumAddCommentResponseError {

    }


    /**
     * Identifies the comment by commentId alone. No album id travels with the request or its
     * response.
     */
    public static class UserAlbumDeleteCommentRequest {
        private String version = HttpUrl.VERSION.getUrl(); // 版本号
        private String token;
        private String uid;
        private String commentId;

        public UserAlbumDeleteCommentRequest(String token, String uid, String commentId) {
            this.token = token;
            this.uid = uid;
            this.commentId = commentId;
        }

        public String getVersion() {
            return version;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getCommentId() {
            return commentId;
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(UserAlbumDeleteCommentRequest request) {
        try {
            // Arguments go out as token, uid, commentId, the same order the constructor takes
            // them.
            DataResponse<AlbumDeleteCommentData> dataResponse = mIAlbumAPI.getAlbumDeleteComment(HttpUrl.USER_ALBUMS_DELETE_COMMENT.getUrl(),
                    request.getVersion(),
                    request.getToken(),
                    request.getUid(),
                    request.getCommentId()).execute().body();
            post(new UserAlbumDeleteCommentResponse(dataResponse));
        } catch (Throwable e) {
            e.printStackTrace();
            // Like every error event here, it carries no detail about which comment failed to
            // delete.
            post(new UserAlbumDeleteCommentResponseError());
        }
    }

    /**
     * Wraps the possibly null body of the delete call.
     */
    public static class UserAlbumDeleteCommentResponse {
        private DataResponse<AlbumDeleteCommentData> response;

        public UserAlbumDeleteCommentResponse(DataResponse<AlbumDeleteCommentData> response) {
            this.response = response;
        }

        public DataResponse<AlbumDeleteCommentData> getResponse() {
            return response;
        }
    }

    /**
     * An empty marker type; its class alone signals the failed delete.
     */
    public static class UserAlbumDeleteCommentResponseError {

    }
}
