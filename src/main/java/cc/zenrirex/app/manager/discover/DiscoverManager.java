/*
 * Turns discovery request objects into calls on a Retrofit-generated IDiscoverAPI and reports the
 * results through the default EventBus. Each Request class below only holds query values. Posting
 * one to EventBus reaches the onEventAsync overload whose parameter has exactly that type, and
 * EventBus's naming convention runs that method on a background thread for a registered
 * subscriber. The handler makes a blocking HTTP call, wraps the result in the matching Response
 * class and posts it. If anything in the call throws, it posts the matching Error class instead,
 * except for the stopby and wish toggles, which post nothing. The API proxy is built once and
 * shared through the singleton returned by getInstance.
 */
package cc.zenrirex.app.manager.discover;

import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.discover.vo.CityDetails;
import cc.zenrirex.app.manager.discover.vo.Cluster;
import cc.zenrirex.app.manager.discover.vo.DiscoverBean;
import cc.zenrirex.app.manager.discover.vo.Folder;
import cc.zenrirex.app.manager.discover.vo.InstantSearch;
import cc.zenrirex.app.manager.discover.vo.NearbyMap;
import cc.zenrirex.app.manager.discover.vo.Place;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrints;
import cc.zenrirex.app.manager.discover.vo.TagDetails;
import cc.zenrirex.app.manager.discover.vo.Topic;
import cc.zenrirex.app.manager.discover.vo.UserTag;
import cc.zenrirex.app.manager.home.vo.HomeListItemBean;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;

import de.greenrobot.event.EventBus;

import retrofit.RestAdapter;

/**
 * Apart from the API proxy set in getInstance, the class keeps no state between events. Each
 * handler reads all of its inputs from its own request argument, so handlers do not depend on one
 * another or on the order in which events arrive.
 */
public class DiscoverManager {


	/**
	 * Set only inside getInstance. An instance made with new directly leaves this null, and every
	 * handler would then throw NullPointerException straight into its catch block.
	 */
	private IDiscoverAPI mIDiscoverAPI;
	/**
	 * The one shared instance, created lazily by the first call to getInstance.
	 */
	private static DiscoverManager sInstance;

	/**
	 * Synchronized, so two threads calling at the same time cannot both see null and build two
	 * instances. The context is used only on the first call, to obtain the RestAdapter; later
	 * calls ignore their argument and return the same object.
	 */
	synchronized public static DiscoverManager getInstance(final Context context) {
		if (sInstance == null) {
			sInstance = new DiscoverManager();
			final RestAdapter adapter = RestClient.getRestAdapter(context);
			// The proxy is assigned while the lock is still held, so any caller that goes through
			// getInstance sees it already set.
			sInstance.mIDiscoverAPI = adapter.create(IDiscoverAPI.class);
		}
		return sInstance;
	}

	/**
	 * Fetches one page of the discover list for the user's position. pageIndex is passed through
	 * as the caller's string, without parsing. Any Throwable, including network and conversion
	 * failures raised by the synchronous Retrofit call, ends in an empty DiscoverResponseError, so
	 * subscribers learn that the call failed but not why.
	 */
	public void onEventAsync(DiscoverRequest discoverRequest) {
		try {
			DataResponse<DiscoverBean> dataResponse = mIDiscoverAPI
					.getDiscoverList(HttpUrl.DISCOVERLIST.getUrl(), discoverRequest.getVersion(), discoverRequest.getUid(), discoverRequest.getToken(),
							discoverRequest.getLat(), discoverRequest.getLng(), discoverRequest.getPageIndex());
			// The post sits inside the try block. An exception thrown while posting would
			// therefore be followed by an error event, after the success event has already gone
			// out.
			EventBus.getDefault().post(new DiscoverResponse(dataResponse));
		} catch (Throwable e) {
			EventBus.getDefault().post(new DiscoverResponseError());
		}
	}

