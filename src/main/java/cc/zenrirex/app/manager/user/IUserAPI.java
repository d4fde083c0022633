package cc.zenrirex.app.manager.user;

import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.manager.user.vo.DetailsComment;
import cc.zenrirex.app.manager.user.vo.LikeList;
import cc.zenrirex.app.manager.user.vo.Message;
import cc.zenrirex.app.manager.user.vo.Notices;
import cc.zenrirex.app.manager.user.vo.UserChange;
import cc.zenrirex.app.manager.user.vo.UserContact;
import cc.zenrirex.app.manager.user.vo.UserSkin;
import cc.zenrirex.app.manager.user.vo.UserWeibo;
import cc.zenrirex.app.manager.user.vo.Users;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public interface IUserAPI {

	/**
	 * 设置用户皮肤
	 * 
	 * @param url
	 * @param version
	 * @param uid
	 * @param token
	 * @param userSkin
	 * @return
	 * @throws Throwable
	 */
	@Multipart
	@POST("/{url}")
	public DataResponse<UserSkin> changeUserSkin(@Path(value = "url", encode = false) String url, @Part("version") TypedString version, @Part("uid") TypedString uid, @Part("token") TypedString token, @Part("userSkin") TypedFile userSkin) throws Throwable;

	/**
	 * 更改用户信息
	 * 
	 * @param url
	 * @param version
	 * @param uid
	 * @param token
	 * @param userName
	 * @param location
	 * @param description
	 * @param avatar
	 * @return
	 * @throws Throwable
	 */
	@Multipart
	@POST("/{url}")
	public DataResponse<UserChange> changeUserInfo(@Path(value = "url", encode = false) String url, @Part("version") TypedString version, @Part("uid") TypedString uid, @Part("token") TypedString token, @Part("userName") TypedString userName, @Part("location") TypedString location, @Part("description") TypedString description, @Part("avatar") TypedFile avatar) throws Throwable;

	/**
	 * 绑定三方账户
	 * 
	 * @param url
	 * @param uid
	 * @param token
	 * @param snsType
	 * @param snsId
	 * @param snsToken
	 * @param snsName
	 * @param snsAvatar
	 * @param OSType
	 * @param action
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public Check boundingAccount(@Path(value = "url", encode = false) String url, @Field("uid") String uid, @Field("token") String token, @Field("snsType") String snsType, @Field("snsId") String snsId, @Field("snsToken") String snsToken, @Field("snsName") String snsName, @Field("snsAvatar") String snsAvatar, @Field("OSType") String OSType, @Field("action") String action) throws Throwable;

	/**
	 * 通过手机号找到在我的联系人中的人
	 * 
	 * @param url
	 * @param uid
	 * @param token
	 * @param version
	 * @param contact
	 * @param inviteListOnly
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public DataResponse<UserContact> getUserContactList(@Path(value = "url", encode = false) String url, @Field("uid") String uid, @Field("token") String token, @Field("version") String version, @Field(value = "contact", encodeValue = false) String contact, @Field("inviteListOnly") String inviteListOnly) throws Throwable;

	/**
	 * 找好友列表
	 * 
	 * @param url
	 * @param uid
	 * @param token
	 * @param lat
	 * @param lng
	 * @param targetUid
	 * @param targetUserName
	 * @param offset
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public DataResponse<Users> getUserList(@Path(value = "url", encode = false) String url, @Field("uid") String uid, @Field("token") String token, @Field("lat") String lat, @Field("lng") String lng, @Field("targetUid") String targetUid, @Field("targetUserName") String targetUserName, @Field("offset") String offset) throws Throwable;

	/**
	 * 查找联系人
	 * 
	 * @param url
	 * @param uid
	 * @param version
	 * @param token
	 * @param lat
	 * @param lng
	 * @param findType
	 * @param offset
	 * @param selfphone
	 * @param contact
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public DataResponse<Users> getFindUserList(@Path(value = "url", encode = false) String url, @Field("uid") String uid, @Field("version") String version, @Field("token") String token, @Field("lat") String lat, @Field("lng") String lng, @Field("findType") String findType, @Field("offset") String offset, @Field("selfphone") String selfphone, @Field("contact") String contact) throws Throwable;

	/**
	 * 搜索用户名称
	 * 
	 * @param url
	 * @param version
	 * @param uid
	 * @param token
	 * @param userName
	 * @param offset
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public DataResponse<Users> getSearchUser(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("userName") String userName, @Field("offset") String offset) throws Throwable;

	/**
	 * 评论图片
	 * 
	 * @param url
	 * @param version
	 * @param uid
	 * @param token
	 * @param repliedUid
	 * @param type
	 * @param Id
	 * @param text
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public DataResponse<Comment> addComment(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("repliedUid") String repliedUid, @Field("type") String type, @Field("id") String Id, @Field("text") String text) throws Throwable;

	/**
	 * 取得图片或专辑的评论列表
	 * 
	 * @param url
	 * @param version
	 * @param type
	 * @param Id
	 * @param sinceId
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public DataResponse<DetailsComment> getCommentList(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("type") String type, @Field("id") String Id, @Field("sinceId") String sinceId) throws Throwable;

	/**
	 * 删除评论
	 * 
	 * @param url
	 * @param version
	 * @param uid
	 * @param token
	 * @param commentId
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public Check deleteComment(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("commentId") String commentId) throws Throwable;

	/**
	 * 我的新消息列表
	 * 
	 * @param url
	 * @param version
	 * @param uid
	 * @param token
	 * @param offset
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public DataResponse<Message> getMyMsg(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("offset") String offset) throws Throwable;

	/**
	 * 我的喜爱图片列表（个人喜欢的图片）
	 * 
	 * @param url
	 * @param uid
	 * @param token
	 * @param type
	 * @param Id
	 * @param sinceId
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public DataResponse<LikeList> getLikeList(@Path(value = "url", encode = false) String url, @Field("uid") String uid, @Field("token") String token, @Field("type") String type, @Field("id") String Id, @Field("sinceId") String sinceId) throws Throwable;

	/**
	 * 发表吐槽
	 * 
	 * @param url
	 * @param version
	 * @param uid
	 * @param token
	 * @param text
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public Check tucao(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("text") String text) throws Throwable;

	/**
	 * 举报错误
	 * 
	 * @param url
	 * @param version
	 * @param uid
	 * @param token
	 * @param errorType
	 * @param resourceType
	 * @param resourceId
	 * @param resourceName
	 * @param address
	 * @param newlat
	 * @param newlng
	 * @param phone
	 * @param text
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public Check reportError(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("errorType") String errorType, @Field("resourceType") String resourceType, @Field("resourceId") String resourceId, @Field("resourceName") String resourceName, @Field("address") String address, @Field("newlat") String newlat, @Field("newlng") String newlng, @Field("phone") String phone, @Field("text") String text) throws Throwable;

	/**
	 * 通过新浪微博找到正在我的联系人中的人
	 * 
	 * @param url
	 * @param uid
	 * @param token
	 * @param version
	 * @param inviteListOnly
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public DataResponse<UserWeibo> getUserWeiboList(@Path(value = "url", encode = false) String url, @Field("uid") String uid, @Field("token") String token, @Field("version") String version, @Field("inviteListOnly") String inviteListOnly) throws Throwable;

	/**
	 * 通知列表
	 * 
	 * @param url
	 * @param version
	 * @param uid
	 * @param token
	 * @param offset
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public DataResponse<Notices> getNotice(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("offset") String offset) throws Throwable;

	/**
	 * 回复通知
	 * @param url
	 * @param version
	 * @param uid
	 * @param token
	 * @param text
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public Check replyNotice(@Path(value = "url", encode = false) String url, @Field("version") String version, @Field("uid") String uid, @Field("token") String token, @Field("text") String text) throws Throwable;

	/**
	 * 绑定手机号修改
	 * 
	 * @param url
	 * @param uid
	 * @param token
	 * @param version
	 * @param phone
	 * @return
	 * @throws Throwable
	 */
	@FormUrlEncoded
	@POST("/{url}")
	public Check bindTelephonw(@Path(value = "url", encode = false) String url, @Field("uid") String uid, @Field("token") String token, @Field("version") String version, @Field("phone") String phone) throws Throwable;

}
