package cc.zenrirex.app.manager.me;

import cc.zenrirex.app.manager.me.vo.UserDivs;
import cc.zenrirex.app.manager.me.vo.UserInfo;
import cc.zenrirex.app.manager.vo.DataResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface IMeAPI {

    // # 用户信息
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<UserInfo> getUserInfo(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid,
                                       @Field("token") String token, @Field("targetUid") String targetUid, @Field("targetUserName") String targetUserName) throws Throwable;

    // # 个人详情列表: 动态, 喜欢, 想去, 去过, 足迹
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<UserDivs> getInfo(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid,
                                   @Field("token") String token, @Field("targetUid") String targetUid, @Field("targetUserName") String targetUserName,
                                   @Field("offset") String offset) throws Throwable;
}
