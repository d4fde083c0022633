package cc.zenrirex.app.manager.message;

import cc.zenrirex.app.manager.message.vo.ChatsData;
import cc.zenrirex.app.manager.message.vo.CommentsData;
import cc.zenrirex.app.manager.message.vo.LikesData;
import cc.zenrirex.app.manager.message.vo.NoticesData;
import cc.zenrirex.app.manager.vo.DataResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface IMsgAPI {

    // # 聊天列表
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<ChatsData> getChatsList(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid,
                                         @Field("token") String token, @Field("offset") String offset) throws Throwable;

    // # 新评论列表
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<CommentsData> getCommentsList(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid,
                                               @Field("token") String token, @Field("offset") String offset) throws Throwable;

    // # 喜欢列表
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<LikesData> getLinksList(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid,
                                         @Field("token") String token, @Field("offset") String offset) throws Throwable;

    // # 消息列表
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<NoticesData> getNoticesList(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid,
                                             @Field("token") String token, @Field("pageindex") String pageindex) throws Throwable;
}
