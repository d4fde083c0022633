/*
 * Declares, for Retrofit, the HTTP calls the app makes to its backend. Each method stands for one
 * request: its annotations give the verb and path, and its arguments fill path segments, query
 * parameters, form fields, multipart parts or a JSON body. Retrofit builds the implementation as a
 * runtime proxy. Every method except the five signature lookups returns an RxJava Observable,
 * which sends nothing until it is subscribed; the signature lookups return a Call that the caller
 * runs itself. Most responses are wrapped in DataResponse, whose type argument names the payload
 * the converter builds. The interface holds no state, and no method depends on another having been
 * called first.
 */
package cc.zenrirex.app.network;

import cc.zenrirex.app.model.discover.AbroadIndexResponse;
import cc.zenrirex.app.model.discover.AriticleDetailResponse;
import cc.zenrirex.app.model.discover.CityDetailResponse;
import cc.zenrirex.app.model.discover.CitySearchResponse;
import cc.zenrirex.app.model.discover.CommentCreateResponse;
import cc.zenrirex.app.model.discover.CommentDeleteResponse;
import cc.zenrirex.app.model.discover.CommentPagerResponse;
import cc.zenrirex.app.model.discover.DiscoverMain;
import cc.zenrirex.app.model.discover.PersonDetailResponse;
import cc.zenrirex.app.model.discover.PlaceDetailResponse;
import cc.zenrirex.app.model.discover.PlacePostResponse;
import cc.zenrirex.app.model.discover.RecommendTypeResponse;
import cc.zenrirex.app.model.discover.SceneImageResponse;
import cc.zenrirex.app.model.discover.ScenePagerResponse;
import cc.zenrirex.app.model.discover.SearchEntry;
import cc.zenrirex.app.model.discover.SubjectDetail;
import cc.zenrirex.app.model.discover.WorksDetailResponse;
import cc.zenrirex.app.manager.camera.vo.MovieTypes;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.model.user.SearchCards;
import cc.zenrirex.app.manager.home.vo.SearchTag;
import cc.zenrirex.app.manager.home.vo.UserCardDetails;
import cc.zenrirex.app.manager.user.vo.MaterialsResponse;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.CameraThemeRespone;
import cc.zenrirex.app.model.FindFriendData;
import cc.zenrirex.app.model.FollowTypeRespone;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.PostRewardRespone;
import cc.zenrirex.app.model.RecomendData;
import cc.zenrirex.app.model.RelationShip;
import cc.zenrirex.app.model.StickerRespone;
import cc.zenrirex.app.model.TagMoreData;
import cc.zenrirex.app.model.UpdateResponse;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.UserRealAuth;
import cc.zenrirex.app.model.Version;
import cc.zenrirex.app.model.activities.ActivitiesData;
import cc.zenrirex.app.model.activities.ActivitiesStickerRecommend;
import cc.zenrirex.app.model.activities.ActivitiesStickerShop;
import cc.zenrirex.app.model.activities.ActivityBanner;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;
import cc.zenrirex.app.model.ad.AdRespone;
import cc.zenrirex.app.model.address.AdressResopnse;
import cc.zenrirex.app.model.album.HotAlbumData;
import cc.zenrirex.app.model.game.GameInviteInfo;
import cc.zenrirex.app.model.game.GameShareInfo;
import cc.zenrirex.app.model.game.GameShareRewardInfo;
import cc.zenrirex.app.model.gift.GiftBean;
import cc.zenrirex.app.model.home.BannerRecommend;
import cc.zenrirex.app.model.home.CheckContent;
import cc.zenrirex.app.model.home.ConcernData;
import cc.zenrirex.app.model.home.LaunchList;
import cc.zenrirex.app.model.home.MarketAccounts;
import cc.zenrirex.app.model.home.NewSquareBean;
import cc.zenrirex.app.model.home.NormalContentsResponse;
import cc.zenrirex.app.model.home.SquareBanners;
import cc.zenrirex.app.model.home.SquareData;
import cc.zenrirex.app.model.home.SquareIndex;
import cc.zenrirex.app.model.home.SubjectRecommendResponse;
import cc.zenrirex.app.model.home.UserHomeInfo;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.model.im.MessageResponse;
import cc.zenrirex.app.model.im.MsgSettingResponse;
import cc.zenrirex.app.model.im.UserInfoResponse;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.model.mission.AdVideoBean;
import cc.zenrirex.app.model.mission.AdVideoList;
import cc.zenrirex.app.model.mission.CashExchangeInfo;
import cc.zenrirex.app.model.mission.CashExchangeResult;
import cc.zenrirex.app.model.mission.CashListBean;
import cc.zenrirex.app.model.mission.MissionBean;
import cc.zenrirex.app.model.mission.MoodListBean;
import cc.zenrirex.app.model.mission.ResultsBean;
import cc.zenrirex.app.model.mission.SignUpBean;
import cc.zenrirex.app.model.notify.NotifyRewardBean;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.model.pay.NewWxPayResponse;
import cc.zenrirex.app.model.pay.WxPayRespone;
import cc.zenrirex.app.model.post.CategoryData;
import cc.zenrirex.app.model.post.CommentData;
import cc.zenrirex.app.model.post.ReplayComment;
import cc.zenrirex.app.model.post.TagData;
import cc.zenrirex.app.model.post.VideoLikeRespone;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.model.recharge.ListBackground;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.model.recharge.RechargeHomeBean;
import cc.zenrirex.app.model.recharge.RechargeRecordBean;
import cc.zenrirex.app.model.search.SearchContent;
import cc.zenrirex.app.model.search.SearchRecommendRespone;
import cc.zenrirex.app.model.search.SearchRespone;
import cc.zenrirex.app.model.spine.ImageResource;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.ShoppingCartBody;
import cc.zenrirex.app.model.spine.SpineFollowing;
import cc.zenrirex.app.model.spine.SpineShopCatList;
import cc.zenrirex.app.model.spine.StickerList;
import cc.zenrirex.app.model.user.AdvertiseResponse;
import cc.zenrirex.app.model.user.Archives;
import cc.zenrirex.app.model.user.BindsEntity;
import cc.zenrirex.app.model.user.CoinHistoryRespone;
import cc.zenrirex.app.model.user.CoinProducts;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.model.user.FollowEntity;
import cc.zenrirex.app.model.user.FollowingEntity;
import cc.zenrirex.app.model.user.MobileCheck;
import cc.zenrirex.app.model.user.OtherUser;
import cc.zenrirex.app.model.user.SettingResponse;
import cc.zenrirex.app.model.user.UserAlbumRespone;
import cc.zenrirex.app.model.user.UserHomeRespone;
import cc.zenrirex.app.model.user.UserLikesResponse;
import cc.zenrirex.app.model.user.UserPostRespone;
import cc.zenrirex.app.model.user.UserVideosRespone;
import cc.zenrirex.app.model.video.Ks3Signature;
import cc.zenrirex.app.model.video.MusicCategoryRespone;
import cc.zenrirex.app.model.video.MusicRecommendRespone;
import cc.zenrirex.app.model.video.PostVideoEntity;
import cc.zenrirex.app.model.video.PublishResponse;
import cc.zenrirex.app.model.video.UserVideoDetails;
import cc.zenrirex.app.network.request.AllMissionRewardRequest;
import cc.zenrirex.app.network.request.BuyGiftRequest;
import cc.zenrirex.app.network.request.CoinToDiamondRequest;
import cc.zenrirex.app.network.request.ExchangeRequest;
import cc.zenrirex.app.network.request.GameShareRequest;
import cc.zenrirex.app.network.request.NotifyRewardRequest;
import cc.zenrirex.app.network.request.OrderRequest;
import cc.zenrirex.app.network.request.SelectBackgroundRequest;
import cc.zenrirex.app.network.request.SignUpCardPost;
import cc.zenrirex.app.network.request.SignUpPost;
import cc.zenrirex.app.network.request.SupplementSignUpPost;
import cc.zenrirex.app.network.request.UploadStickerRequest;
import cc.zenrirex.app.network.request.WaterMarkDiamondRequest;
import cc.zenrirex.app.util.gt.GtModel;
import cc.zenrirex.app.util.gt.GtVerifyModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the configured base
 * URL and drops any path the base URL has. Retrofit reads each method's annotations the first time
 * that method is invoked, unless eager validation is switched on. A bad declaration therefore
 * fails on first use, not when the proxy is created. For an Observable method, each subscription
 * runs a new request, and a non-2xx status reaches onError as an HttpException.
 */
public interface RestApi {

     // ============================新版活动 start======================================
     @GET("/api3/square/act_activity")
     Observable<DataResponse<ActivityDetailEntity>> actActivity(@Query("activityId") String activityId);


     /**
      * minPriority is sent as a string and is dropped from the URL when null. isActivity is a
      * primitive, so it is always sent, as "true" or "false".
      */
     @GET("/api3/new_square/act_banner")
     Observable<DataResponse<ActivityBanner>> actNewBanner(@Query("minPriority") String minPriority,@Query("isActivity") boolean isActivity);


     /** The campaigns the signed-in user takes part in. */
     @GET("/api3/square/act_activity/mine")
     Observable<DataResponse<ActivityBanner>> myActivities();

     /**
      * Returns the same ActivityDetailEntity model as actActivity and actSubject. The three
      * lookups differ only in path and in which id goes in the query.
      */
     @GET("/api3/square/act_recommend")
     Observable<DataResponse<ActivityDetailEntity>> actRecommend(@Query("recommendId") String recommendId);

     /**
      * Retrofit leaves out a null subjectId rather than sending it empty.
      */
     @GET("/api3/square/act_subject")
     Observable<DataResponse<ActivityDetailEntity>> actSubject(@Query("subjectId") String subjectId);

     /**
      * All six query values are strings. The three min* cursors, sort and page are each dropped
      * from the URL when null, so a caller may omit any cursor it lacks; activityId follows the
      * same rule.
      */
     @GET("/api3/square/act_activity/participant")
     Observable<DataResponse<ActivityDetailEntity>> participant(@Query("activityId") String activityId,@Query("minAarId") String minAarId,
                                                                @Query("minPostId") String minPostId,
                                                                @Query("minVpId") String minVpId,
                                                                @Query("sort") String sort,
                                                                @Query("page") String page);

