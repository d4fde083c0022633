/*
 * Declares the Retrofit calls behind the home feed, post details, campaigns, tag search and social
 * actions such as follow, like, delete and report. Every form-encoded method posts to a relative
 * path supplied by the caller, with version, uid and token plus its own fields. newPost sends a
 * multipart body instead. Reply types differ per call: most use DataResponse of a value class,
 * follow uses UserFollow, and delete and illegal use Check. Creating a Call sends nothing until
 * the caller executes or enqueues it.
 */
package cc.zenrirex.app.manager.home;

import cc.zenrirex.app.manager.home.vo.CdnToken;
import cc.zenrirex.app.manager.home.vo.HomeList;
import cc.zenrirex.app.manager.home.vo.HomeListItemBean;
import cc.zenrirex.app.manager.home.vo.activity.ActivityDetails;
import cc.zenrirex.app.manager.home.vo.activity.ActivityList;
import cc.zenrirex.app.manager.home.vo.OfficialDetails;
import cc.zenrirex.app.manager.home.vo.SearchTag;
import cc.zenrirex.app.manager.home.vo.UserCardDetails;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface IHomeAPI {
    /**
     * width and height travel as strings and are forwarded untouched. The reply data is a CdnToken
     * carrying an upload token plus an image id, URL and key.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<CdnToken>> getCdnToken(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("width") String width, @Field("height") String height) throws Throwable;

    /**
     * Returns UserFollow directly instead of a DataResponse, so status, error and the resulting
     * isFollowing value are read straight from the body.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<UserFollow> follow(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("targetUid") String targetUid) throws Throwable;

    /**
     * Likes or unlikes a card; action is "like" or "unlike".
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<Object>> like(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("type") String type, @Field("id") String id, @Field("action") String action) throws Throwable;

    /**
     * needNextFly is forwarded exactly as given. lat and lng are strings, so their formatting is
     * up to the caller.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<OfficialDetails>> officialDetails(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("id") String id, @Field("lat") String lat, @Field("lng") String lng, @Field("needNextFly") String needNextFly) throws Throwable;

    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<UserCardDetails>> userCardDetails(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("postId") String postId) throws Throwable;

    /**
     * delete and illegal both answer with Check; delete names the post by postId, while illegal
     * sends a field called id.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<Check> delete(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("postId") String postId) throws Throwable;

    @FormUrlEncoded
    @POST("{url}")
    Call<Check> illegal(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("id") String id) throws Throwable;

    /** Tags whose text holds the keyword, paged by offset. */
    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<SearchTag>> searchTag(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("type") String type, @Field("keyword") String keyword, @Field("lat") String lat, @Field("lng") String lng, @Field("offset") String offset) throws Throwable;

    /** A campaign with a page of its posts after sinceId/likeCount (by sort "time" or "like"). */
    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<ActivityDetails>> activityDetails(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("id") String id, @Field("text") String text, @Field("sort") String sort, @Field("sinceId") String sinceId, @Field("likeCount") String likeCount, @Field("offset") String offset) throws Throwable;

    /**
     * action is forwarded unchanged. The reply data is typed only as Object, so reading anything
     * from it needs a cast to whatever the converter produced.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<Object>> activityInterest(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("id") String id, @Field("action") String action) throws Throwable;

    /**
     * Pages campaigns by offset alone, with no cursor fields.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<ActivityList>> activityList(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("offset") String offset) throws Throwable;

    /**
     * Unlike the form methods, version, uid and token are not separate parameters, so they must be
     * entries in fields. Each map key becomes a part name, and photo must already carry its own
     * part headers and body.
     */
    @Multipart
    @POST("{url}")
    Call<DataResponse<HomeListItemBean>> newPost(@Path(value = "url", encoded = true) String url, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part photo) throws Throwable;

    /** A page of the home feed of a tab ("focus" or "hot"), below lastTimestamp/lastFeedId. */
    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<HomeList>> homeList(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("lat") String lat, @Field("lng") String lng, @Field("sinceId") String sinceId, @Field("lastTimestamp") String lastTimestamp, @Field("lastFeedId") String lastFeedId, @Field("tab") String tab, @Field("offset") String offset, @Field("hotStartPostId") String hotStartPostId) throws Throwable;
}
