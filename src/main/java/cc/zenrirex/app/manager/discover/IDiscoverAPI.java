/*
 * Declares the discover-screen HTTP calls as a Retrofit interface: a RestAdapter builds an
 * implementation whose methods each send a form-encoded POST and block until the converted reply
 * comes back. Every method posts to "/{url}" with encode=false, so the caller's methodUrl, slashes
 * included, picks the endpoint and is inserted unescaped. All values travel as Strings under the
 * @Field names shown. Those names, not the Java parameter names, form the wire contract, and every
 * call except getInstanSearch sends version, uid and token first.
 */
package cc.zenrirex.app.manager.discover;

import cc.zenrirex.app.manager.discover.vo.CityDetails;
import cc.zenrirex.app.manager.discover.vo.Cluster;
import cc.zenrirex.app.manager.discover.vo.DiscoverBean;
import cc.zenrirex.app.manager.discover.vo.Folder;
import cc.zenrirex.app.manager.discover.vo.InstantSearch;
import cc.zenrirex.app.manager.discover.vo.NearbyMap;
import cc.zenrirex.app.manager.discover.vo.Place;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrints;
import cc.zenrirex.app.manager.discover.vo.Stopby;
import cc.zenrirex.app.manager.discover.vo.TagDetails;
import cc.zenrirex.app.manager.discover.vo.Topic;
import cc.zenrirex.app.manager.discover.vo.UserTag;
import cc.zenrirex.app.manager.discover.vo.Wish;
import cc.zenrirex.app.manager.home.vo.HomeListItemBean;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface IDiscoverAPI {
	/**
	 * Fetches one page of discover items near the given coordinates. pageIndex is sent as a
	 * string, so the caller formats the page number, and the body is parsed into a DataResponse of
	 * DiscoverBean.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<DiscoverBean>  getDiscoverList(@Path(value = "url", encode = false) String methodUrl,@Field("version") String version,
                                                            @Field("uid") String uid,
                                                            @Field("token") String token,
                                                            @Field("lat") String latitude,
                                                            @Field("lng") String longitude,
                                                            @Field("pageIndex") String pageIndex) throws Throwable;

	/**
	 * Reposts an item: the footprintId argument goes out under the form name repostId, while
	 * sourceId and sourceType name the origin. Text and lat/lng go with it, and the reply is
	 * parsed as a DataResponse of HomeListItemBean.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<HomeListItemBean>  addRePost(@Path(value = "url", encode = false) String methodUrl,
                                                    @Field("version") String version,
                                                    @Field("uid") String uid,
                                                    @Field("token") String token,
                                                    @Field("repostId") String footprintId,
                                                    @Field("sourceId") String sourceId,
                                                    @Field("sourceType") String sourceType,
                                                    @Field("text") String text,
                                                    @Field("lat") String lat,
                                                    @Field("lng") String lng) throws Throwable;
	/**
	 * Posts a barrage string along with the sender's lat/lng. Unlike the list calls, the reply is
	 * read directly as a Check rather than inside a DataResponse wrapper.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	Check addBarrage(@Path(value = "url", encode = false) String methodUrl,
                           @Field("version") String version,
                           @Field("uid") String uid,
                           @Field("token") String token,
                           @Field("lat") String lat,
                           @Field("lng") String lng,
                           @Field("barrage") String barrage) throws Throwable;

	/**
	 * Sends a wish action on the item of the given type and id. Its fields match doStopby exactly,
	 * so only methodUrl and the Wish result type tell the two apart.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	Wish doWish(@Path(value = "url", encode = false) String methodUrl,
                           @Field("version") String version,
                           @Field("uid") String uid,
                           @Field("token") String token,
                           @Field("type") String type,
                           @Field("id") String id,
                           @Field("action") String action) throws Throwable;
	
	/**
	 * Uses the same seven form fields as doWish, but the reply is parsed into a Stopby. The action
	 * string is passed through unchanged, with no check on its value here.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	Stopby doStopby(@Path(value = "url", encode = false) String methodUrl,
                           @Field("version") String version,
                           @Field("uid") String uid,
                           @Field("token") String token,
                           @Field("type") String type,
                           @Field("id") String id,
                           @Field("action") String action) throws Throwable;

	/**
	 * Requests the map data around lat/lng. This call sends no offset or page field at all.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<NearbyMap> getNearbyMap(@Path(value = "url", encode = false) String methodUrl,
                                                 @Field("version") String version,@Field("uid") String uid,
                                                 @Field("token") String token,@Field("lat") String lat,
                                                 @Field("lng") String lng) throws Throwable;

	/**
	 * This is the only method with no uid or token fields: it posts just version, keyword and
	 * offset, and reads the reply as a DataResponse of InstantSearch.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<InstantSearch> getInstanSearch(@Path(value = "url", encode = false) String methodUrl,
                                            @Field("version") String version, @Field("keyword") String keyword,
                                            @Field("offset") String offset) throws Throwable;


	/**
	 * Global search sends the user's coordinates as ulat and ulng, not lat and lng as the other
	 * calls do, so copying another call's field names would change the request. isForCamera is
	 * sent as a string flag, and the reply reuses the TagDetails type.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<TagDetails> getGlobalSearch(@Path(value = "url", encode = false) String methodUrl,
                                                    @Field("version") String version, @Field("uid") String uid,
                                                    @Field("token") String token,
                                                    @Field("keyword") String keyword,
                                                    @Field("ulat") String ulat,
                                                    @Field("ulng") String ulng,
                                                    @Field("offset") String offset,
                                                    @Field("isForCamera") String isForCamera) throws Throwable;

	/**
	 * Loads tag details by tagId, tagType and tagText plus location and offset. The form fields
	 * are identical to getUserTags, so only methodUrl and the TagDetails result type differ.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<TagDetails> getTagDetails(@Path(value = "url", encode = false) String methodUrl,
                                            @Field("version") String version, @Field("uid") String uid,
                                            @Field("token") String token,
                                            @Field("lat") String lat,
                                            @Field("lng") String lng,
                                            @Field("tagId") String tagId,
                                            @Field("tagType") String tagType,
                                            @Field("tagText") String tagText,
                                            @Field("offset") String offset) throws Throwable;

	/**
	 * Posts the same nine fields as getTagDetails, in the same order, but the reply is parsed into
	 * a DataResponse of UserTag instead.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<UserTag> getUserTags(@Path(value = "url", encode = false) String methodUrl,
                                           @Field("version") String version, @Field("uid") String uid,
                                           @Field("token") String token,
                                           @Field("lat") String lat,
                                           @Field("lng") String lng,
                                           @Field("tagId") String tagId,
                                           @Field("tagType") String tagType,
                                           @Field("tagText") String tagText,
                                           @Field("offset") String offset) throws Throwable;

	/**
	 * Loads a topic by topicId. Here topicId comes before lat and lng in the argument list, so
	 * callers must keep that order, and offset is the last field.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<Topic> getTopicDetails(@Path(value = "url", encode = false) String methodUrl,
                                                    @Field("version") String version, @Field("uid") String uid,
                                                    @Field("token") String token,
                                                    @Field("topicId") String topicId,
                                                    @Field("lat") String lat,
                                                    @Field("lng") String lng,
                                                    @Field("offset") String offset) throws Throwable;

	/**
	 * Loads one place by placeId with the caller's coordinates. No offset field is sent.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<Place> getPlaceDetails(@Path(value = "url", encode = false) String methodUrl,
                                                    @Field("version") String version, @Field("uid") String uid,
                                                    @Field("token") String token,
                                                    @Field("placeId") String placeId,
                                                    @Field("lat") String lat,
                                                    @Field("lng") String lng) throws Throwable;

	/**
	 * Loads a folder identified by both folderType and folderId. orderby and offset are passed
	 * through as strings, so the caller chooses the sort key and the position.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<Folder> getFolderDetails(@Path(value = "url", encode = false) String methodUrl,
                                            @Field("version") String version, @Field("uid") String uid,
                                            @Field("token") String token,
                                            @Field("folderType") String folderType,
                                            @Field("folderId") String folderId,
                                            @Field("lat") String lat,
                                            @Field("lng") String lng,
                                            @Field("orderby") String orderby,
                                            @Field("offset") String offset) throws Throwable;

	/**
	 * Fetches a cluster by id with an offset. It sends no lat or lng, unlike most of the detail
	 * calls here.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<Cluster> getCluster(@Path(value = "url", encode = false) String methodUrl,
                                                    @Field("version") String version, @Field("uid") String uid,
                                                    @Field("token") String token,
                                                    @Field("id") String id,
                                                    @Field("offset") String offset) throws Throwable;

	/**
	 * Loads a city by cityId with location and, like getFolderDetails, takes an orderby string
	 * before offset; both are forwarded unchanged.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<CityDetails> getCityDetails(@Path(value = "url", encode = false) String methodUrl,
                                                    @Field("version") String version, @Field("uid") String uid,
                                                    @Field("token") String token,
                                                    @Field("cityId") String cityId,
                                                    @Field("lat") String lat,
                                                    @Field("lng") String lng,
                                                    @Field("orderby") String orderby,
                                                    @Field("offset") String offset) throws Throwable;

	/**
	 * Fetches footprints related to footprintId near lat/lng, with offset last, and the reply is
	 * parsed into a DataResponse of RelatedFootPrints.
	 */
	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<RelatedFootPrints> getRelatedFootprints(@Path(value = "url", encode = false) String methodUrl,
                                                    @Field("version") String version, @Field("uid") String uid,
                                                    @Field("token") String token,
                                                    @Field("footprintId") String footprintId,
                                                    @Field("lat") String lat,
                                                    @Field("lng") String lng,
                                                    @Field("offset") String offset) throws Throwable;


}