     /**
      * Sends the three fields form-encoded. A null field is skipped, not sent empty. The payload
      * is typed NoneResponse, so only the wrapper carries anything the caller reads.
      */
     @FormUrlEncoded
     @POST("/api3/square/subject_recommend_comment")
     Observable<DataResponse<NoneResponse>>  addRecommendComment(@Field("targetType")String targetType,@Field("targetId")String targetId,
                                                               @Field("text")String text);


     /**
      * Uses the same path as addRecommendComment. The GET verb with query parameters, rather than
      * POST with form fields, is the only difference between the two calls.
      */
     @GET("/api3/square/subject_recommend_comment")
     Observable<DataResponse<SubjectRecommendResponse>> subjectRecommendComment(@Query("targetType")String targetType,
                                                                       @Query("targetId")String targetId);


     /**
      * Both path segments must be non-null; Retrofit throws IllegalArgumentException while
      * building the request if either is null. isRecommend travels in the form body, not the URL.
      */
     @FormUrlEncoded
     @POST("/api3/new_square/{targetType}/{targetId}/content_check")
     Observable<DataResponse<String>> contentCheck(@Path("targetType")String type,@Path("targetId")String targetId,
                                                 @Field("isRecommend") String isRecommend);

     //=============================新版活动  end=====================================
     //=============================新图说接口start===================================

     @GET("/api3/new_square/index")
     Observable<DataResponse<SquareIndex>> index(@Query("provinceName") String provinceName,@Query("osType") String osType);


     /**
      * Takes the same two query parameters as index but reads index5 and decodes into
      * NewSquareBean instead of SquareIndex.
      */
     @GET("/api3/new_square/index5")
     Observable<DataResponse<NewSquareBean>> newIndex(@Query("provinceName") String provinceName,@Query("osType") String osType);

     /**
      * All nine query parameters are optional strings, and any that is null is dropped. The server
      * matches them by name, so their order in the Java signature does not matter on the wire.
      */
     @GET("/api3/new_square/recommend")
     Observable<DataResponse<BannerRecommend>> bannerRecommend(@Query("type") String type,@Query("osType") String osType,@Query("page") String page,
                                                               @Query("caid") String caid,@Query("chpid") String chpid,
                                                               @Query("gid") String gid,
                                                               @Query("minCmid") String minCmid,
                                                               @Query("categoryId") String categoryId,
                                                               @Query("fromDate") String fromDate
     );

     /**
      * Takes only four of the paging and id parameters that bannerRecommend takes, and decodes
      * into NormalContentsResponse.
      */
     @GET("/api3/new_square/recommend5")
     Observable<DataResponse<NormalContentsResponse>> newSquareRecommend(@Query("page") String page,@Query("caid") String caid,@Query("chpid") String chpid
             ,@Query("gid") String gid);

     /**
      * categoryId and fromDate are appended only when non-null.
      */
     @GET("/api3/square/banner")
     Observable<DataResponse<SquareBanners>> squareBanner(@Query("categoryId")String categoryId, @Query("fromDate") String fromDate);

     /**
      * cmids is a single form field holding one string. To report several ids, the caller must
      * pack them into that one value.
      */
     @FormUrlEncoded
     @POST("/api3/new_square/readed_cmids")
     Observable<DataResponse<String>> readCmids(@Field("cmids")String cmids);

     /**
      * Has no parameters; the request carries only whatever the configured client adds.
      */
     @GET("/api3/new_square/content_for_check")
     Observable<DataResponse<CheckContent>> checkContent();

     /**
      * page is passed as a string query value.
      */
     @GET("/api3/square/recommend")
     Observable<DataResponse<FindFriendData>> recommendUser(@Query("page") String page);

     /**
      * 版本更新接口
      *
      * @param code
      * @return
      */
     @FormUrlEncoded
     @POST("/api/stage/version.do")
     Observable<DataResponse<Version>> version(@Field("terminalNo") String terminalNo,
                                               @Field("terminalType") String terminalType, @Field("code") String code);

     /**
      * Pages by sinceId and size; every field is optional and dropped when null.
      */
     @FormUrlEncoded
     @POST("/api/stage/comment_list.do")
     Observable<DataResponse<CommentData>> commentList(@Field("id") String id, @Field("sinceId") String sinceId,
                                                       @Field("type") String type, @Field("size") String size);
     /**
      * 回复评论
      */
     @FormUrlEncoded
     @POST("/api/stage/new_comment.do")
     Observable<DataResponse<ReplayComment>> newComment(@Field("targetId") String targetId,
                                                        @Field("text") String text, @Field("replyUid") String replyUid, @Field("targetType") String targetType, @Field("at") String at);

     /**
      * 点赞
      *
      * @param targetId
      * @param targetType
      * @return
      */
     @FormUrlEncoded
     @POST("/api/stage/like.do")
     Observable<DataResponse<String>> like(@Field("targetId") String targetId, @Field("targetType") String targetType,
                                           @Field("targetUid") String targetUid);

     /**
      * 取消点赞
      *
      * @param targetId
      * @param targetType
      * @return
      */
     @FormUrlEncoded
     @POST("/api/stage/unlike.do")
     Observable<DataResponse<String>> unLike(@Field("targetId") String targetId, @Field("targetType") String targetType,
                                             @Field("targetUid") String targetUid);

     /**
      * 删除评论
      */
     @FormUrlEncoded
     @POST("/api/stage/del_comment.do")
     Observable<DataResponse<String>> delComment(@Field("commentId") String commentId,
                                                 @Field("type") String type, @Field("targetId") String targetId);

     /**
      * 首页上传手机联系人
      *
      * @return
      */

     @Headers("Content-Type: application/json;charset=UTF-8")
     @POST("/user/api/user/phone/address")
     Observable<DataResponse> phoneContacts(@Body RequestBody body);

     // ============================积分墙相关接口====================
     @GET("/app2/ws/log/dmp")
     Observable<ResponseBody> installJifenQukan(@Query("log_param")String params);

     @GET("/app2/api/log/dmp")
     Observable<ResponseBody> adCount(@Query("log_param")String params);

     //=====================地址一层层的相关接口============
     @GET("/user/api/user/countries/version")
     Observable<DataResponse<AdressResopnse>> getCountriesVersion();

     /**
      * Returns the same AdressResopnse type as getCountriesVersion, which reads the sibling
      * version path.
      */
     @GET("/user/api/user/countries")
     Observable<DataResponse<AdressResopnse>> getCountries();

     /**
      * DataResponse is used without a type argument, so the converter has no payload type to
      * target. The payload arrives in whatever generic form the converter produces for an open
      * type.
      */
     @GET("/user/api/user/jwt")
     Observable<DataResponse> getJwt();

     /**
      * 市场提供接口
      * @param uid
      * @return
      */
     @GET("/api3/new_square/eraccount")
     Observable<DataResponse<MarketAccounts>> eraccount(@Query("minUid") String uid);

     //==========================IM相关接口======================================
     /**
      * 添加群成员接口
      *
      * @param userIds
      * @return
      */
     @FormUrlEncoded
     @POST("/im/api/group")
     Observable<DataResponse<GroupDto>> group(@Field("userId") String... userIds);

     /**
      * 修改群信息
      *
      * @param groupId
      * @return
      */
     @Multipart
     @POST("/im/api/group/{groupId}")
     Observable<DataResponse<GroupDto>> update_group(@Path("groupId") String groupId,
                                                     @Part MultipartBody.Part name, @Part MultipartBody.Part avater,
                                                     @Part MultipartBody.Part memoType);

     /**
      * Posts a single form field named test together with the group id in the path. A null groupId
      * fails when the request is built.
      */
     @FormUrlEncoded
     @POST("/im/api/group/{groupId}/member")
     Observable<DataResponse<NoneResponse>> jion_group(@Path("groupId") String groupId, @Field("test") String test);

     /**
      * Uses the same member path as jion_group, but as a DELETE with no body.
      */
     @DELETE("/im/api/group/{groupId}/member")
     Observable<DataResponse<NoneResponse>> exit_group(@Path("groupId") String groupId);

     /**
      * 解散该group
      *
      * @param groupId
      * @return
      */
     @DELETE("/im/api/group/{groupId}")
     Observable<DataResponse<NoneResponse>> delete_group(@Path("groupId") String groupId);

     /**
      * Both the group id and the member id are path segments, and neither may be null.
      */
     @DELETE("/im/api/group/{groupId}/member/{memberId}")
     Observable<DataResponse<NoneResponse>> delete_member(@Path("groupId") String groupId, @Path("memberId") String memberId);

     /**
      * get_group_raw shares this path with a /raw suffix, and both decode into GroupDto.
      */
     @GET("/im/api/group/{groupId}")
     Observable<DataResponse<GroupDto>> get_group_message(@Path("groupId") String groupId);

     /**
      * Takes the same single path argument as get_group_message.
      */
     @GET("/im/api/group/{groupId}/raw")
     Observable<DataResponse<GroupDto>> get_group_raw(@Path("groupId") String groupId);

     /**
      * 获取该group的所有成员
      *
      * @param groupId
      * @return
      */
     @GET("/im/api/group/{groupId}/member")
     Observable<DataResponse<GroupDto>> query_group_member(@Path("groupId") String groupId,
                                                           @Query("key") String key, @Query("page") String page, @Query("size") String size);

     /**
      * 添加成员
      *
      * @param groupId
      * @param userId
      * @return
      */
     @FormUrlEncoded
     @POST("/im/api/group/{groupId}/invite")
     Observable<DataResponse<NoneResponse>> invite(@Path("groupId") String groupId, @Field("userId") String userId);

     /**
      * A PUT with a form-encoded body carrying memberId; the group id stays in the path.
      */
     @FormUrlEncoded
     @PUT("/im/api/group/{groupId}/transfer")
     Observable<DataResponse<NoneResponse>> transfer_group(@Path("groupId") String groupId, @Field("memberId") String memberId);

     /**
      * Each element of msgIds is added as its own part, in list order. If the list is empty or
      * null, no part is added and OkHttp's multipart builder throws IllegalStateException before
      * anything is sent.
      */
     @Multipart
     @POST("/im/api/message/report")
     Observable<DataResponse<NoneResponse>> report(@Part List<MultipartBody.Part> msgIds);

