/*
 * Fetches four kinds of message lists (chats, comments, likes and notices) from a REST API and
 * reports each outcome over the default EventBus. A lazily created singleton holds one Retrofit
 * proxy for IMsgAPI. When this instance is registered with the bus, EventBus hands each posted
 * request object to the matching onEventAsync handler on a background thread. That handler makes a
 * blocking call with the request's version, uid, token and paging value. It then posts the
 * matching Response wrapper on success or the matching ResponseError wrapper on failure, so
 * subscribers listen for those nested types.
 */
package cc.zenrirex.app.manager.message;

import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.message.vo.ChatsData;
import cc.zenrirex.app.manager.message.vo.CommentsData;
import cc.zenrirex.app.manager.message.vo.LikesData;
import cc.zenrirex.app.manager.message.vo.NoticesData;
import cc.zenrirex.app.manager.vo.DataResponse;

import de.greenrobot.event.EventBus;

import retrofit.RestAdapter;

public class MsgManager {
	/**
	 * Single shared instance, created only inside getInstance; that method is synchronized so two
	 * threads calling it at once cannot build two instances.
	 */
	private static MsgManager sInstance;

	/**
	 * Retrofit proxy shared by all four handlers, set once right after the singleton is
	 * constructed.
	 */
	private IMsgAPI mICommentsAPI;
	