    /**
     * Fetches footprints related to footprintId near lat and lng, starting at offset. On failure
     * it forwards whatever error text is available instead of an empty marker.
     */
    public void onEventAsync(RelatedFootPrintRequest request) {
        // Declared outside the try so the catch block can read it. It is still null if
        // getRelatedFootprints itself threw, and is non-null only when the call returned and a
        // later step failed.
        DataResponse<RelatedFootPrints> dataResponse = null;
        try {
            dataResponse = mIDiscoverAPI.getRelatedFootprints(HttpUrl.RELATED_FOOTPRINT.getUrl(), request.getVersion(), request.getUid(),
                    request.getToken(), request.getFootprintId(), request.getLat(), request.getLng(),
                    request.getOffset());
            EventBus.getDefault().post(new RelatedFootPrintResponse(dataResponse));
        } catch (Throwable e) {
            // Unlike most handlers in this class, this one prints the failure to standard error
            // before posting the error event.
            e.printStackTrace();
            // The null check keeps the catch block from throwing a second exception when the
            // request failed before any response was assigned.
            EventBus.getDefault().post(new RelatedFootPrintResponseError(null != dataResponse ? dataResponse.getError() : null));
        }
    }

    /**
     * Sets or clears the stopby mark on the item identified by type and id. Nothing is posted
     * either way and every Throwable is swallowed, so the caller gets neither a confirmation nor
     * an error.
     */
    public void onEventAsync(StopbyRequest request) {
        try {
            // The flag only chooses the final action string: true sends "stopby" and false sends
            // "unstopby". All other arguments are the same in both branches.
            if (request.isStopby()) {
                mIDiscoverAPI.doStopby(HttpUrl.STOPBY.getUrl(), request.getVersion(), request.getUid(),
                        request.getToken(), request.getType(), request.getId(), "stopby");
            } else {
                mIDiscoverAPI.doStopby(HttpUrl.STOPBY.getUrl(), request.getVersion(), request.getUid(),
                        request.getToken(), request.getType(), request.getId(), "unstopby");
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Sends a repost of the item named by sourceId and sourceType, with the user's text and
     * position. The response payload is read as a HomeListItemBean, the item type from the home
     * package.
     */
    public void onEventAsync(RePostContentRequest request) {
        // Kept outside the try for the same reason as in the footprint handler: the catch block
        // forwards error text only when a response had already arrived.
        DataResponse<HomeListItemBean> dataResponse = null;
        try {
            dataResponse = mIDiscoverAPI.addRePost(HttpUrl.REPOST.getUrl(), request.getVersion(), request.getUid(),
                    request.getToken(), request.getRepostId(), request.getSourceId(), request.getSourceType(), request.getText(),
                    request.getLat(), request.getLng());
            EventBus.getDefault().post(new RePostContentResponse(dataResponse));
        } catch (Throwable e) {
            // No stack trace is printed here. The forwarded error text, when present, is the only
            // detail a subscriber receives about the failure.
            EventBus.getDefault().post(new RePostContentResponseError(null != dataResponse ? dataResponse.getError() : null));
        }
    }

    /**
     * Loads one folder selected by folderType and folderId, ordered by orderby and paged by
     * offset, with the user's position sent along.
     */
    public void onEventAsync(FolderRequest request) {
        try {
            DataResponse<Folder> dataResponse = mIDiscoverAPI.getFolderDetails(HttpUrl.FOLDER.getUrl(), request.getVersion(), request.getUid(),
                    request.getToken(), request.getFolderType(), request.getFolderId(), request.getLat(), request.getLng(), request.getOrderby(), request.getOffset());
            EventBus.getDefault().post(new FolderResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new FolderResponseError());
        }
    }

    /**
     * Loads a city by cityId using the same ordering and paging parameters as the folder handler.
     */
    public void onEventAsync(CityDetailsRequest request) {
        try {
            DataResponse<CityDetails> dataResponse = mIDiscoverAPI.getCityDetails(HttpUrl.CITY.getUrl(), request.getVersion(),
                    request.getUid(), request.getToken(),
                    request.getCityId(), request.getLat(), request.getLng(), request.getOrderby(), request.getOffset());
            EventBus.getDefault().post(new CityDetailsResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new CityDetailsResponseError());
        }
    }

    /**
     * Loads a single place by placeId. No offset is sent, so this call has no paging.
     */
    public void onEventAsync(PlaceRequest request) {
        try {
            // PlaceRequest's constructor takes lat and lng before placeId, but placeId is
            // forwarded ahead of them here. Keep that order if either side changes.
            DataResponse<Place> dataResponse = mIDiscoverAPI.getPlaceDetails(HttpUrl.PLACE.getUrl(), request.getVersion(), request.getUid(), request.getToken(),
                    request.getPlaceId(), request.getLat(), request.getLng());
            EventBus.getDefault().post(new PlaceResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new PlaceResponseError());
        }

    }

    /**
     * Loads a topic by topicId with paging. TopicRequest has no default version, so the version
     * sent is whatever setVersion last stored, or null if it was never called.
     */
    public void onEventAsync(TopicRequest request) {
        try {
            DataResponse<Topic> dataResponse = mIDiscoverAPI.getTopicDetails(HttpUrl.TOPIC.getUrl(), request.getVersion(), request.getUid(), request.getToken(),
                    request.getTopicId(), request.getLat(), request.getLng(), request.getOffset());
            EventBus.getDefault().post(new TopicResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new TopicResponseError());
        }

    }

    /**
     * Sends only version, keyword and offset. No user id, token or position is passed, unlike the
     * other handlers.
     */
    public void onEventAsync(InstantSearchRequest request) {
        try {
            DataResponse<InstantSearch> dataResponse = mIDiscoverAPI.getInstanSearch(HttpUrl.INSTANT.getUrl(), request.getVersion(), request.getKeyword(), request.getOffset());
            EventBus.getDefault().post(new InstantSearchResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new InstantSearchResponseError());
        }

    }

    /**
     * Loads map data around lat and lng for the user. The request carries no paging value.
     */
    public void onEventAsync(NearbyMapRequest request) {
        try {
            DataResponse<NearbyMap> dataResponse = mIDiscoverAPI.getNearbyMap(HttpUrl.NEARBY_MAP.getUrl(), request.getVersion(), request.getUid(), request.getToken(),
                    request.getLat(), request.getLng());
            EventBus.getDefault().post(new NearbyMapResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new NearbyMapResponseError());
        }

    }

    /**
     * Loads a cluster by id, paged by offset. No position is sent.
     */
    public void onEventAsync(ClusterRequest request) {
        try {
            DataResponse<Cluster> dataResponse = mIDiscoverAPI.getCluster(HttpUrl.CLUSTER.getUrl(), request.getVersion(), request.getUid(), request.getToken(),
                    request.getId(), request.getOffset());
            EventBus.getDefault().post(new ClusterResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new ClusterResponseError());
        }

    }

    /**
     * Looks up tag details by tag id, type and text, together with the user's position and a
     * paging offset.
     */
    public void onEventAsync(TagDetailsRequest request) {
        try {
            DataResponse<TagDetails> dataResponse = mIDiscoverAPI.getTagDetails(HttpUrl.TAGS_DETAILS.getUrl(), request.getVersion(), request.getUid(), request.getToken(),
                    request.getLat(), request.getLng(), request.getTagId(), request.getTagType(), request.getTagText(), request.getOffset());
            EventBus.getDefault().post(new TagDetailsResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new TagDetailsResponseError());
        }
    }

    /**
     * Takes exactly the same arguments as the tag-details handler, but calls the POST_TAG URL and
     * reads a UserTag payload.
     */
    public void onEventAsync(UserTagDetailsRequest request) {
        try {
            DataResponse<UserTag> dataResponse = mIDiscoverAPI.getUserTags(HttpUrl.POST_TAG.getUrl(), request.getVersion(), request.getUid(), request.getToken(),
                    request.getLat(), request.getLng(), request.getTagId(), request.getTagType(), request.getTagText(), request.getOffset());
            EventBus.getDefault().post(new UserTagDetailsResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new UserTagDetailsResponseError());
        }
    }

    public void onEventAsync(SearchRequest request) {
        try {
            // isForCamera is an int in the request but is sent as its decimal string, so 1 becomes
            // "1" and 0 becomes "0". The payload is read as TagDetails, the same type the tag
            // lookup returns.
            DataResponse<TagDetails> dataResponse = mIDiscoverAPI.getGlobalSearch(HttpUrl.GLOBAL_SEARCH.getUrl(), request.getVersion(),
                    request.getUid(), request.getToken(), request.getKeyword(),
                    request.getUlat(), request.getUlng(), request.getOffset(), request.getIsForCamera() + "");
            EventBus.getDefault().post(new SearchResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new SearchResponseError());
        }
    }

    /**
     * Adds the barrage text at the user's position. The result is a Check rather than a
     * DataResponse, and it is posted wrapped in AddBarrageResponse.
     */
    public void onEventAsync(AddBarrageRequest request) {
        try {
            Check check = mIDiscoverAPI.addBarrage(HttpUrl.NEARBY_ADD_BARRAGE.getUrl(), request.getVersion(), request.getUid(), request.getToken(),
                    request.getLat(), request.getLng(), request.getBarrage());
            EventBus.getDefault().post(new AddBarrageResponse(check));
        } catch (Throwable e) {
            EventBus.getDefault().post(new AddBarrageResponseError());
        }
    }

    /**
     * Mirrors the stopby handler: true sends "wish" and false sends "unwish". Nothing is posted,
     * and any failure is dropped without a trace.
     */
    public void onEventAsync(WishRequest request) {
        try {
            if (request.isWish()) {
                mIDiscoverAPI.doWish(HttpUrl.WISH.getUrl(), request.getVersion(), request.getUid(),
                        request.getToken(), request.getType(), request.getId(), "wish");
            } else {
                mIDiscoverAPI.doWish(HttpUrl.WISH.getUrl(), request.getVersion(), request.getUid(),
                        request.getToken(), request.getType(), request.getId(), "unwish");
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Empty marker posted on any failure of the discover-list call. Subscribers can tell it apart
     * only by its type.
     */
    public static class DiscoverResponseError {

	}

	/**
	 * Success event for the discover list. It holds the DataResponse object the API call returned.
	 */
	public static class DiscoverResponse {
		DataResponse<DiscoverBean> dataResponse;

		public DiscoverResponse(DataResponse<DiscoverBean> mDataResponse) {
			super();
			dataResponse = mDataResponse;
		}

		public DataResponse<DiscoverBean> getDataResponse() {
			return dataResponse;
		}

	}

	/**
	 * Inputs for one discover-list page. Every value, position and page index included, is kept as
	 * a string and forwarded unparsed.
	 */
	public static class DiscoverRequest {

		/**
		 * Taken from HttpUrl when each request is constructed. There is no setter, so every
		 * DiscoverRequest carries that value.
		 */
		private String version = HttpUrl.VERSION.getUrl();

		private String uid;
		private String token;
		private String lat;
		private String lng;
		private String pageIndex;

		public DiscoverRequest(String uid, String token, String lat, String lng, String pageIndex) {
			this.uid = uid;
			this.token = token;
			this.lat = lat;
			this.lng = lng;
			this.pageIndex = pageIndex;

		}

		public String getVersion() {
			return version;
		}

		public String getUid() {
			return uid;
		}

		public String getToken() {
			return token;
		}

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}

		public String getPageIndex() {
			return pageIndex;
		}

	}

    /**
     * Inputs for the stopby toggle. The same type and id pair, with isStopby true or false, sets
     * or clears the mark.
     */
    public static class StopbyRequest {


        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String type;
        private String id;
        /**
         * Chooses between the two action strings in the handler and is not sent itself.
         */
        private boolean isStopby;

        public StopbyRequest(String uid, String token, String type, String id, boolean isStopby) {
            super();
            this.uid = uid;
            this.token = token;
            this.type = type;
            this.id = id;
            this.isStopby = isStopby;
        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public boolean isStopby() {
            return isStopby;
        }


    }

    /**
     * Inputs for a repost. The handler forwards repostId, sourceId and sourceType after uid and
     * token, then text and position, matching this constructor's order.
     */
    public static class RePostContentRequest {


        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String repostId;
        private String sourceId;
        private String sourceType;
        private String text;
        private String lat;
        private String lng;

        public RePostContentRequest(String uid, String token, String repostId, String sourceId, String sourceType, String text, String lat, String lng) {
            super();
            this.uid = uid;
            this.token = token;
            this.repostId = repostId;
            this.sourceId = sourceId;
            this.sourceType = sourceType;
            this.text = text;
            this.lat = lat;
            this.lng = lng;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getRepostId() {
            return repostId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getText() {
            return text;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }


    }

    /**
     * Success event carrying the repost result as the API returned it.
     */
    public static class RePostContentResponse {

        private DataResponse<HomeListItemBean> dataResponse;

        public RePostContentResponse(DataResponse<HomeListItemBean> mDataResponse) {
            super();
            dataResponse = mDataResponse;
        }

        public DataResponse<HomeListItemBean> getDataResponse() {
            return dataResponse;
        }

    }

    /**
     * Holds the error text of a DataResponse that had already been received when a later step
     * threw, or null when the call threw before any response existed.
     */
    public static class RePostContentResponseError {
        /**
         * Null when the repost call threw before any response was assigned.
         */
        private String error;

        public RePostContentResponseError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * Inputs for a folder page. It has only getters, so its values are fixed once constructed.
     */
    public static class FolderRequest {

        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String folderType;
        private String folderId;
        private String lat;
        private String lng;
        private String orderby;
        /**
         * Paging position kept as a string and passed to the API unchanged; the handler does no
         * arithmetic on it.
         */
        private String offset;

        public FolderRequest(String uid, String token, String folderType, String folderId, String lat, String lng, String orderby, String offset) {
            super();
            this.uid = uid;
            this.token = token;
            this.folderType = folderType;
            this.folderId = folderId;
            this.lat = lat;
            this.lng = lng;
            this.orderby = orderby;
            this.offset = offset;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getFolderType() {
            return folderType;
        }

        public String getFolderId() {
            return folderId;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getOrderby() {
            return orderby;
        }

        public String getOffset() {
            return offset;
        }


    }

    /**
     * Success event for folder details, holding the DataResponse the API call returned.
     */
    public static class FolderResponse {

        private DataResponse<Folder> dataResponse;

        public FolderResponse(DataResponse<Folder> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<Folder> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Empty marker for a failed folder request. It carries no cause.
     */
    public static class FolderResponseError {


        public FolderResponseError() {
        }

    }

    /**
     * Inputs for a city page. Same shape as FolderRequest, with a single cityId in place of the
     * folder type and id.
     */
    public static class CityDetailsRequest {

        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String cityId;
        private String lat;
        private String lng;
        private String orderby;
        private String offset;

        public CityDetailsRequest(String uid, String token, String cityId, String lat, String lng, String orderby, String offset) {
            super();
            this.uid = uid;
            this.token = token;
            this.cityId = cityId;
            this.lat = lat;
            this.lng = lng;
            this.orderby = orderby;
            this.offset = offset;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getCityId() {
            return cityId;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getOrderby() {
            return orderby;
        }

        public String getOffset() {
            return offset;
        }

    }

    /**
     * Success event for city details.
     */
    public static class CityDetailsResponse {

        private DataResponse<CityDetails> dataResponse;

        public CityDetailsResponse(DataResponse<CityDetails> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<CityDetails> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Empty marker for a failed city request.
     */
    public static class CityDetailsResponseError {


        public CityDetailsResponseError() {
        }

    }

    /**
     * Inputs for one place. It has no offset or ordering, matching the unpaged place call.
     */
    public static class PlaceRequest {

        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String lat;
        private String lng;
        private String placeId;

        public PlaceRequest(String uid, String token, String lat, String lng, String placeId) {
            super();
            this.uid = uid;
            this.token = token;
            this.lat = lat;
            this.lng = lng;
            this.placeId = placeId;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getPlaceId() {
            return placeId;
        }

    }

    /**
     * Success event for place details.
     */
    public static class PlaceResponse {

        private DataResponse<Place> dataResponse;

        public PlaceResponse(DataResponse<Place> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<Place> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Empty marker for a failed place request.
     */
    public static class PlaceResponseError {


        public PlaceResponseError() {
        }

    }

    /**
     * Inputs for a topic page. Unlike most requests it has setters, so one instance can be
     * changed, for example with a new offset, and posted again.
     */
    public static class TopicRequest {

        /**
         * No initializer, so getVersion returns null until setVersion is called, whereas most
         * other request classes default to HttpUrl.VERSION.
         */
        private String version;

        private String uid;
        private String token;
        private String lat;
        private String lng;
        private String topicId;
        private String offset;

        public TopicRequest(String uid, String token, String lat, String lng, String topicId, String offset) {
            super();
            this.uid = uid;
            this.token = token;
            this.lat = lat;
            this.lng = lng;
            this.topicId = topicId;
            this.offset = offset;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getOffset() {
            return offset;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }
    }

    /**
     * Success event for topic details.
     */
    public static class TopicResponse {

        private DataResponse<Topic> dataResponse;

        public TopicResponse(DataResponse<Topic> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<Topic> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Empty marker for a failed topic request.
     */
    public static class TopicResponseError {


        public TopicResponseError() {
        }

    }

    /**
     * Inputs for instant search. The caller supplies only the keyword; version and offset are
     * filled in here.
     */
    public static class InstantSearchRequest {

        private String version = HttpUrl.VERSION.getUrl();

        private String keyword;
        private String offset;

        public InstantSearchRequest(String keyword) {
            super();
            this.keyword = keyword;
            // Offset is fixed at "0" and has no setter, so every instant search asks for the same
            // starting position.
            offset = "0";

        }

        public String getVersion() {
            return version;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getOffset() {
            return offset;
        }

    }

    /**
     * Success event for an instant search.
     */
    public static class InstantSearchResponse {

        private DataResponse<InstantSearch> dataResponse;

        public InstantSearchResponse(DataResponse<InstantSearch> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<InstantSearch> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Empty marker for a failed instant search.
     */
    public static class InstantSearchResponseError {


        public InstantSearchResponseError() {
        }

    }

    /**
     * Inputs for the nearby map: user identity and position only.
     */
    public static class NearbyMapRequest {

        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String lat;
        private String lng;

        public NearbyMapRequest(String uid, String token, String lat, String lng) {
            super();
            this.uid = uid;
            this.token = token;
            this.lat = lat;
            this.lng = lng;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

    }

    /**
     * Success event for the nearby map.
     */
    public static class NearbyMapResponse {

        private DataResponse<NearbyMap> dataResponse;

        public NearbyMapResponse(DataResponse<NearbyMap> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<NearbyMap> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Empty marker for a failed nearby-map request.
     */
    public static class NearbyMapResponseError {


        public NearbyMapResponseError() {
        }

    }

    /**
     * Inputs for adding a barrage. Every field has a setter, version included, so the default
     * version can be replaced before posting.
     */
    public static class AddBarrageRequest {

        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String lat;
        private String lng;
        private String barrage;

        public AddBarrageRequest(String uid, String token, String lat, String lng, String barrage) {
            super();
            this.uid = uid;
            this.token = token;
            this.lat = lat;
            this.lng = lng;
            this.barrage = barrage;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getBarrage() {
            return barrage;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setBarrage(String barrage) {
            this.barrage = barrage;
        }
    }

    /**
     * Success event carrying the Check returned by addBarrage.
     */
    public static class AddBarrageResponse {

        private Check check;

        public AddBarrageResponse(Check check) {
            this.check = check;
        }

        public Check getCheck() {
            return check;
        }
    }

    /**
     * Empty marker for a failed barrage post.
     */
    public static class AddBarrageResponseError {


        public AddBarrageResponseError() {
        }

    }

    /**
     * Inputs for a cluster page: identity, cluster id and offset.
     */
    public static class ClusterRequest {

        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String id;
        private String offset;

        public ClusterRequest(String uid, String token, String id, String offset) {
            super();
            this.uid = uid;
            this.token = token;
            this.id = id;
            this.offset = offset;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getId() {
            return id;
        }

        public String getOffset() {
            return offset;
        }

    }

    /**
     * Success event for a cluster page.
     */
    public static class ClusterResponse {

        private DataResponse<Cluster> dataResponse;

        public ClusterResponse(DataResponse<Cluster> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<Cluster> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Empty marker for a failed cluster request.
     */
    public static class ClusterResponseError {


        public ClusterResponseError() {
        }

    }

    /**
     * Inputs for tag details. The constructor argument order matches the order in which the
     * handler forwards them after version.
     */
    public static class TagDetailsRequest {

        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String lat;
        private String lng;
        private String tagId;
        private String tagType;
        private String tagText;
        private String offset;

        public TagDetailsRequest(String uid, String token, String lat, String lng, String tagId, String tagType, String tagText, String offset) {
            super();
            this.uid = uid;
            this.token = token;
            this.lat = lat;
            this.lng = lng;
            this.tagId = tagId;
            this.tagType = tagType;
            this.tagText = tagText;
            this.offset = offset;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTagType() {
            return tagType;
        }

        public String getTagText() {
            return tagText;
        }

        public String getOffset() {
            return offset;
        }

    }

    /**
     * Success event for tag details.
     */
    public static class TagDetailsResponse {

        private DataResponse<TagDetails> dataResponse;

        public TagDetailsResponse(DataResponse<TagDetails> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<TagDetails> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Empty marker for a failed tag-details request.
     */
    public static class TagDetailsResponseError {


        public TagDetailsResponseError() {
        }

    }

    /**
     * Same fields and constructor order as TagDetailsRequest. The two differ only in which
     * handler, and so which endpoint, they reach.
     */
    public static class UserTagDetailsRequest {

        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String lat;
        private String lng;
        private String tagId;
        private String tagType;
        private String tagText;
        private String offset;

        public UserTagDetailsRequest(String uid, String token, String lat, String lng, String tagId, String tagType, String tagText, String offset) {
            super();
            this.uid = uid;
            this.token = token;
            this.lat = lat;
            this.lng = lng;
            this.tagId = tagId;
            this.tagType = tagType;
            this.tagText = tagText;
            this.offset = offset;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTagType() {
            return tagType;
        }

        public String getTagText() {
            return tagText;
        }

        public String getOffset() {
            return offset;
        }

    }

    /**
     * Success event for user tags, holding a UserTag payload.
     */
    public static class UserTagDetailsResponse {

        private DataResponse<UserTag> dataResponse;

        public UserTagDetailsResponse(DataResponse<UserTag> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<UserTag> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Empty marker for a failed user-tag request.
     */
    public static class UserTagDetailsResponseError {


        public UserTagDetailsResponseError() {
        }

    }

    /**
     * Inputs for global search. The position fields are named ulat and ulng here but play the same
     * role as lat and lng elsewhere.
     */
    public static class SearchRequest {

        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String keyword;
        private String ulat;
        private String ulng;
        private String offset;
        /**
         * Kept as an int and turned into a string only when sent. It has no setter, unlike the
         * other fields.
         */
        private int isForCamera;

        public SearchRequest(String uid, String token, String keyword, String ulat, String ulng, String offset, int isForCamera) {
            super();
            this.uid = uid;
            this.token = token;
            this.keyword = keyword;
            this.ulat = ulat;
            this.ulng = ulng;
            this.offset = offset;
            this.isForCamera = isForCamera;

        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getUlat() {
            return ulat;
        }

        public String getUlng() {
            return ulng;
        }

        public String getOffset() {
            return offset;
        }

        public int getIsForCamera() {
            return isForCamera;
        }


        public void setVersion(String version) {
            this.version = version;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setUlat(String ulat) {
            this.ulat = ulat;
        }

        public void setUlng(String ulng) {
            this.ulng = ulng;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

    }

    /**
     * Success event for global search. Its payload type is TagDetails, not a search-specific type.
     */
    public static class SearchResponse {

        private DataResponse<TagDetails> dataResponse;

        public SearchResponse(DataResponse<TagDetails> dataResponse) {
            this.dataResponse = dataResponse;
        }

        public DataResponse<TagDetails> getDataResponse() {
            return dataResponse;
        }
    }

    /**
     * Empty marker for a failed global search.
     */
    public static class SearchResponseError {


        public SearchResponseError() {
        }

    }

	/**
	 * Inputs for related footprints: the footprint id, the user's position and a paging offset.
	 */
	public static class RelatedFootPrintRequest {

		private String version = HttpUrl.VERSION.getUrl();

		private String uid;
		private String token;
		private String footprintId;
		private String lat;
		private String lng;
		private String offset;


		public RelatedFootPrintRequest(String uid, String token, String footprintId, String lat, String lng, String offset) {
			super();
			this.uid = uid;
			this.token = token;
			this.footprintId = footprintId;
			this.lat = lat;
			this.lng = lng;
			this.offset = offset;

		}

		public String getVersion() {
			return version;
		}

		public String getUid() {
			return uid;
		}

		public String getToken() {
			return token;
		}

		public String getFootprintId() {
			return footprintId;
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


	}

	/**
	 * Success event for related footprints.
	 */
	public static class RelatedFootPrintResponse {

		private DataResponse<RelatedFootPrints> dataResponse;

		public RelatedFootPrintResponse(DataResponse<RelatedFootPrints> dataResponse) {
			this.dataResponse = dataResponse;
		}

		public DataResponse<RelatedFootPrints> getDataResponse() {
			return dataResponse;
		}
	}

	/**
	 * Holds the error text of a DataResponse that had already been received when a later step
	 * threw, or null when the call threw before any response existed.
	 */
	public static class RelatedFootPrintResponseError {
		/**
		 * Null when the footprint call threw before any response was assigned.
		 */
		private String error;
		public RelatedFootPrintResponseError(String error) {
			this.error = error;
		}

		public String getError() {
			return error;
		}
	}

    /**
     * Inputs for the wish toggle, shaped like StopbyRequest.
     */
    public static class WishRequest {


        private String version = HttpUrl.VERSION.getUrl();

        private String uid;
        private String token;
        private String type;
        private String id;
        /**
         * Chooses between "wish" and "unwish" in the handler and is not sent itself.
         */
        private boolean isWish;

        public WishRequest(String uid, String token, String type, String id, boolean isWish) {
            super();
            this.uid = uid;
            this.token = token;
            this.type = type;
            this.id = id;
            this.isWish = isWish;
        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public boolean isWish() {
            return isWish;
        }


    }

}