     /**
      * 获取离线消息
      *
      * @return
      */
     @GET("/im/api/message")
     Observable<DataResponse<MessageResponse>> message();

     /**
      * 获取登陆用户的简要信息
      *
      * @param uid
      * @return
      */
     @GET("/user/api/user/{uid}/simple")
     Observable<DataResponse<UserInfoResponse>> simple_userinfo(@Path("uid") String uid);

     //========================恋图说相关接口======================================
     @Deprecated
     @FormUrlEncoded
     @POST("/api/user/register.do")
     Observable<DataResponse<User>> register(@Field("countryNo") String countryNo,
                                             @Field("mobile") String mobile, @Field("captcha") String captcha, @Field("password") String password,
                                             @Field("registerType") String registerType, @Field("province") String province, @Field("city") String city,
                                             @Field("street") String street, @Field("detailAddress") String detailAddress, @Field("lat") String lat, @Field("lng") String lng);

     /**
      * This overload sends every value as a multipart part. Each MultipartBody.Part carries its
      * own name header, because the annotations give none. Null parts are skipped, so optional
      * values can be null, but at least one part must be present or building the body fails. Java
      * picks between this overload and the deprecated form-encoded one by argument types.
      */
     @Multipart
     @POST("/api/user/register.do")
     Observable<DataResponse<User>> register(@Part MultipartBody.Part avatar, @Part MultipartBody.Part nick,
                                             @Part MultipartBody.Part mobile, @Part MultipartBody.Part email, @Part MultipartBody.Part password,
                                             @Part MultipartBody.Part gender, @Part MultipartBody.Part regType, @Part MultipartBody.Part thirdId,
                                             @Part MultipartBody.Part countryNo, @Part MultipartBody.Part captcha, @Part MultipartBody.Part lat,
                                             @Part MultipartBody.Part lng, @Part MultipartBody.Part provinceName,
                                             @Part MultipartBody.Part cityName, @Part MultipartBody.Part street, @Part MultipartBody.Part address,
                                             @Part MultipartBody.Part location, @Part MultipartBody.Part imId,
                                             @Part MultipartBody.Part imPsw, @Part MultipartBody.Part relationId,
                                             @Part MultipartBody.Part age, @Part MultipartBody.Part recommendId);

     // ==================== 新版登陆专用 start =======================
     @FormUrlEncoded
     @POST("/api3/account/login/mobile")
     Observable<DataResponse<User>> loginMobile(@Field("countryNo") String countryNo,
                                                @Field("mobileNo") String mobile, @Field("password") String password);

     /**
      * Email and password go as form fields; a null value is omitted instead of sent empty.
      */
     @FormUrlEncoded
     @POST("/api3/account/login/email")
     Observable<DataResponse<User>> loginEmail(@Field("email") String email,
                                               @Field("password") String password);

     /**
      * thirdPartyType picks the path and must be non-null. The id, token, nickname, avatar and
      * channel fields travel form-encoded and are skipped when null.
      */
     @FormUrlEncoded
     @POST("/api3/account/login/{thirdPartyType}/smart")
     Observable<DataResponse<User>> loginThird(@Path("thirdPartyType") String thirdPartyType,
                                               @Field("id") String id, @Field("accessToken") String accessToken,
                                               @Field("nickName") String nickName, @Field("avatar") String avatar
             , @Field("channel") String channel);

     /**
      * Unlike the login calls, which decode into User, this one decodes a String payload. The Java
      * parameter mobile is sent under the field name mobileNo.
      */
     @FormUrlEncoded
     @POST("/api3/account/register/mobile")
     Observable<DataResponse<String>> registerMobile(@Field("countryNo") String countryNo,
                                                     @Field("mobileNo") String mobile, @Field("captcha") String captcha
             , @Field("password") String password
             , @Field("channel") String channel);

     /**
      * The Java parameter mobile binds to the form field mobileNo; the captcha field goes last on
      * the wire.
      */
     @FormUrlEncoded
     @POST("/api3/account/reset/password/mobile")
     Observable<DataResponse<String>> resetPasswordMobile(@Field("countryNo") String countryNo,
                                                          @Field("mobileNo") String mobile, @Field("password") String password
             , @Field("captcha") String captcha);

     /**
      * Sends email, password and captcha in the form body of a POST.
      */
     @FormUrlEncoded
     @POST("/api3/account/reset/password/email")
     Observable<DataResponse<String>> resetPasswordEmail(@Field("email") String email,
                                                         @Field("password") String password, @Field("captcha") String captcha);

     /**
      * A PUT with a form-encoded body; both the old and new password travel as fields.
      */
     @FormUrlEncoded
     @PUT("/api3/account/update/password")
     Observable<DataResponse<NoneResponse>> password(@Field("oldPassword") String oldPassword,
                                                     @Field("newPassword") String newPassword);

     /**
      * Decodes an Integer payload, while resetEmailCaptcha decodes a String. A caller that
      * switches between the two must handle each type.
      */
     @GET("/api3/account/reset/password/mobile/captcha")
     Observable<DataResponse<Integer>> resetMobileCaptcha(@Query("countryNo") String countryNo, @Query("mobileNo") String mobileNo);

     /**
      * The email goes in the query string of a GET.
      */
     @GET("/api3/account/reset/password/email/captcha")
     Observable<DataResponse<String>> resetEmailCaptcha(@Query("email") String email);

     /**
      * Decodes into MobileCheck; both the country number and the mobile number are query
      * parameters.
      */
     @GET("/api3/account/register/mobile/check")
     Observable<DataResponse<MobileCheck>> mobileCheck(@Query("countryNo") String countryNo, @Query("mobileNo") String mobileNo);

     /**
      * Has the same query shape and Integer payload as resetMobileCaptcha but a different path.
      */
     @GET("/api3/account/bind/mobile/captcha")
     Observable<DataResponse<Integer>> mobileCaptcha(@Query("countryNo") String countryNo, @Query("mobileNo") String mobileNo);

     // ==================== 新版登陆专用 end  ======================

     @GET("/api3/account/captcha/start")
     Observable<DataResponse<GtModel>> gtCaptchStart();

     /**
      * Sends the country number, mobile number and captcha type along with three challenge fields.
      * Their wire names differ from gtCaptchStart's GtModel type, so the caller must map values
      * across by hand.
      */
     @FormUrlEncoded
     @POST("/api3/account/captcha/verify")
     Observable<DataResponse<GtVerifyModel>> gtCaptchVerify(@Field("countryNo") String countryNo,
                                                            @Field("mobileNo") String mobileNo, @Field("captchaType") String captchaType,
                                                            @Field("geetest_challenge") String geetest_challenge,
                                                            @Field("geetest_validate") String geetest_validate,
                                                            @Field("geetest_seccode") String geetest_seccode
     );

     /**
      * Has two multipart parts. If both are null, the body has no parts and building it throws.
      */
     @Multipart
     @POST("/api/user/relationship.do")
     Observable<DataResponse<RelationShip>> relationship(@Part MultipartBody.Part thirdId, @Part MultipartBody.Part gender);

     /**
      * 发布接口
      *
      * @return
      */
     @Multipart
     @POST("/api3/post/publish")
     Observable<DataResponse<PostPushRespone>> postpublish(@Part MultipartBody.Part photoGrid, @Part MultipartBody.Part text,
                                                           @Part MultipartBody.Part postType, @Part MultipartBody.Part stickers, @Part MultipartBody.Part ats,
                                                           @Part MultipartBody.Part tags, @Part MultipartBody.Part subtitle, @Part MultipartBody.Part theme,
                                                           @Part MultipartBody.Part lat, @Part MultipartBody.Part lng,
                                                           @Part MultipartBody.Part activityId, @Part MultipartBody.Part gifId, @Part MultipartBody.Part backgroundId);

     /**
      * 发布视频
      * @return
      */
     @FormUrlEncoded
     @POST("/api3/video/publish")
     Observable<DataResponse<PublishResponse>> videopublish(@Field("text") String text, @Field("locationName") String locationName,
                                                            @Field("locationAddress") String locationAddress, @Field("locationDesc") String locationDesc,
                                                            @Field("lat") String lat, @Field("lng") String lng, @Field("ats") String ats,
                                                            @Field("tags") String tags, @Field("videoPath") String videoPath,
                                                            @Field("coverPath") String coverPath, @Field("videoSize") String videoSize,
                                                            @Field("videoDuration") String videoDuration, @Field("videoBitrate") String videoBitrate,
                                                            @Field("videoFramerate") String videoFramerate, @Field("videoWidth") String videoWidth,
                                                            @Field("videoHeight") String videoHeight, @Field("date") String date,
                                                            @Field("activityId") String activityId);

     /**
      * 获取ks3的签名数据
      *
      * @param date
      * @param resource
      * @return
      */
     @GET("/api3/ks3/signature/imu")
     Call<DataResponse<Ks3Signature>> signatureimu(@Query("contentType") String contentType,
                                                   @Query("date") String date, @Query("resource") String resource) throws Throwable;

     /**
      * Returns a Call rather than an Observable. The caller runs it with execute or enqueue, and a
      * Call runs at most once, so a retry needs clone(). The declared throws Throwable forces call
      * sites to catch Throwable.
      */
     @GET("/api3/ks3/signature/lp")
     Call<DataResponse<Ks3Signature>> signaturelp(@Query("date") String date, @Query("resource") String resource) throws Throwable;

     /**
      * Has the same date and resource query pair and the same Call contract as signaturelp.
      */
     @GET("/api3/ks3/signature/cmu")
     Call<DataResponse<Ks3Signature>> signaturecmu(@Query("date") String date, @Query("resource") String resource) throws Throwable;

     /**
      * 签名put object
      *
      * @param contentMd5
      * @param date
      * @param resource
      * @return
      */
     @GET("/api3/ks3/signature/up")
     Call<DataResponse<Ks3Signature>> signatureup(@Query("contentMd5") String contentMd5, @Query("date") String date,
                                                  @Query("resource") String resource) throws Throwable;

     /**
      * Adds contentType and contentMd5 to the date and resource query. The Java parameter md5 is
      * sent as contentMd5.
      */
     @GET("/api3/ks3/signature/puto")
     Call<DataResponse<Ks3Signature>> signatureputo(@Query("contentType") String contentType,
                                                    @Query("date") String date, @Query("resource") String resource, @Query("contentMd5") String md5) throws Throwable;

