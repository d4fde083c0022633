/*
 * Declares the Retrofit endpoints for albums. These cover detail, album list, hot list, create,
 * update and delete, plus the comment and like lists, adding a comment or like, and deleting a
 * comment. Each method posts a form-encoded body to a path the caller passes in, so every call
 * site chooses the route. Each returns a Retrofit Call that sends nothing until it is executed or
 * enqueued. Most responses are parsed as DataResponse around an album vo type, while delAlbum is
 * parsed as Check. Every request carries version and token fields.
 */
package cc.zenrirex.app.manager.album;

import cc.zenrirex.app.manager.album.vo.AddAlbum;
import cc.zenrirex.app.manager.album.vo.AlbumAddCommentData;
import cc.zenrirex.app.manager.album.vo.AlbumAddLikeData;
import cc.zenrirex.app.manager.album.vo.AlbumCommentData;
import cc.zenrirex.app.manager.album.vo.AlbumDeleteCommentData;
import cc.zenrirex.app.manager.album.vo.AlbumDetailBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeData;
import cc.zenrirex.app.manager.album.vo.AlbumList;
import cc.zenrirex.app.manager.album.vo.HotAlbumList;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IAlbumAPI {
    /**
     * 相册详情
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<AlbumDetailBean>> getAlbumDtail
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("album_id") String albumId,
            @Field("token") String token,
            @Field("uid") String uid
    ) throws Throwable;

    /**
     * 相册评论列表
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<AlbumCommentData>> getAlbumCommentList
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("albumId") String albumId,
            @Field("token") String token,
            @Field("uid") String uid,
            @Field("offset") String offset
    ) throws Throwable;

    /**
     * 相册喜欢列表
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<AlbumLikeData>> getAlbumLikeList
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("albumId") String albumId,
            @Field("token") String token,
            @Field("uid") String uid,
            @Field("offset") String offset
    ) throws Throwable;

    /**
     * 查看不翻页点赞的名单列表
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<AlbumLikeData>> getAlbumNewDetailLikeList
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("albumId") String albumId,
            @Field("token") String token,
            @Field("uid") String uid
    ) throws Throwable;
    /**
     * 相册添加评论
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<AlbumAddCommentData>> getAlbumAddComment
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("albumId") String albumId,
            @Field("token") String token,
            @Field("uid") String uid,
            @Field("commentText") String commentText,
            @Field("repliedUid") String repliedUid
    ) throws Throwable;

    /**
     * 相册添加喜欢
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<AlbumAddLikeData>> getAlbumAddLike
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("albumId") String albumId,
            @Field("token") String token,
            @Field("uid") String uid,
            @Field("albumUid") String albumUid,
            @Field("isLike") String isLike
    ) throws Throwable;
    /**
     * 相册删除评论
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<AlbumDeleteCommentData>> getAlbumDeleteComment
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("token") String token,
            @Field("uid") String uid,
            @Field("commentId") String commentId
    ) throws Throwable;
    /**
     * 相册列表
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<AlbumList>> listAlbum
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("user_id") String user_id,
            @Field("targetUid") String targetUid,
            @Field("albumId") String albumId,
            @Field("token") String token
    ) throws Throwable;

    /**
     * 删除相册
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<Check> delAlbum
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("user_id") String user_id,
            @Field("album_id") String albumId,
            @Field("token") String token
    ) throws Throwable;

    /**
     * 添加相册
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<AddAlbum>> addAlbum
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("user_id") String user_id,
            @Field("description") String description,
            @Field("title") String title,
            @Field("contents") String[] contents,
            @Field("home_img_id") String homeImgId,
            @Field("token") String token
    ) throws Throwable;

    /**
     * 修改相册
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<AddAlbum>> updateAlbum
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("user_id") String user_id,
            @Field("album_id") String albumId,
            @Field("description") String description,
            @Field("title") String title,
            @Field(value = "contents", encoded = true) String contents,
            @Field("home_img_id") String homeImgId,
            @Field("token") String token
    ) throws Throwable;

    /**
     * 热门相册
     */
    @POST("{url}")
    @FormUrlEncoded
    public Call<DataResponse<HotAlbumList>> hotAlbumList
    (
            @Path(value = "url", encoded = true) String url,
            @Field("version") String version,
            @Field("startId") String startId,
            @Field("user_id") String user_id,
            @Field("token") String token,
            @Field("offset") String offset,
            @Field("OSType") String OSType
    ) throws Throwable;
}
