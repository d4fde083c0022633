package cc.zenrirex.app.network;

import cc.zenrirex.app.manager.album.vo.AlbumDetailBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeData;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.manager.camera.vo.Sticks;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.manager.home.vo.activity.ActivityDetails;
import cc.zenrirex.app.manager.user.vo.LikeList;
import cc.zenrirex.app.manager.vo.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/*************************
 *RestService接口
 *********************/

public interface RestService {
    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("user/user_follow.php")
    Observable<DataResponse<UserFollow>> follow(@Field("targetUid") String targetUid);

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("user/user_unfollow.php")
    Observable<DataResponse<UserFollow>> unfollow(@Field("targetUid") String targetUid);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("home/illegal_report.php")
    Observable<DataResponse<String>> illegalReport(@Field("id") String id, @Field("type") String type);

    /**
     * 删除帖子
     */
    @FormUrlEncoded
    @POST("home/post_delete.php")
    Observable<DataResponse<String>> postDelete(@Field("postId") String postId);

    /**
     * 点赞列表
     */
    @FormUrlEncoded
    @POST("home/like_list.php")
    Observable<DataResponse<LikeList>> likeList(@Field("type") String type, @Field("id") String id, @Field("sinceId") String sinceId);

    /**
     * 相薄正文详情
     */
    @FormUrlEncoded
    @POST("user/user_albums_detail.php")
    Observable<DataResponse<AlbumDetailBean>> AlbumDtail(@Field("album_id") String album_id);

    /**
     * 相簿点赞操作
     */
    @FormUrlEncoded
    @POST("user/user_albums_new_detail_like.php")
    Observable<DataResponse<AlbumLikeData>> AlbumLike(@Field("albumId") String albumId);

    /**
     * 获取字幕列表
     */
    @FormUrlEncoded
    @POST("discover/discover_new_subtitles.php")
    Observable<DataResponse<Movies>> getMovies(@Field("offset") String offset);

    /**
     * 获取贴纸列表
     */
    @GET("discover/discover_stickers.php")
    Observable<DataResponse<Sticks>> stickers(@Query("offset") String offset);

    /**
     * 加入活动
     */
    @FormUrlEncoded
    @POST("user/join_album_activity.php")
    Observable<DataResponse<String>> JoinAlbumActivity(@Field("albumId") String albumId, @Field("activityId") String activityId);

    /**
     * 活动详情, a page of its entries of the given type ("album": the albums joined to it)
     */
    @FormUrlEncoded
    @POST("home/activity_detail.php")
    Observable<DataResponse<ActivityDetails>> ActivityDetails(@Field("id") String id, @Field("text") String text, @Field("sort") String sort,
            @Field("sinceId") String sinceId, @Field("likeCount") String likeCount, @Field("offset") String offset, @Field("type") String type);
}