     // ================贴纸===============================
     @GET("/api3/sticker/recommend")
     Observable<DataResponse<StickerRespone>> stickerRecommend();

     // ==========相机主题=============
     @GET("/api3/post/camera_theme")
     Observable<DataResponse<CameraThemeRespone>> cameraTheme(@Query("pageNo") String pageNo);

     /**
      * The path id and the form field named id come from two separate arguments; Retrofit does not
      * fill one from the other. A path of post_theme/{id}/click is also reachable through
      * activityClick when its targetType is post_theme.
      */
     @FormUrlEncoded
     @POST("/api3/home/post_theme/{id}/click")
     Observable<DataResponse<NoneResponse>> cameraThemeClick(@Path("id") String id, @Field("id") String themeId);

     // ===========活动==================
     @FormUrlEncoded
     @POST("/api/square/activity/list.do")
     Observable<DataResponse<ActivitiesData>> activityList(@Field("region") String region);

     // ===========专辑==================
     @FormUrlEncoded
     @POST("/api/square/album_list.do")
     Observable<DataResponse<HotAlbumData>> AlbumList(@Field("page") String page, @Field("size") String size);

     // ===========精选==================
     @FormUrlEncoded
     @POST("/api/square/selection_list.do")
     Observable<DataResponse<CategoryData>> selectionist(@Field("page") String page, @Field("size") String size);

     // ============推荐标签===============
     @FormUrlEncoded
     @POST("/api/square/tag_list.do")
     Observable<DataResponse<TagMoreData>> taglist(@Field("page") String page, @Field("size") String size);

     // =============每周=================
     @FormUrlEncoded
     @POST("/api/square/weekly_list.do")
     Observable<DataResponse<CategoryData>> weeklyList(@Field("page") String page, @Field("size") String size);

     // ===== the older square: its index, the hot / latest / nearby post lists =====
     @GET("/api3/square/act_index")
     Observable<DataResponse<SquareData>> actIndex(@Query("city") String city, @Query("province") String province);

     /**
      * Pages by page and size fields in a form POST.
      */
     @FormUrlEncoded
     @POST("/api/square/hot_list.do")
     Observable<DataResponse<CategoryData>> hotPostList(@Field("page") String page, @Field("size") String size);

     /**
      * Pages by a lastId cursor instead of a page number; size is sent alongside.
      */
     @FormUrlEncoded
     @POST("/api/square/latest_list.do")
     Observable<DataResponse<CategoryData>> latestPostList(@Field("lastId") String lastId, @Field("size") String size);

     /**
      * Latitude and longitude travel as strings in the form body, next to the page field.
      */
     @FormUrlEncoded
     @POST("/api/square/near_list.do")
     Observable<DataResponse<CategoryData>> nearPostList(@Field("page") String page, @Field("lat") String lat, @Field("lng") String lng);

     // ===========搜索热门============
     @GET("/api/square/square_recommend.do")
     Observable<DataResponse<SearchRecommendRespone>> searchRecommend();

     // ===========搜索============
     @FormUrlEncoded
     @POST("/api/search/search.do")
     Observable<DataResponse<SearchRespone<SearchContent>>> search(@Field("type") String type, @Field("keyword") String keyword,
                                                                   @Field("size") String size, @Field("page") String page);

     // ==========用户主页==========
     @GET("/user/api/user/{uid}/home")
     Observable<DataResponse<UserHomeRespone>> userHome(@Path("uid") String uid);

     // ==========用户关注接口=========
     @FormUrlEncoded
     @POST("/api/stage/follow/index.do")
     Observable<DataResponse<ConcernData>> follow(@Field("lastPostId") String lastPostId, @Field("offset") String offset,
                                                  @Field("sinceId") String sinceId, @Field("lat") String lat, @Field("lng") String lng,
                                                  @Field("city") String city);

     // ========设置位置================
     @FormUrlEncoded
     @POST("/api/stage/location.do")
     Observable<DataResponse<String>> location(@Field("lat") String lat, @Field("lng") String lng,
                                               @Field("userName") String userName, @Field("province") String province, @Field("city") String city, @Field("street") String street,
                                               @Field("detailAddress") String detailAddress, @Field("countryCode") String countryCode);

     // ===========个人作品====================
     @GET("/user/api/user/{uid}/posts")
     Observable<DataResponse<UserPostRespone>> userPosts(@Path("uid") String uid, @Query("postId") String postId);

     /**
      * vpId is the paging cursor and is dropped from the query when null. The uid path segment is
      * required.
      */
     @GET("/user/api/user/{uid}/videos")
     Observable<DataResponse<UserVideosRespone>> userVideos(@Path("uid") String uid, @Query("vpId") String vpId);

     /**
      * The payload is a List of PostVideoEntity directly, not a wrapper model, so the converter
      * builds the list from the data field itself.
      */
     @GET("/api3/video/selected")
     Observable<DataResponse<List<PostVideoEntity>>> selected(@Query("vpId") String vpId, @Query("page") String page);

     /**
      * Sends three independent cursors, one for each kind of like. The Java parameter postVideoId
      * is sent as videoLikeId.
      */
     @GET("/user/api/user/{uid}/newLikes")
     Observable<DataResponse<UserLikesResponse>> userLikes(@Path("uid") String uid, @Query("albumLikeId") String albumLikeId,
                                                           @Query("postLikeId") String postLikeId, @Query("videoLikeId") String postVideoId);

     // ===========个人相册===========================
     @GET("/user/api/user/{uid}/albums")
     Observable<DataResponse<UserAlbumRespone>> userAlbums(@Path("uid") String name, @Query("albumId") String albumId);

     // ============评论列表==========
     @GET("/api3/video/{vpId}/comments")
     Observable<DataResponse<CommentData>> videoCommentList(@Path("vpId") String vpId, @Query("commentId") String commentId);

     /**
      * A DELETE whose only input is a query parameter, so no request body is sent.
      */
     @DELETE("/api3/video/comment")
     Observable<DataResponse<String>> deleteVideoComment(@Query("commentId") String commentId);

     /**
      * 评论或回复评论
      * @param vpId 视频Id
      * @param repliedUid 被回复用户Id
      * @param commentText 评论内容
      * @param at 艾特的人
      * @return
      */
     @FormUrlEncoded
     @POST("/api3/video/comment")
     Observable<DataResponse<ReplayComment>> newVideoComment(@Field("vpId") String vpId,
                                                                                     @Field("repliedUid") String repliedUid,
                                                                                     @Field("commentText") String commentText,
                                                                                     @Field("at") String at);

     /**
      * 作品接口
      *
      * @param postId
      * @return
      */
     @FormUrlEncoded
     @POST("/api/square/post_detail.do")
     Observable<DataResponse<UserCardDetails>> postDetail(@Field("postId") String postId);

     // ===================推荐页面==============
     @GET("/api/stage/recommend.do")
     Observable<DataResponse<RecomendData>> recommend();

     // =============发现好友===================
     @GET("/api3/follow/types")
     Observable<DataResponse<FollowTypeRespone>> followTypes();

     /**
      * All selected type ids travel in the single typeIds field. Combining them is left to the
      * caller.
      */
     @FormUrlEncoded
     @POST("/api3/follow/user/types")
     Observable<DataResponse<NoneResponse>> applyFollowTypes(@Field("typeIds") String typeIds);

     /**
      * Posts a single field named space.
      */
     @FormUrlEncoded
     @POST("/api3/follow/skip")
     Observable<DataResponse<NoneResponse>> skipFollowTypes(@Field("space") String space);


     //===========恋图说版本更新=============
     @GET("/api3/home/apk/{versionCode}")
     Observable<DataResponse<UpdateResponse>> updateAppVersion(@Path("versionCode") String version_coede);

    /**
     * Takes no parameters and decodes into UserRealAuth.
     */
    @GET("/api3/user/real/auth/config")
    Observable<DataResponse<UserRealAuth>> getUserRealAuth();

    /**
     * 修改手机号接口
     * @param countryNo
     * @param mobile
     * @param password
     * @param captcha
     * @return
     */
    @FormUrlEncoded
    @POST("/api3/account/bind/mobile")
    Observable<DataResponse<String>> bindMobile(@Field("countryNo") String countryNo,
                                                @Field("mobileNo") String mobile, @Field("password") String password
            , @Field("captcha") String captcha);
    //===========恋图说解绑=============
    @FormUrlEncoded
    @POST("/api3/account/bind/cancel/{thirdPartyType}")
    Observable<DataResponse<NoneResponse>> unBind(@Path("thirdPartyType") String thirdPartyType,
                                              @Field("id") String id, @Field("accessToken") String accessToken);

    //===========恋图说绑定=============
    @FormUrlEncoded
    @POST("/api3/account/bind/{thirdPartyType}")
    Observable<DataResponse<NoneResponse>> bind(@Path("thirdPartyType") String thirdPartyType,
                                                  @Field("id") String id, @Field("accessToken") String accessToken);

    /**
     * 确定绑定第三方
     * @param thirdPartyType
     * @param id
     * @param accessToken
     * @return
     */
    @FormUrlEncoded
    @POST("/user/api/user/cancel/{thirdPartyType}/smart")
    Observable<DataResponse<User>> confirmBindInfo(@Path("thirdPartyType") String thirdPartyType,
                                            @Field("id") String id, @Field("accessToken") String accessToken);
    //===========恋图说取绑定第三方=============
    @GET("/api3/account/bind")
    Observable<DataResponse<BindsEntity>> getBinds();

    /**
     * The Java parameter type binds to positionId and id binds to adId. adShow sends the same two
     * fields to a different path.
     */
    @FormUrlEncoded
    @POST("/api3/home/ad/click")
    Observable<DataResponse<NoneResponse>> adClick(@Field("positionId") String type,@Field("adId") String id);

    /**
     * Both path segments are required. The form field named id is a third, separate argument.
     * Passing post_theme as targetType gives the same URL that cameraThemeClick builds.
     */
    @FormUrlEncoded
    @POST("/api3/home/{targetType}/{id}/click")
    Observable<DataResponse<NoneResponse>> activityClick(@Path("targetType") String targetType,@Path("id") String id,
                                                         @Field("id") String itemId);

