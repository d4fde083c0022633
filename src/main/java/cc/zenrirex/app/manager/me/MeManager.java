/*
 * Turns request events into blocking REST calls and posts each result back as an event on the
 * default greenrobot EventBus. getInstance builds one shared instance and creates its IMeAPI
 * implementation from the first caller's RestAdapter. When the instance is registered, EventBus
 * chooses an onEventAsync overload by the posted request's class and runs it on a background
 * thread. Each handler passes an HttpUrl endpoint, the request's fields and its stored version to
 * IMeAPI, then posts either a matching response event or a matching error event. The list handlers
 * pick the endpoint from a type string and echo that type, plus any where value, in the response
 * so subscribers can tell replies apart.
 */
package cc.zenrirex.app.manager.me;

import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.me.vo.UserDivs;
import cc.zenrirex.app.manager.me.vo.UserInfo;
import cc.zenrirex.app.manager.vo.DataResponse;

import de.greenrobot.event.EventBus;

import retrofit.RestAdapter;

public class MeManager {
    /**
     * Synchronized so that concurrent first calls create only one instance and one API proxy; the
     * context is used only on that first call and is ignored afterwards.
     */
    public static synchronized MeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MeManager();
            RestAdapter restAdapter = RestClient.getRestAdapter(context);
            // mIMeAPI is assigned only here, from the first caller's RestAdapter, and is not
            // replaced by later calls.
            sInstance.mIMeAPI = restAdapter.create(IMeAPI.class);
        }
        return sInstance;
    }

    private static MeManager sInstance;

    /**
     * Retrofit-generated IMeAPI shared by every handler; each call on it returns a value directly,
     * so it blocks the handler's background thread until the exchange finishes or throws.
     */
    private IMeAPI mIMeAPI;
    /**
     * Single-profile request that also carries a where value, which the handler copies into
     * OtherUserInfoResponse so the receiver can tell which caller asked.
     */
    public static class OtherUserInfoRequest{
        /**
         * version is read from HttpUrl.VERSION when the request object is built, not when the call
         * is sent; the other request classes do the same.
         */
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String where;
        private String   targetUid;
        private String   targetUserName;

        /**
         * where comes last among the parameters; it is not sent to the server, only echoed back in
         * the reply.
         */
        public OtherUserInfoRequest(String uid,String token,String targetUid,
                                    String targetUserName,String where){
            this.uid = uid;
            this.where = where;
            this.token = token;
            this.targetUid = targetUid;
            this.targetUserName = targetUserName;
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

        public String getWhere(){
            return where;
        };
    }


    /**
     * Success event carrying the server's DataResponse as returned, together with the where value
     * from the request.
     */
    public static class OtherUserInfoResponse{
        private DataResponse<UserInfo> dataResponse;
        private String where;
        public OtherUserInfoResponse(DataResponse<UserInfo> dataResponse,String where){
            this.dataResponse = dataResponse;
            this.where = where;
        }

        public DataResponse<UserInfo> getDataResponse() {
            return dataResponse;
        }

        public String getWhere() {
            return where;
        }
    }

    /**
     * Failure event with no fields: a subscriber learns only that some OtherUserInfoRequest
     * failed, not which request failed or why.
     */
    public static class OtherUserInfoResponseError{
    }

    /**
     * Any Throwable from the call, including network failures and runtime exceptions, is caught
     * and turned into OtherUserInfoResponseError, so no exception reaches EventBus.
     */
    public void onEventAsync(OtherUserInfoRequest request){
        try {
            // Uses the same USER_INFO endpoint and the same arguments as the UserInfoRequest
            // handler; only the events posted afterwards differ.
            DataResponse<UserInfo> dataResponse = mIMeAPI.getUserInfo(
                    HttpUrl.USER_INFO.getUrl(),
                    request.getVersion(),
                    request.getUid(),
                    request.getToken(),
                    request.getTargetUid(),
                    request.getTargetUserName()
            );
            EventBus.getDefault().post(new OtherUserInfoResponse(dataResponse,request.getWhere()));
        }catch(Throwable t){

            EventBus.getDefault().post(new OtherUserInfoResponseError());
        }
	}

    /**
     * Profile request without a where tag; its reply is UserInfoResponse or UserInfoResponseError.
     */
    public static class UserInfoRequest{
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String   targetUid;
        private String   targetUserName;
        public UserInfoRequest(String uid,String token,String targetUid,
                               String targetUserName){
            this.uid = uid;
            this.token = token;
            this.targetUid = targetUid;
            this.targetUserName = targetUserName;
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


    public static class UserInfoResponse{
        private DataResponse<UserInfo> dataResponse;
        public UserInfoResponse(DataResponse<UserInfo> dataResponse){
            this.dataResponse = dataResponse;
        }

        public DataResponse<UserInfo> getDataResponse() {
            return dataResponse;
        }
    }

    public static class UserInfoResponseError{
    }

    /**
     * Makes the same call as the OtherUserInfoRequest handler; a failure posts
     * UserInfoResponseError without printing the stack trace.
     */
    public void onEventAsync(UserInfoRequest request){
        try {
            DataResponse<UserInfo> dataResponse = mIMeAPI.getUserInfo(
                    HttpUrl.USER_INFO.getUrl(),
                    request.getVersion(),
                    request.getUid(),
                    request.getToken(),
                    request.getTargetUid(),
                    request.getTargetUserName()
            );
            EventBus.getDefault().post(new UserInfoResponse(dataResponse));
        }catch(Throwable t){

            EventBus.getDefault().post(new UserInfoResponseError());
        }
    }

    /**
     * Paged list request: currentType selects the endpoint, and offset is passed to the server as
     * a string, unchanged.
     */
    public static class UserInfoListRequest{
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String   targetUid;
        private String   targetUserName;
        private String offset;

        private String currentType;
        public UserInfoListRequest(String currentType,String uid,String token,String targetUid,
                               String targetUserName,String offset){
            this.currentType = currentType ;
            this.uid = uid;
            this.token = token;
            this.targetUid = targetUid;
            this.targetUserName = targetUserName;
            this.offset = offset;
        }

        public String getCurrentType() {
            return currentType;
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


    /**
     * type echoes the request's currentType so a subscriber can tell which list a reply belongs
     * to.
     */
    public static class UserInfoListResponse{
        private DataResponse<UserDivs> dataResponse;
        private String type;
        public UserInfoListResponse(DataResponse<UserDivs> dataResponse,String type){
            this.dataResponse = dataResponse;
            this.type = type;
        }

        public DataResponse<UserDivs> getDataResponse() {
            return dataResponse;
        }

        public String getType() {
            return type;
        }
    }

    public static class UserInfoListResponseError{

    }

    /**
     * Compares currentType against four literal strings with equals, so case must match exactly.
     */
    public void onEventAsync(UserInfoListRequest request){
        try {
            String type = request.getCurrentType();
            // Stays null when no branch matches, for example with type "footprint" or null here,
            // and that null is still posted in a UserInfoListResponse rather than as an error.
            DataResponse<UserDivs> dataResponse = null;
            // The branches differ only in endpoint: post uses INFO_POST, like uses INFO_LIKE,
            // wishes uses INFO_WISH and stopbys uses INFO_STOPBY.
            if("post".equals(type)) {
                dataResponse = mIMeAPI.getInfo(
                        HttpUrl.INFO_POST.getUrl(),
                        request.getVersion(),
                        request.getUid(),
                        request.getToken(),
                        request.getTargetUid(),
                        request.getTargetUserName(),
                        request.getOffset());
            }else  if("like".equals(type)){
                dataResponse = mIMeAPI.getInfo(
                        HttpUrl.INFO_LIKE.getUrl(),
                        request.getVersion(),
                        request.getUid(),
                        request.getToken(),
                        request.getTargetUid(),
                        request.getTargetUserName(),
                        request.getOffset());
            }else  if("wishes".equals(type)){
                dataResponse =mIMeAPI.getInfo(
                        HttpUrl.INFO_WISH.getUrl(),
                        request.getVersion(),
                        request.getUid(),
                        request.getToken(),
                        request.getTargetUid(),
                        request.getTargetUserName(),
                        request.getOffset());
            }else  if("stopbys".equals(type)){
                dataResponse = mIMeAPI.getInfo(
                        HttpUrl.INFO_STOPBY.getUrl(),
                        request.getVersion(),
                        request.getUid(),
                        request.getToken(),
                        request.getTargetUid(),
                        request.getTargetUserName(),
                        request.getOffset()
                );
            }

            EventBus.getDefault().post(new UserInfoListResponse(dataResponse,type));
        }catch(Throwable t){
            // Unlike the single-profile handlers, the list handlers print the stack trace before
            // posting the error event.
            t.printStackTrace();
            EventBus.getDefault().post(new UserInfoListResponseError());
        }
    }





    /**
     * Same fields as UserInfoListRequest plus a where value that is echoed in the reply and never
     * sent to the server.
     */
    public static class OtherUserInfoListRequest{
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;
        private String   targetUid;
        private String   targetUserName;
        private String offset;

        private String currentType;
        private String where;
        public OtherUserInfoListRequest(String currentType,String uid,String token,String targetUid,
                                   String targetUserName,String offset,String where){
            this.currentType = currentType ;
            this.uid = uid;
            this.token = token;
            this.targetUid = targetUid;
            this.targetUserName = targetUserName;
            this.offset = offset;
            this.where = where;
        }

        public String getCurrentType() {
            return currentType;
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

        public String getWhere() {
            return where;
        }
    }

    /**
     * Carries both the list type and the where value so a subscriber can match each page to the
     * caller that asked for it.
     */
    public static class OtherUserInfoListResponse{
        private DataResponse<UserDivs> dataResponse;
        private String type;
        private String where;
        public OtherUserInfoListResponse(DataResponse<UserDivs> dataResponse,String type,String where){
            this.dataResponse = dataResponse;
            this.type = type;
            this.where = where;
        }

        public DataResponse<UserDivs> getDataResponse() {
            return dataResponse;
        }

        public String getType() {
            return type;
        }


        public String getWhere() {
            return where;
        }
    }

    /**
     * Like the other error events it has no fields, so it says neither the type nor the where
     * value of the failed request.
     */
    public static class OtherUserInfoListResponseError{

    }

    /**
     * Same dispatch as the UserInfoListRequest handler with a fifth type, footprint, mapped to
     * INFO_FOOTPRINT; an unmatched or null type again makes no call and posts a response with null
     * data.
     */
    public void onEventAsync(OtherUserInfoListRequest request){
        try {
            String type = request.getCurrentType();
            DataResponse<UserDivs> dataResponse = null;
            if("post".equals(type)) {
                dataResponse = mIMeAPI.getInfo(
                        HttpUrl.INFO_POST.getUrl(),
                        request.getVersion(),
                        request.getUid(),
                        request.getToken(),
                        request.getTargetUid(),
                        request.getTargetUserName(),
                        request.getOffset());
            }else  if("like".equals(type)){
                dataResponse = mIMeAPI.getInfo(
                        HttpUrl.INFO_LIKE.getUrl(),
                        request.getVersion(),
                        request.getUid(),
                        request.getToken(),
                        request.getTargetUid(),
                        request.getTargetUserName(),
                        request.getOffset());
            }else  if("wishes".equals(type)){
                dataResponse =mIMeAPI.getInfo(
                        HttpUrl.INFO_WISH.getUrl(),
                        request.getVersion(),
                        request.getUid(),
                        request.getToken(),
                        request.getTargetUid(),
                        request.getTargetUserName(),
                        request.getOffset());
            }else  if("stopbys".equals(type)){
                dataResponse = mIMeAPI.getInfo(
                        HttpUrl.INFO_STOPBY.getUrl(),
                        request.getVersion(),
                        request.getUid(),
                        request.getToken(),
                        request.getTargetUid(),
                        request.getTargetUserName(),
                        request.getOffset()
                        );
            }else  if("footprint".equals(type)){
                dataResponse = mIMeAPI.getInfo(
                        HttpUrl.INFO_FOOTPRINT.getUrl(),
                        request.getVersion(),
                        request.getUid(),
                        request.getToken(),
                        request.getTargetUid(),
                        request.getTargetUserName(),
                        request.getOffset()
                );
            }
            // Copies the type and where from the request, not from the server reply, so they come
            // back exactly as they were sent in.
            EventBus.getDefault().post(new OtherUserInfoListResponse(dataResponse,type,request.getWhere()));
        }catch(Throwable t){
            t.printStackTrace();
            EventBus.getDefault().post(new OtherUserInfoListResponseError());
        }
    }
    
}