	/**
	 * Builds the singleton and its API proxy on the first call only; the context passed on any
	 * later call is not used.
	 */
	public static synchronized MsgManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new MsgManager();
			RestAdapter adapter = RestClient.getRestAdapter(context);
			sInstance.mICommentsAPI = adapter.create(IMsgAPI.class);
		}
		return sInstance;
	}
	
	/**
	 * EventBus runs this on a background thread for each posted ChatsRequest; getChatsList blocks
	 * until the server answers or throws.
	 */
	public void onEventAsync(ChatsRequest request){
		DataResponse<ChatsData> response = null;
		try {
			response = mICommentsAPI.getChatsList(HttpUrl.CHAT_LIST.getUrl(), request.getVersion(), request.getUid(), request.getToken(), request.getOffset());
			// A running request gets the two-argument response carrying the flag, otherwise the
			// one-argument constructor leaves it false, so either way the posted flag equals
			// request.isRuning().
			if (request.isRuning()) {
				EventBus.getDefault().post(new ChatsResponse(response, request.isRuning()));
			} else {
				EventBus.getDefault().post(new ChatsResponse(response));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Errors are posted only for requests whose flag is false; a running request that
			// fails posts nothing at all.
			if(!request.isRuning()){
				// response is still null when getChatsList itself threw, because the assignment
				// never completed; it is non-null only if the call returned and the later post
				// threw, and then the server's error text is forwarded instead of an empty string.
				if(response!=null){
					EventBus.getDefault().post(new ChatsResponseError(response.getError()));
				}else{
					EventBus.getDefault().post(new ChatsResponseError(""));
				}
			}
		}
		
	}
	
	/**
	 * Same pattern as the chats handler without the running flag: CommentsResponse on success,
	 * CommentsResponseError on any Throwable, with an empty message when the API call itself
	 * failed.
	 */
	public void onEventAsync(CommentsRequest request){
		DataResponse<CommentsData> response = null;
		try {
			response = mICommentsAPI.getCommentsList(HttpUrl.GET_NEW_COMMENTS_REQUEST.getUrl(), request.getVersion(), request.getUid(), request.getToken(), request.getOffset());
			EventBus.getDefault().post(new CommentsResponse(response));
		} catch (Throwable e) {
			e.printStackTrace();
			if(response!=null){
				EventBus.getDefault().post(new CommentsResponseError(response.getError()));
			}else{
				EventBus.getDefault().post(new CommentsResponseError(""));
			}
		}
	}
	
	/**
	 * Handles LinksRequest through getLinksList; the success event's payload type is LikesData.
	 */
	public void onEventAsync(LinksRequest request){
		DataResponse<LikesData> response = null;
		try {
			response = mICommentsAPI.getLinksList(HttpUrl.LINKS_LIST.getUrl(), request.getVersion(), request.getUid(), request.getToken(), request.getOffset());
			EventBus.getDefault().post(new LinksResponse(response));
		} catch (Throwable e) {
			e.printStackTrace();
			if(response!=null){
				EventBus.getDefault().post(new LinksResponseError(response.getError()));
			}else{
				EventBus.getDefault().post(new LinksResponseError(""));
			}
		}
	}
	
	
	/**
	 * Notices are paged by pageindex rather than an offset; failures always post an error event
	 * here.
	 */
	public void onEventAsync(NoticesRequest request){
		DataResponse<NoticesData> response = null;
		try {
			response = mICommentsAPI.getNoticesList(HttpUrl.GET_NOTICE_LIST.getUrl(), request.getVersion(), request.getUid(), request.getToken(), request.getPageindex());
			EventBus.getDefault().post(new NoticesResponse(response));
		} catch (Throwable e) {
			e.printStackTrace();
			if(response!=null){
				EventBus.getDefault().post(new NoticesResponseError(response.getError()));
			}else{
				EventBus.getDefault().post(new NoticesResponseError(""));
			}
		}
	}
	
	/**
	 * Success event for notices; subscribers read the server payload through getDataResponse.
	 */
	public static class NoticesResponse {
		private DataResponse<NoticesData> response;
		public NoticesResponse(DataResponse<NoticesData> response){
			this.response = response;
		}
		public DataResponse<NoticesData> getDataResponse() {
			return response;
		}
	}
	
	/**
	 * Failure event for notices; error holds the server's error text or an empty string when no
	 * response was received.
	 */
	public static class NoticesResponseError {
		private String error;
		public NoticesResponseError(String error){
			this.error = error;
		}
		public String getError() {
			return error;
		}
	}
	
	/**
	 * Notices request event; version is taken from HttpUrl.VERSION at construction, so callers
	 * supply only uid, token and page index.
	 */
	public static class NoticesRequest {
		private String version;
		private String uid;
		private String token;
		private String pageindex;
		
		public NoticesRequest(String uid, String token, String pageindex) {
			this.version = HttpUrl.VERSION.getUrl();
			this.uid = uid;
			this.token = token;
			this.pageindex = pageindex;
		}
		public String getPageindex() {
			return pageindex;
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
	 * Success event for chats; isRuning echoes the request's flag so subscribers can tell which
	 * kind of request produced it.
	 */
	public static class ChatsResponse {
		private DataResponse<ChatsData> response;
		private boolean isRuning = false;
		
		public ChatsResponse(DataResponse<ChatsData> response){
			this.response = response;
		}
		
		/**
		 * Used by the handler only when the request's flag is true.
		 */
		public ChatsResponse(DataResponse<ChatsData> response,boolean isRuning) {
			this.response = response;
			this.isRuning = isRuning;
		}

		public DataResponse<ChatsData> getDataResponse() {
			return response;
		}
		
		public boolean isRuning() {
			return isRuning;
		}
	}
	
	public static class ChatsResponseError {
		private String error;
		public ChatsResponseError(String error){
			this.error = error;
		}
		public String getError() {
			return error;
		}
	}
	
	/**
	 * Chats request event; like the other requests, it fixes version when it is constructed.
	 */
	public static class ChatsRequest {
		private String version;
		private String uid;
		private String token;
		private String offset;
		/**
		 * Stays false with the three-argument constructor; when true, a failed request posts no
		 * error event.
		 */
		private boolean isRuning = false;
		
		public ChatsRequest(String uid, String token, String offset) {
			this.version = HttpUrl.VERSION.getUrl();
			this.uid = uid;
			this.token = token;
			this.offset = offset;
		}
		
		public ChatsRequest(String uid, String token, String offset,boolean isRuning) {
			this.version = HttpUrl.VERSION.getUrl();
			this.uid = uid;
			this.token = token;
			this.offset = offset;
			this.isRuning = isRuning;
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

		public boolean isRuning() {
			return isRuning;
		}
	}
	
	/**
	 * Success event for comments, wrapping the CommentsData payload.
	 */
	public static class CommentsResponse {
		private DataResponse<CommentsData> data;
		
		public CommentsResponse(DataResponse<CommentsData> data){
			this.data = data;
		}

		public DataResponse<CommentsData> getDataResponse() {
			return data;
		}
	}
	
	public static class CommentsResponseError {
		private String error;
		public CommentsResponseError(String error){
			this.error = error;
		}
		public String getError() {
			return error;
		}
	}
	
	/**
	 * Comments request event; offset is passed unchanged to getCommentsList.
	 */
	public static class CommentsRequest {
		private String version;
		private String uid;
		private String token;
		private String offset;
		
		public CommentsRequest(String uid, String token, String offset) {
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
	 * Success event for the links request, whose payload type is LikesData.
	 */
	public static class LinksResponse {
		private DataResponse<LikesData> response;
		
		public LinksResponse(DataResponse<LikesData> response){
			this.response = response;
		}

		public DataResponse<LikesData> getDataResponse() {
			return response;
		}
	}
	
	/**
	 * Failure event for the links request, carrying the server's error text or an empty string.
	 */
	public static class LinksResponseError {
		private String error;
		public LinksResponseError(String error){
			this.error = error;
		}
		public String getError() {
			return error;
		}
	}
	
	/**
	 * Links request event, built the same way as CommentsRequest.
	 */
	public static class LinksRequest {
		private String version;
		private String uid;
		private String token;
		private String offset;
		
		public LinksRequest(String uid, String token, String offset) {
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
}