    /**
     * Has the same field mapping as adClick, with the second path segment changed to show.
     */
    @FormUrlEncoded
    @POST("/api3/home/ad/show")
    Observable<DataResponse<NoneResponse>> adShow(@Field("positionId") String type,@Field("adId") String id);

    /**
     * Takes no input and decodes into AdRespone.
     */
    @GET("/api3/home/ad/list")
    Observable<DataResponse<AdRespone>> adList();

    /**
     * The path spelling adviertise is what the server receives, and the click call below uses it
     * too. sourceType, page and size are optional queries.
     */
    @GET("/user/api/user/adviertise")
    Observable<DataResponse<AdvertiseResponse>> adviertise(@Query("sourceType") String sourceType, @Query("page") String page,
                                                           @Query("size") String size);

    /**
     * The path id and the form field id are separate arguments, following the same pattern as the
     * other click calls.
     */
    @FormUrlEncoded
    @POST("/user/api/user/adviertise/{id}/click")
    Observable<DataResponse<String>> adviertiseClick(@Path("id") String id, @Field("id") String adId);

    /**
     * The coin figure arrives as a String payload, not as a number.
     */
    @GET("/api3/user/coin")
    Observable<DataResponse<String>> userCoin();


    /**
     * Sends seven optional cursor and timestamp queries; each null one is dropped, leaving only
     * those the caller supplies. The uid path segment is required.
     */
    @GET("/user/api/user/{uid}/msg/counter")
    Observable<DataResponse<MsgResponse>> msg_counter(@Path("uid") String uid,
                                                      @Query("followMsgId") String followMsgId,
                                                      @Query("imMsgId") String imMsgId,
                                                      @Query("noticeMsgId") String noticeMsgId,
                                                      @Query("allMsgId") String allMsgId,
                                                      @Query("lastTimestamp") String lastTimestamp,
                                                      @Query("maxPostId") String maxPostId,
                                                      @Query("maxVpId") String maxVpId);

    /**
     * Carries the first six parameters of msg_counter without the two max-id cursors, and decodes
     * NoneResponse instead of MsgResponse.
     */
    @GET("/user/api/user/{uid}/msg/notice")
    Observable<DataResponse<NoneResponse>> msg_notice(@Path("uid") String uid,
                                                      @Query("followMsgId") String followMsgId,
                                                      @Query("imMsgId") String imMsgId,
                                                      @Query("noticeMsgId") String noticeMsgId,
                                                      @Query("allMsgId") String allMsgId,
                                                      @Query("lastTimestamp") String lastTimestamp);
//=========小喇叭批量点击接口===========
    @FormUrlEncoded
    @POST("/user/api/user/msg/notice/{notice_id}/click")
    Observable<DataResponse<String>> noticeClick(@Path("notice_id") String notice_id,@Field("notice_id") String notice_idClick);

    /**
     * 关注
     */
    @GET("/user/api/user/{uid}/followers")
    Observable<DataResponse<FollowingEntity>> followers(@Path("uid")String uid, @Query("followingId") String type);
    /**
     * The Java parameter type binds to the followingId query, exactly as in followers; only the
     * last path word differs.
     */
    @GET("/user/api/user/{uid}/followings")
    Observable<DataResponse<FollowingEntity>> followings(@Path("uid")String uid, @Query("followingId") String type);


    /**
     * Posts target_id and memo as form fields, under the uid path.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/memo")
    Observable<DataResponse<NoneResponse>> memo(@Path("uid") String uid, @Field("target_id") String targetId,
                                                @Field("memo") String memo);
    /**
     * 粉丝搜索
     * @param type
     * @param start
     * @return
     */
    @GET("/user/api/user/search")
    Observable<DataResponse<FollowEntity>> searchWorld(@Query("s_param")String type, @Query("page") String start);
    /**
     * Uses the same s_param and page queries as searchWorld, but is scoped to the user's following
     * list by the uid in the path.
     */
    @GET("/user/api/user/{uid}/following/search")
    Observable<DataResponse<FollowEntity>> following(@Path("uid") String uid,@Query("s_param")String type, @Query("page") String start);
    /**
     * Reads the current settings. The setting_* methods below write one of them each and decode
     * the same MsgSettingResponse.
     */
    @GET("/user/api/user/{uid}/msg/setting")
    Observable<DataResponse<MsgSettingResponse>> msg_setting(@Path("uid") String uid);
    /**
     * lastPagerId is the paging cursor; msg_at and msg_comment page the same way on sibling paths.
     */
    @GET("/user/api/user/{uid}/msg/like")
    Observable<DataResponse<MsgResponse>> msg_like(@Path("uid") String uid,@Query("lastPagerId") String lastPagerId);
    /**
     * Has the same cursor and response type as msg_like.
     */
    @GET("/user/api/user/{uid}/msg/at")
    Observable<DataResponse<MsgResponse>> msg_at(@Path("uid") String uid,@Query("lastPagerId") String lastPagerId);
    /**
     * Has the same cursor and response type as msg_like.
     */
    @GET("/user/api/user/{uid}/msg/comment")
    Observable<DataResponse<MsgResponse>> msg_comment(@Path("uid") String uid,@Query("lastPagerId") String lastPagerId);

    /**
     * Each of the six setting writers posts one form field named setting to its own sub-path.
     * Which notification kind changes therefore depends on the path, not on the field.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/msg/setting/like")
    Observable<DataResponse<MsgSettingResponse>> setting_like(@Path("uid") String uid,@Field("setting") String setting);
    /**
     * Follows the same single-field pattern as setting_like, for the at sub-path.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/msg/setting/at")
    Observable<DataResponse<MsgSettingResponse>> setting_at(@Path("uid") String uid,@Field("setting") String setting);
    /**
     * Follows the same single-field pattern as setting_like, for the comment sub-path.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/msg/setting/comment")
    Observable<DataResponse<MsgSettingResponse>> setting_comment(@Path("uid") String uid,@Field("setting") String setting);
    /**
     * Follows the same single-field pattern as setting_like, for the follow sub-path.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/msg/setting/follow")
    Observable<DataResponse<MsgSettingResponse>>setting_follow(@Path("uid") String uid,@Field("setting") String setting);
    /**
     * Follows the same single-field pattern as setting_like, for the push sub-path.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/msg/setting/push")
    Observable<DataResponse<MsgSettingResponse>>setting_push(@Path("uid") String uid,@Field("setting") String setting);
    /**
     * The Java name setting_group maps to the group_chat sub-path.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/msg/setting/group_chat")
    Observable<DataResponse<MsgSettingResponse>>setting_group(@Path("uid") String uid,@Field("setting") String setting);


    /**
     * 投稿
     * @param id
     * @param id1
     * @return
     */
    @FormUrlEncoded
    @POST("/api3/post/{postId}/submission")
    Observable<DataResponse<String>> submission(@Path("postId")String id, @Field("postId") String id1);

    /**
     * Like submission, it takes the id twice: once for the {postId} path segment and once as the
     * postId form field. The Java parameters id and id1 are independent values.
     */
    @FormUrlEncoded
    @POST("/api3/video/{postId}/submission")
    Observable<DataResponse<String>> videoSubmission(@Path("postId")String id, @Field("postId") String id1);
    /**
     * 点赞
     * @param id1
     * @return
     */
    @FormUrlEncoded
    @POST("/api3/video/like")
    Observable<DataResponse<String>> videoLike(@Field("vpId") String id1);

    /**
     * 取消点赞
     * @param id1
     * @return
     */
    @DELETE("/api3/video/like")
    Observable<DataResponse<String>> unVideoLike(@Query("vpId") String id1);

    /**
     * Posts the same path and field as videoLike but decodes NoneResponse instead of String. The
     * two differ only in how the caller reads the result.
     */
    @FormUrlEncoded
    @POST("/api3/video/like")
    Observable<DataResponse<NoneResponse>> videolike(@Field("vpId") String vpId);

    /**
     * Sends the same DELETE with a vpId query as unVideoLike, typed with a NoneResponse payload.
     */
    @DELETE("/api3/video/like")
    Observable<DataResponse<NoneResponse>> videounlike(@Query("vpId") String vpId);

    /**
     * Sends a log_param query like adCount, but this response is parsed into DataResponse<String>
     * by the converter instead of returned raw.
     */
    @GET("/api3/log/dmp")
    Observable<DataResponse<String>> videoCount(@Query("log_param") String params);

    /**
     * 获取视频的点赞列表
     * @param id1
     * @param start
     * @return
     */
    @GET("/api3/video/{videopostId}/like")
    Observable<DataResponse<VideoLikeRespone>> videoLikeList(@Path("videopostId")String id1, @Query("page")String start);

    /**
     * 打赏记录
     * @param id1 帖子id
     * @param id2
     * @return
     */
    @GET("/api3/post/{postId}/reward")
    Observable<DataResponse<PostRewardRespone>> postRewardList(@Path("postId")String id1, @Query("minId")String id2);
    /**
     * Takes the same minId cursor as postRewardList; the video id fills the {vpId} segment.
     */
    @GET("/api3/video/{vpId}/reward")
    Observable<DataResponse<PostRewardRespone>> videoRewardList(@Path("vpId")String id1, @Query("minId")String id2);

    /**
     * 打赏
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/api3/post/award")
    Observable<DataResponse<NoneResponse>> awardPost(@Field("postId") String id);

    /**
     * Posts only vpId, the video counterpart of awardPost.
     */
    @FormUrlEncoded
    @POST("/api3/video/award")
    Observable<DataResponse<NoneResponse>> awardVideo(@Field("vpId") String id);

    /**
     * Each of these three VIP calls posts a single id field and decodes a String payload.
     */
    @FormUrlEncoded
    @POST("/api3/post/vip_theme_pay")
    Observable<DataResponse<String>> vipThemePay(@Field("themeId") String id);
    /**
     * Sends the sticker id as the stickerId field.
     */
    @FormUrlEncoded
    @POST("/api3/sticker/vip_sticker_pay")
    Observable<DataResponse<String>> vipStickerPay(@Field("stickerId") String id);
    /**
     * Sends the post id as the postId field.
     */
    @FormUrlEncoded
    @POST("/api3/post/vip_post_download")
    Observable<DataResponse<String>> vipPostDownLoad(@Field("postId") String id);

