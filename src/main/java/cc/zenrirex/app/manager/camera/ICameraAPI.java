/*
 * Declares Retrofit service methods that post form-encoded requests to a relative path supplied by
 * the caller, and gives the expected body type of each reply. Every method sends version, uid and
 * token as form fields. Each also sends its own fields, such as offset for paging, type_id,
 * keyword, lat and lng, or a collection flag. Calling a method only builds a Call. The request
 * runs when the caller executes or enqueues it, and the converter on the Retrofit instance turns
 * the body into DataResponse, Check or the listed value types.
 */
package cc.zenrirex.app.manager.camera;

import cc.zenrirex.app.manager.camera.vo.MovieTypes;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.manager.camera.vo.Sticks;
import cc.zenrirex.app.model.user.SearchCards;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every parameter is a String, so numeric values such as offset, lat or lng must be formatted by
 * the caller. A field whose value is null is left out of the form body by Retrofit instead of
 * being sent as text.
 */
public interface ICameraAPI {
    /**
     * With encoded set to true, the slashes in url stay path separators.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<Movies>> getMovies(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("offset") String offset) throws Throwable;

    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<MovieTypes>> getMovieTypes(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token) throws Throwable;

    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<Movies>> getMoviesByTypeId(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("offset") String offset, @Field("type_id") String type_id) throws Throwable;

    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<Movies>> search(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("offset") String offset, @Field("keyword") String keyword) throws Throwable;

    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<Movies>> getMyCollection(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("offset") String offset) throws Throwable;

    /**
     * collect answers with Check rather than DataResponse. The isCollection and subtitleId values
     * are forwarded unchanged, so the caller alone picks which collection state to request.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<Check> collect(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("isCollection") String isCollection, @Field("subtitleId") String subtitleId) throws Throwable;

    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<SearchCards>> getWaterMarks(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("lat") String lat, @Field("lng") String lng, @Field("offset") String offset) throws Throwable;

    @FormUrlEncoded
    @POST("{url}")
    Call<DataResponse<Sticks>> getStickers(@Path(value = "url", encoded = true) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token) throws Throwable;
}
