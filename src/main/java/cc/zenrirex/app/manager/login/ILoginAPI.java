/*
 * Declares a Retrofit 1 interface for account operations. Each method POSTs a form-encoded body to
 * a path the caller supplies, blocks until the reply arrives, and returns it parsed into
 * DataResponse, Check or ComVCode. Every path goes through @Path with encode=false, so the
 * caller's value is put into the URL unescaped and may contain slashes. Every call sends a version
 * field, and most also send uid or emailphone as an identity field.
 */
package cc.zenrirex.app.manager.login;

import cc.zenrirex.app.manager.login.vo.CheckUserName;
import cc.zenrirex.app.manager.login.vo.ComVCode;
import cc.zenrirex.app.manager.login.vo.SnsBean;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ILoginAPI {

    // # 自动登录
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<SnsBean> autoLogin(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid,
                                    @Field("OSType") String OSType, @Field("token") String token) throws Throwable;

    // # 登录
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<SnsBean> loginUser(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("emailphone") String emailphone,
                                    @Field("OSType") String OSType, @Field("password") String password) throws Throwable;

    // # 获取验证码
    @POST("/{url}")
    @FormUrlEncoded
    Check getVCode(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("emailphone") String emailphone) throws Throwable;

    // # 验证验证码
    @POST("/{url}")
    @FormUrlEncoded
    ComVCode comVCode(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("emailphone") String emailphone,
                      @Field("code") String code) throws Throwable;

    // # 重设密码
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<SnsBean> reSetPwd(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("emailphone") String emailphone,
                                   @Field("code") String code, @Field("password") String password) throws Throwable;

    // # 注册
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<SnsBean> registerUser(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("emailphone") String emailphone,
                                       @Field("password") String password, @Field("lat") String lat, @Field("OSType") String OSType,
                                       @Field("lng") String lng) throws Throwable;

    // # 请求三方登陆信息
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<SnsBean> getSnsUserInfo(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("snsType") String snsType,
                                         @Field("snsId") String snsId, @Field("snsToken") String snsToken,
                                         @Field("snsName") String snsName, @Field("snsAvatar") String snsAvatar, @Field("lat") String lat,
                                         @Field("OSType") String OSType, @Field("lng") String lng) throws Throwable;

    // # 校验用户名称
    @POST("/{url}")
    @FormUrlEncoded
    DataResponse<CheckUserName> checkUserName(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid,
                                              @Field("token") String token, @Field("userName") String userName,
                                              @Field("sex") String sex, @Field("lat") String lat, @Field("lng") String lng) throws Throwable;

    // # 注册后关注人

    @POST("/{url}")
    @FormUrlEncoded
    Check regFollow(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid,
                    @Field("token") String token, @Field("uidlist") String uidlist) throws Throwable;

    // # 注册后选择用户偏好接口

    @POST("/{url}")
    @FormUrlEncoded
    Check selectUserInterest(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid,
                             @Field("loopOfInterest") String loopOfInterest) throws Throwable;
}