    //支付宝创建订单。
    @FormUrlEncoded
    @POST("/api3/pay/alipay/order")
    Observable<DataResponse<AliPayRespone>> alipayOrder(@Field("productCode") String productCode);
    /**
     * Sends the same productCode field as alipayOrder but decodes WxPayRespone.
     */
    @FormUrlEncoded
    @POST("/api3/pay/weixin/order")
    Observable<DataResponse<WxPayRespone>> weixinOrder(@Field("productCode") String productCode);

    //支付宝创建订单。
    @POST("/app2/api/pay/alipay/order")
    Observable<DataResponse<AliPayRespone>> newAlipayOrder(@Body OrderRequest orderRequest);

    /**
     * The OrderRequest is serialised by the converter into the request body. A null request makes
     * Retrofit throw IllegalArgumentException before sending.
     */
    @POST("/app2/api/pay/weixin/order")
    Observable<DataResponse<NewWxPayResponse>> newWeixinOrder(@Body OrderRequest orderRequest);

    //皮肤商城购买
    @POST("/app2/api/order/dress/buy")
    Observable<DataResponse<String>> buyProduct(@Body ShoppingCartBody cartBody);

    //皮肤绑定
    @POST("/app2/api/user/product/dress2")
    Observable<DataResponse<String>> dressProduct(@Body List<Integer> cartBody);

    //设置头像。
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/home")
    Observable<DataResponse<String>> home_dressUrl(@Path("uid") String uid, @Field("dressUrl") String dressUrl);

    /**
     * Untyped DataResponse, so the payload arrives in the converter's generic form. missionId is
     * dropped when null.
     */
    @GET("/app2/api/user/mission/receive")
    Observable<DataResponse> getMissionReward(@Query("missionId") String missionId);

    /**
     * A GET with no parameters, returning an untyped wrapper like getMissionReward.
     */
    @GET("/app2/api/user/mission/receives")
    Observable<DataResponse> getAllMissionReward();

    /**
     * Posts an AllMissionRewardRequest as the body to receives2; the wrapper is untyped.
     */
    @POST("/app2/api/user/mission/receives2")
    Observable<DataResponse> getAllMissionReward2(@Body AllMissionRewardRequest request);

    /**
     * The CoinToDiamondRequest becomes the JSON body. The payload type is open.
     */
    @POST("/app2/api/order/coin/buy")
    Observable<DataResponse> CoinToDiamond(@Body CoinToDiamondRequest request);

    /**
     * Takes the same NotifyRewardRequest body as getNoticeRewards. This single-receive path
     * decodes a typed NotifyRewardBean, while the plural one is untyped.
     */
    @POST("/app2/api/user/home/receive")
    Observable<DataResponse<NotifyRewardBean>> getNoticeReward(@Body NotifyRewardRequest request);

    /**
     * Sends the same body type to receives and returns an untyped wrapper.
     */
    @POST("/app2/api/user/home/receives")
    Observable<DataResponse> getNoticeRewards(@Body NotifyRewardRequest request);

    /**
     * contact and content are form fields; a null contact is omitted.
     */
    @FormUrlEncoded
    @POST("/user/api/user/feedback")
    Observable<DataResponse<NoneResponse>> feedback(@Field("contact") String contact, @Field("content") String content);

    /**
     * Sends the single setting field, like the setting_* calls, under the follow_msg sub-path.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/msg/setting/follow_msg")
    Observable<DataResponse<NoneResponse>> followMsg(@Path("uid") String uid, @Field("setting") String setting);

    /**
     * page is a string query; musicSearch and categoryMusic page the same way.
     */
    @GET("/api3/music/recommend")
    Observable<DataResponse<MusicRecommendRespone>> musicRecommend(@Query("page")String page);

    /**
     * The Java parameter named page fills the {categoryId} path segment, while page1 is the actual
     * page query.
     */
    @GET("/api3/music/category/{categoryId}/music")
    Observable<DataResponse<MusicRecommendRespone>> categoryMusic(@Path("categoryId")String page,@Query("page")String page1);

    /**
     * Takes no input and decodes into MusicCategoryRespone.
     */
    @GET("/api3/music/category/all")
    Observable<DataResponse<MusicCategoryRespone>> musicCategory();

    /**
     * key is the search text and page1 is the page query.
     */
    @GET("/api3/music/search")
    Observable<DataResponse<MusicRecommendRespone>> musicSearch(@Query("key")String key,@Query("page")String page1);


    /**
     * The avatar goes as a multipart part, while isDress is a URL query on the same POST. A null
     * avatar leaves the body without parts, so building it fails.
     */
    @Multipart
    @POST("/user/api/user/{uid}/home")
    Observable<DataResponse<SettingResponse>> home_avatar(@Path("uid") String uid, @Part MultipartBody.Part avatar, @Query("isDress")String dress);

    /**
     * Has the same path as home_avatar without the isDress query; the single part is still passed
     * through a parameter named avatar.
     */
    @Multipart
    @POST("/user/api/user/{uid}/home")
    Observable<DataResponse<SettingResponse>> home_skin(@Path("uid") String uid, @Part MultipartBody.Part avatar);

    /**
     * Each home_* writer posts to the same /home path, and what sets them apart is the single form
     * field each sends. Here that field is location.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/home")
    Observable<DataResponse<SettingResponse>> home_location(@Path("uid") String uid, @Field("location") String location);

    /**
     * The Java parameter location is sent as the userName field.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/home")
    Observable<DataResponse<SettingResponse>> home_userName(@Path("uid") String uid, @Field("userName") String location);
    /**
     * The Java parameter location is sent as the gender field.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/home")
    Observable<DataResponse<SettingResponse>> home_gender(@Path("uid") String uid, @Field("gender") String location);
    /**
     * The Java parameter location is sent as the webSite field.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/home")
    Observable<DataResponse<SettingResponse>> home_webSite(@Path("uid") String uid, @Field("webSite") String location);
    /**
     * The Java parameter location is sent as the age field.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/home")
    Observable<DataResponse<SettingResponse>> home_userAge(@Path("uid") String uid, @Field("age") String location);

    /**
     * The Java parameter location is sent as the skip field.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/home")
    Observable<DataResponse<SettingResponse>> home_skip(@Path("uid") String uid, @Field("skip") String location);

    /**
     * minPriority is the paging cursor; getStickerList adds a categoryId to it.
     */
    @GET("/api3/sticker/my_sticker")
    Observable<DataResponse<ActivitiesStickerRecommend>> mySticker(@Query("minPriority") String minPriority);

    /**
     * Both queries are optional and dropped when null.
     */
    @GET("/api3/sticker/new_list")
    Observable<DataResponse<ActivitiesStickerRecommend>> getStickerList(@Query("categoryId") String categoryId,
                                                                        @Query("minPriority") String minPriority);

    /**
     * Takes no input and decodes into ActivitiesStickerShop.
     */
    @GET("/api3/sticker/categories")
    Observable<DataResponse<ActivitiesStickerShop>> getStickerType();

    /**
     * Pages coin bills with a minId cursor.
     */
    @GET("/api3/user/coinbills")
    Observable<DataResponse<CoinHistoryRespone>> userCoinbills(@Query("minId") String minId);

    /**
     * Takes no input and decodes into CoinProducts.
     */
    @GET("/api3/pay/products")
    Observable<DataResponse<CoinProducts>> getProducts();

    // ================开机广告====================
    @GET("/api3/home/launch")
    Observable<DataResponse<LaunchList>> getSplashList();

    // ================getUserHomeInfo
    @GET("/app2/api/user/home/info2")
    Observable<DataResponse<UserHomeInfo>> getUserHomeInfo();

    // ================获取默认贴纸和述图
    @GET("/app2/api/user/home/list-sticker-default")
    Observable<DataResponse<StickerList>> listStickerDefault();

    // ================获取自己和其他人的贴纸
    @GET("/app2/api/user/home/list-sticker")
    Observable<DataResponse<StickerList>> listSticker(@Query("uid") String uid);

    // ================好友相关
    @GET("/user/api/user/{uid}/followingeachother/search")
    Observable<DataResponse<FollowEntity>> followingeachother(@Path("uid") String uid, @Query("s_param") String s_param,
                                                @Query("page") String page);


    /**
     * Uses the same path as deleteVideoPost; GET reads the details and DELETE removes the post.
     */
    @GET("/api3/video/{videopostId}")
    Observable<DataResponse<UserVideoDetails>> userVideoDetails(@Path("videopostId") String videopostId);

    /**
     * The {videopostId} segment is required, and no body is sent.
     */
    @DELETE("/api3/video/{videopostId}")
    Observable<DataResponse<NoneResponse>> deleteVideoPost(@Path("videopostId") String videopostId);


    /**
     * Posts a GameShareRequest body; getGameInviteReward sends the same body type.
     */
    @POST("/app2/api/game/room/share/reward")
    Observable<DataResponse<GameShareRewardInfo>> getGameShareReward(@Body GameShareRequest gameShareRequest);

    /**
     * Takes no input and decodes into GameInviteInfo.
     */
    @GET("/app2/api/game/room/invite")
    Observable<DataResponse<GameInviteInfo>> getGameInviteInfo();

    /**
     * Takes the same body type as getGameShareReward, but the wrapper is untyped.
     */
    @POST("/app2/api/game/room/invite/reward")
    Observable<DataResponse> getGameInviteReward(@Body GameShareRequest gameShareRequest);

    /**
     * roomId, session and uid are optional queries, each dropped when null.
     */
    @GET("/app2/api/game/room/share")
    Observable<DataResponse<GameShareInfo>> getGameShareData(@Query("roomId") String roomId,@Query("session") String session
    , @Query("uid") String uid);

    /**
     * The payload is a map whose string keys each map to a list of ImageResource. The keys are
     * whatever the server sends.
     */
    @GET("/app2/api/product/get-image-resource")
    Observable<DataResponse<Map<String, List<ImageResource>>>> getImageResource();

    /**
     * getOtherUser adds a targetUserId query, and both decode into OtherUser.
     */
    @GET("/app2/api/user/home")
    Observable<DataResponse<OtherUser>> getHomeUser();

    /**
     * The Java parameter uid is sent as targetUserId.
     */
    @GET("/app2/api/user/home/other")
    Observable<DataResponse<OtherUser>> getOtherUser(@Query("targetUserId") String uid);

    /**
     * The PostMedal body is serialised by the converter; the payload is a Boolean.
     */
    @POST("/app2/api/game/on/medal")
    Observable<DataResponse<Boolean>> postOnMedal(@Body PostMedal postMedal);

    /**
     * Decodes into the nested OtherUser.UserMedal type rather than a full OtherUser.
     */
    @GET("/app2/api/user/home/current-medal")
    Observable<DataResponse<OtherUser.UserMedal>> getCurrentMedal();

    /**
     * Posts a SelectBackgroundRequest body to select-background2; the wrapper is untyped.
     */
    @POST("/app2/api/user/home/select-background2")
    Observable<DataResponse> selectBackground(@Body SelectBackgroundRequest request);


    /**
     * Takes no input and decodes into MissionBean.
     */
    @GET("/app2/api/user/mission/all")
    Observable<DataResponse<MissionBean>> getMissionList();

    /**
     * Takes no input and decodes into MoodListBean.
     */
    @GET("/app2/api/user/home/mood-list")
    Observable<DataResponse<MoodListBean>> getMoodList();

    /**
     * Takes no input and decodes into AdVideoList.
     */
    @GET("/app2/api/user/home/ad-video-list")
    Observable<DataResponse<AdVideoList>> getAdVideoList();

    /**
     * The body is a plain String, so what goes on the wire depends on the configured converter.
     * adVideoAward2 reaches a related path through a GET with two queries.
     */
    @POST("/app2/api/user/home/ad-video-award")
    Observable<DataResponse<AdVideoBean>> adVideoAward(@Body String body);

    /**
     * eventId and missionId are optional queries.
     */
    @GET("/app2/api/user/home/ad-video-award2")
    Observable<DataResponse<AdVideoBean>> adVideoAward2(@Query("eventId") String eventId, @Query("missionId") String missionId);

    /**
     * catId and page are primitive ints, so Retrofit always sends them and never drops them.
     * getProductShopNonFrees takes the same pair.
     */
    @GET("/app2/api/product/shop/cat/frees2")
    Observable<DataResponse<ProductShopCatList>> getProductShopFrees(@Query("catId") int catId, @Query("page") int page);

    /**
     * Has the same always-sent int pair as getProductShopFrees.
     */
    @GET("/app2/api/product/shop/cat/nonfrees2")
    Observable<DataResponse<ProductShopCatList>> getProductShopNonFrees(@Query("catId") int catId, @Query("page") int page);

    /**
     * 商品列表
     * @return
     */
    @GET("/app2/api/product/shop/cat2")
    Observable<DataResponse<SpineShopCatList>> getShopCat();

    /**
     * 商品列表
     * @return
     */
    @GET("/app2/api/product/shop/cat/all3")
    Observable<DataResponse<ProductShopCatList>> getProductAll(@Query("catId") int catId, @Query("page") int page);

    /**
     * 商品详情
     * @return
     */
    @GET("/app2/api/product/shop/detail2")
    Observable<DataResponse<ProductShopCatList.ProductBean>> getShopDetail(@Query("dressId")  int dressId );

    /**
     * The UploadStickerRequest goes as the body; a Boolean payload reports the outcome.
     */
    @POST("/app2/api/user/home/upload-sticker")
    Observable<DataResponse<Boolean>> uploadSticker(@Body UploadStickerRequest uploadSticker);


    /**
     * Takes no input and decodes into SignUpBean.
     */
    @GET("/app2/api/user/home/signup-list")
    Observable<DataResponse<SignUpBean>> getSignUpList();

    /**
     * Decodes the nested SignUpBean.UserSignUpDTO, as postSupplementSign does.
     */
    @POST("/app2/api/user/home/signup")
    Observable<DataResponse<SignUpBean.UserSignUpDTO>> postSignUp(@Body SignUpPost signUpPost);

    /**
     * Takes a SupplementSignUpPost body and returns the same nested DTO as postSignUp.
     */
    @POST("/app2/api/user/home/supplement-signup")
    Observable<DataResponse<SignUpBean.UserSignUpDTO>> postSupplementSign(@Body SupplementSignUpPost signUpPost);

    /**
     * Unlike the other two sign-up posts, it decodes a Boolean.
     */
    @POST("/app2/api/user/home/signup-card")
    Observable<DataResponse<Boolean>> postSignUpCard(@Body SignUpCardPost signUpPost);

    /**
     * Takes no input and decodes into DiamondInfo.
     */
    @GET("/app2/api/user/home/diamond/info")
    Observable<DataResponse<DiamondInfo>> getDiamondInfo();

    /**
     * Takes no input and decodes into ListBackground.
     */
    @GET("/app2/api/product/list-background")
    Observable<DataResponse<ListBackground>> getListBackground();

    /**
     * Takes no input and decodes into RechargeHomeBean.
     */
    @GET("/app2/api/mypay/home")
    Observable<DataResponse<RechargeHomeBean>> getRechargeHomeInfo();

    /**
     * Takes no input and decodes into RechargeDefindedBean.
     */
    @GET("/app2/api/mypay/definded")
    Observable<DataResponse<RechargeDefindedBean>> getRechargeDefindedInfo();

    /**
     * The Java parameter type is sent as the id query.
     */
    @GET("/app2/api/mypay/pay/list")
    Observable<DataResponse<RechargeRecordBean>> getRechargeRecordInfo(@Query("id") String type);



    // ================装扮相关
    @GET("/app2/api/user/product/cat2")
    Observable<DataResponse<ProductShopCatList>> getProductCat(@Query("catId") int catId);

    /**
     * targetUid is optional and dropped when null.
     */
    @GET("/app2/api/user/product/dressed2")
    Observable<DataResponse<ProductShopCatList>> getProductDressed(@Query("targetUid") String targetUid);
    /**
     * page and size are ints and are always present in the URL.
     */
    @GET("/app2/api/product/shop/gift")
    Observable<DataResponse<GiftBean>> getGiftList(@Query("page") int page, @Query("size") int size);

    /**
     * The BuyGiftRequest goes as the body, and the wrapper is untyped.
     */
    @POST("/app2/api/order/gift/buy")
    Observable<DataResponse> getGiftBuyInfo(@Body BuyGiftRequest buyGiftRequest);

    /**
     * The ExchangeRequest goes as the body, and the wrapper is untyped.
     */
    @POST("/app2/api/order/gift/exchange")
    Observable<DataResponse> getExchange(@Body ExchangeRequest exchangeRequest);

    /**
     * The Java parameter location is sent as the province query.
     */
    @GET("/api3/home/materials")
    Observable<DataResponse<MaterialsResponse>> getMaterials(@Query("province") String location);

    /**
     * Takes no input and decodes into CashExchangeInfo.
     */
    @GET("/app2/api/user/home/cash-exchange-info")
    Observable<DataResponse<CashExchangeInfo>> getCashExchangeInfo();

    /**
     * Takes no input and decodes into CashListBean.
     */
    @GET("/app2/api/user/home/cashlist")
    Observable<DataResponse<CashListBean>> getCashList();

    /**
     * Three of the four writtenoff calls post a raw String body, whose encoding depends on the
     * converter. The captcha call alone sends a form field.
     */
    @POST("/user/api/user/writtenoff/send")
    Observable<DataResponse<String>> getWrittenOffSend(@Body String body);

    /**
     * Sends captcha as a form field; a null value is skipped.
     */
    @FormUrlEncoded
    @POST("/user/api/user/writtenoff/captcha")
    Observable<DataResponse<String>> getWrittenOffCaptcha(@Field("captcha")String captcha);

    /**
     * Posts a raw String body, like the send call.
     */
    @POST("/user/api/user/writtenoff/check")
    Observable<DataResponse<String>> getWrittenOffCheck(@Body String body);

    /**
     * Posts a raw String body, like the send call.
     */
    @POST("/user/api/user/writtenoff/do")
    Observable<DataResponse<String>> getWrittenOffDo(@Body String body);

    /**
     * Decodes into Archives.
     */
    @GET("/app2/api/user/home/check-medal")
    Observable<DataResponse<Archives>> getCheckMedal();

    /**
     * A POST with no body parameter; Retrofit sends an empty body.
     */
    @POST("/app2/api/user/home/exchange-cash")
    Observable<DataResponse<CashExchangeResult>> getExchangeCash();

    /**
     * Takes the same CashExchange body type as getExchangeVip; only the path differs.
     */
    @POST("/app2/api/user/home/exchange-diamond")
    Observable<DataResponse<CashExchangeResult>> getExchangeDiamond(@Body CashExchange cashExchange);

    /**
     * Has the same body and result types as getExchangeDiamond.
     */
    @POST("/app2/api/user/home/exchange-vip")
    Observable<DataResponse<CashExchangeResult>> getExchangeVip(@Body CashExchange cashExchange);

    /**
     * The Java parameter is named cashExchange but holds a WaterMarkDiamondRequest. The payload is
     * an Integer.
     */
    @POST("/app2/api/order/remove-watermark-diamond")
    Observable<DataResponse<Integer>> removeWaterMarkDiamond(@Body WaterMarkDiamondRequest cashExchange);

    /**
     * The ReceiveDiamondBox body goes through the converter, and the result decodes into
     * ResultsBean.
     */
    @POST("/app2/api/user/home/receive-diamond-box")
    Observable<DataResponse<ResultsBean>> getReceiveDiamondBox(@Body ReceiveDiamondBox receiveDiamondBox);

    /**
     * Decodes the nested OtherUser.UserDiamondBox.
     */
    @POST("/app2/api/user/home/steal-diamond-box")
    Observable<DataResponse<OtherUser.UserDiamondBox>> getStealDiamondBox(@Body StealDiamondBox stealDiamondBox);

    /**
     * The Java parameter type holds the BindPayAccount body; the payload is a Boolean.
     */
    @POST("/app2/api/user/home/bind-payaccount")
    Observable<DataResponse<Boolean>> bindPayAccount(@Body BindPayAccount type);

    /**
     * Decodes the nested BannerRecommend.DailySign type.
     */
    @GET("/api3/new_square/daysign")
    Observable<DataResponse<BannerRecommend.DailySign>> getDailySign();

    /**
     * The payload is a Long.
     */
    @POST("/app2/api/user/home/red-packet-award")
    Observable<DataResponse<Long>> getRedPacketAward(@Body RedPacketAward redPacketAward);

    /**
     * Takes no input and decodes into MovieTypes.
     */
    @GET("/api3/subtitle/categories")
    Observable<DataResponse<MovieTypes>> getSubtitleCategory();

    /** The watermark cards whose title, author or text holds the keyword, a page from offset. */
    @FormUrlEncoded
    @POST("/api2/discover/discover_watermark_search.php")
    Observable<DataResponse<SearchCards>> searchCards(@Field("keyword") String keyword, @Field("offset") String offset, @Field("size") long size);

    /**
     * The Java parameter named type is sent as offset, and keyword goes as keyword.
     */
    @FormUrlEncoded
    @POST("/api2/discover/discover_subtitle_search.php")
    Observable<DataResponse<Movies>>searchSubtitle(@Field("offset")String type, @Field("keyword") String keyword);


    /**
     * type_id is a primitive long and is always sent. It is bound from a parameter named keyword,
     * while type fills the offset field.
     */
    @FormUrlEncoded
    @POST("/api2/discover/discover_subtitle_category.php")
    Observable<DataResponse<Movies>>searchMovieType(@Field("offset")String type, @Field("type_id") long keyword);

    /**
     * Sends only offset, bound from a parameter named type.
     */
    @FormUrlEncoded
    @POST("/api2/discover/discover_user_subtitle_collection.php")
    Observable<DataResponse<Movies>>searchMovieCollection(@Field("offset")String type);


    /**
     * version, uid and token travel in the form body of each request, next to offset.
     */
    @FormUrlEncoded
    @POST("/api2/discover/discover_new_subtitles.php")
    Observable<DataResponse<Movies>>getRecommendMovies(@Field("version")String version, @Field("uid") String uid,
                                                       @Field("token") String token,
                                                       @Field("offset") String offset);

    /**
     * Sends the same version, uid and token fields as getRecommendMovies, plus type, keyword,
     * location and offset.
     */
    @FormUrlEncoded
    @POST("/api2/discover/discover_tag_search.php")
    Observable<DataResponse<SearchTag>>getSearchTag(@Field("version")String version, @Field("uid") String uid,
                                                       @Field("token") String token, @Field("type") String type,
                                                    @Field("keyword") String keyword,
                                                    @Field("lat") String lat,
                                                    @Field("lng") String lng,
                                                       @Field("offset") String offset);

    /**
     * tag, minPostId and minVpId are all optional queries.
     */
    @GET("/api3/tag")
    Observable<DataResponse<TagData>> tag(@Query("tag")String tag, @Query("minPostId")String minPostId, @Query("minVpId")String minVpId);


    /**
     * Sends two max/min cursor pairs, one for posts and one for videos, each dropped when null.
     */
    @GET("/api3/follow/index")
    Observable<DataResponse<ConcernData>> followIndex(@Query("maxPostId") String maxPostId,
                                                      @Query("minPostId") String minPostId,
                                                      @Query("maxVpId") String maxVpId,
                                                      @Query("minVpId") String minVpId);

    /**
     * Posts a single email field.
     */
    @FormUrlEncoded
    @POST("/api3/verify/zuji")
    Observable<DataResponse<NoneResponse>> verify(@Field("email") String email);


    /**
     * page is an int, so it is always sent; the uid path segment is required.
     */
    @GET("/user/api/user/{uid}/following/search1")
    Observable<DataResponse<SpineFollowing>> followingSearch(@Path("uid") String uid, @Query ("page") int page);

    /**
     * Another single-field writer to the shared /home path, carrying signature.
     */
    @FormUrlEncoded
    @POST("/user/api/user/{uid}/home")
    Observable<DataResponse<SettingResponse>> home_signature(@Path("uid") String uid, @Field("signature") String signature);


    // ===========discover============
    @FormUrlEncoded
    @POST("/api/discover/article")
    Observable<DataResponse<AriticleDetailResponse>> article(@Field("articleId") String articleId);

    /**
     * This city overload sends eight fields to /city. The three-field overload below goes to
     * /city_index; both take only Strings, so Java tells them apart by argument count.
     */
    @FormUrlEncoded
    @POST("/api/discover/city")
    Observable<DataResponse<CityDetailResponse>> city(@Field("cityId") String cityId, @Field("page") String page, @Field("size") String size, @Field("lat") String lat, @Field("lng") String lng, @Field("country") String country, @Field("city") String city, @Field("cityPinyin") String cityPinyin);

    /**
     * Has the same Java name as the eight-field method but a different path and payload type.
     */
    @FormUrlEncoded
    @POST("/api/discover/city_index")
    Observable<DataResponse<AbroadIndexResponse>> city(@Field("scope") String scope, @Field("lat") String lat, @Field("lng") String lng);

    /**
     * keyword and page are form fields.
     */
    @FormUrlEncoded
    @POST("/api/discover/city_search")
    Observable<DataResponse<CitySearchResponse>> city_search(@Field("keyword") String keyword, @Field("page") String page);

    @POST("/api/discover/collection")
    Observable<DataResponse<SearchEntry>> collection();

    /**
     * type and page are form fields.
     */
    @FormUrlEncoded
    @POST("/api/discover/collection_entry")
    Observable<DataResponse<SearchEntry>> collectionEntry(@Field("type") String type, @Field("page") String page);

    /**
     * mentions and replyUid are optional and dropped when null; type, id and content form the rest
     * of the body.
     */
    @FormUrlEncoded
    @POST("/api/discover/comment")
    Observable<DataResponse<CommentCreateResponse>> comment(@Field("type") String type, @Field("id") String id, @Field("content") String content, @Field("mentions") String mentions, @Field("replyUid") String replyUid);

    /**
     * The single commentId field picks the comment.
     */
    @FormUrlEncoded
    @POST("/api/discover/comment_delete")
    Observable<DataResponse<CommentDeleteResponse>> delete_comment(@Field("commentId") String commentId);

    /**
     * Pages comments by type, id and page.
     */
    @FormUrlEncoded
    @POST("/api/discover/comments")
    Observable<DataResponse<CommentPagerResponse>> discover_comment(@Field("type") String type, @Field("id") String id, @Field("page") String page);

    /**
     * Sends seven form fields; any null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("/api/discover/errorreport")
    Observable<DataResponse<String>> errorreport(@Field("resourceId") String resourceId, @Field("resourceType") String resourceType, @Field("content") String content, @Field("category") String category, @Field("discoverId") String discoverId, @Field("discoverType") String discoverType, @Field("contact") String contact);

    /**
     * favor_delete sends the same type and id pair to its own path.
     */
    @FormUrlEncoded
    @POST("/api/discover/favor")
    Observable<DataResponse<String>> favor(@Field("type") String type, @Field("id") String id);

    /**
     * Has the same two fields as favor.
     */
    @FormUrlEncoded
    @POST("/api/discover/favor_delete")
    Observable<DataResponse<String>> favor_delete(@Field("type") String type, @Field("id") String id);

    /**
     * page, location and city fields are optional and dropped when null.
     */
    @FormUrlEncoded
    @POST("/api/discover/index")
    Observable<DataResponse<DiscoverMain>> getDetails(@Field("page") String page, @Field("lat") String lat, @Field("lng") String lng, @Field("country") String country, @Field("city") String city, @Field("cityPinyin") String cityPinyin, @Field("cityCode") String cityCode);

    /**
     * Posts personId and decodes into PersonDetailResponse.
     */
    @FormUrlEncoded
    @POST("/api/discover/person")
    Observable<DataResponse<PersonDetailResponse>> person(@Field("personId") String personId);

    /**
     * Pages scenes by personId and page, decoding into ScenePagerResponse like place_scene and
     * work_scene.
     */
    @FormUrlEncoded
    @POST("/api/discover/person_scene")
    Observable<DataResponse<ScenePagerResponse>> person_scene(@Field("personId") String personId, @Field("page") String page);

    /**
     * Posts placeId and decodes into PlaceDetailResponse.
     */
    @FormUrlEncoded
    @POST("/api/discover/place")
    Observable<DataResponse<PlaceDetailResponse>> place(@Field("placeId") String placeId);

    /**
     * Pages posts by placeId and page.
     */
    @FormUrlEncoded
    @POST("/api/discover/place_post")
    Observable<DataResponse<PlacePostResponse>> place_post(@Field("placeId") String placeId, @Field("page") String page);

    /**
     * Pages scenes by placeId and page.
     */
    @FormUrlEncoded
    @POST("/api/discover/place_scene")
    Observable<DataResponse<ScenePagerResponse>> place_scene(@Field("placeId") String placeId, @Field("page") String page);

    /**
     * Sends type, id and page, and decodes into RecommendTypeResponse.
     */
    @FormUrlEncoded
    @POST("/api/discover/recommend")
    Observable<DataResponse<RecommendTypeResponse>> recommend_type(@Field("type") String type, @Field("id") String id, @Field("page") String page);

    /**
     * Decodes into the same SearchEntry type as searchKeyword, but adds type and page to the
     * keyword.
     */
    @FormUrlEncoded
    @POST("/api/discover/search_entry")
    Observable<DataResponse<SearchEntry>> searchEntry(@Field("type") String type, @Field("keyword") String keyword, @Field("page") String page);

    /**
     * Sends only keyword.
     */
    @FormUrlEncoded
    @POST("/api/discover/search")
    Observable<DataResponse<SearchEntry>> searchKeyword(@Field("keyword") String keyword);

    /**
     * Posts subjectId and decodes into SubjectDetail.
     */
    @FormUrlEncoded
    @POST("/api/discover/subject")
    Observable<DataResponse<SubjectDetail>> subject(@Field("subjectId") String subjectId);

    /**
     * Posts workId and decodes into WorksDetailResponse.
     */
    @FormUrlEncoded
    @POST("/api/discover/work")
    Observable<DataResponse<WorksDetailResponse>> work(@Field("workId") String workId);

    /**
     * Pages scenes by workId and page.
     */
    @FormUrlEncoded
    @POST("/api/discover/work_scene")
    Observable<DataResponse<ScenePagerResponse>> work_scene(@Field("workId") String workId, @Field("page") String page);

    /**
     * Posts sceneId and decodes into SceneImageResponse.
     */
    @FormUrlEncoded
    @POST("/api/discover/scene_imgs")
    Observable<DataResponse<SceneImageResponse>> scene_imgs(@Field("sceneId") String sceneId);

}
