/*
 * Maps each server endpoint to a path relative to the server root, grouped by first segment into
 * user, home, discover and api/v1 areas. No constant holds a host or scheme, so a path works only
 * once it is joined to a base address by whoever sends the request. Callers read the path through
 * getUrl or the public url field. The enum does not build query strings or full addresses.
 */
package cc.zenrirex.app.enim;

public enum HttpUrl {

    /**
     * VERSION holds a version string rather than a path, yet it is read through the same url field
     * and getUrl as every endpoint, so anything looping over values() meets it among the paths.
     */
    VERSION("2.9"),

    SNSLOGIN("user/sns_login.php"), // 第三方登陆

    AUTO_LOGIN("user/user_auto_login.php"), // 自动登录

    USER_REGISTER("user/user_reg.php"), // 注册

    USER_LOGIN("user/user_login.php"), // 主动登陆

    GET_V_CODE("user/forget_password.php"), // 获取验证码

    COMP_V_CODE("user/forget_password_code.php"), // 判断验证码

    RESET_PWD("user/new_password.php"), // 重设密码

    USER_SAVE_NAME("user/user_reg_check_save_name.php"), // 检查名字

    USER_REG_FOLLOW("user/user_reg_follow.php"), // 获取首次推荐关注列表

    COMMENT_LIST("home/comment_list.php"), // 评论列表

    HOME_LIST("home/home_timeline.php"), // home数据

    NEW_COMMENT("home/new_comment.php"), // 新的评论

    DEL_COMMENT("home/del_comment.php"), // 删除评论

    FOLLOW("user/user_follow.php"), // 关注

    UNFOLLOW("user/user_unfollow.php"), // 取消关注

    LIKE("home/like.php"), // 点赞

    LIKE_LIST("home/like_list.php"), // 喜欢列表

    ILLEGAL("home/illegal_report.php"), // 非法举报

    DELETE("home/post_delete.php"), // 删除

    ADD("home/newpost.php"), // 上传

    OFFICIALDETAILS("home/footprint_detail.php"), // 官方

    USERCARDDETAILS("home/post_detail.php"), // 普通详情、发现详情

    RELATED_FOOTPRINT("discover/related_footprints.php"), // 相关足迹

    WISH("discover/wish.php"), // 加入或取消“想去”

    STOPBY("discover/stopby.php"), // 去过愿望列表

    REPOST("home/repost.php"), // 转发

    DISCOVERLIST("discover/discover_timeline.php"), // 发现的列表

    FOLDER("discover/discover_folder_detail.php"), // 池子详情

    CITY("discover/discover_city.php"), // 城市数据

    TOPIC("discover/discover_topic_detail.php"), // 主题

    PLACE("discover/discover_place_detail.php"), // 地点

    NEARBY_MAP("discover/discover_nearby.php"), // 发现附近的

    NEARBY_ADD_BARRAGE("discover/discover_new_barrage.php"), // 每日一弹

    CLUSTER("discover/discover_cluster_detail.php"), // 合并的圈子

    TAGS_DETAILS("discover/discover_tag_detail.php"), // 标签详情

    POST_TAG("discover/discover_posttag_detail.php"), // 根据帖子id，获取相应帖子的tag

    GLOBAL_SEARCH("discover/discover_global_search.php"), // 全局搜索

    INSTANT("discover/discover_instant_search.php"), // 即时搜索 按关键字

    FLY("discover/fly_nearby.php"), // 飞一飞的列表

    USER_INFO("user/user_show.php"), // 用户信息

    /**
     * INFO_POST through INFO_FOOTPRINT are the only paths that end in _android before the .php
     * suffix.
     */
    INFO_POST("user/user_posts_android.php"), // 个人详情-动态

    INFO_LIKE("user/user_likes_android.php"), // 个人详情-喜欢

    INFO_WISH("user/user_wishes_android.php"), // 个人详情-想去

    INFO_STOPBY("user/user_stopbys_android.php"), // 个人详情-去过

    INFO_FOOTPRINT("user/user_footprints_android.php"), // 个人详情-足迹

    FANS_LIST("user/user_followers.php"), // 粉丝列表

    FOLLOW_LIST("user/user_followings.php"), // 关注列表

    BIND("user/sns_bind.php"), // 绑定第三方

    USER_INFO_CHANGE("user/user_change_settings.php"), // 保存用户信息设置

    TUCAO("user/user_tucao.php"), // 意见反馈提交等

    FIND_USER("user/user_find.php"), // 查找用户

    SEARCH_USER("user/user_search.php"), // 搜索用户

    TAG_SEARCH("discover/discover_tag_search.php"), // 搜索标签tag

    USER_WEIBO("user/user_find_weibo.php"), // 搜索微薄好友

    USER_CONTACT("user/user_find_contact.php"), // 搜索手机联系人

    USER_BIND_PHONE("user/user_bind_phone.php"), // 绑定手机

    USER_GET_USERINFOS("user/user_get_userinfos.php"), // 获取用户详细

    USER_ADD_ALBUM("user/user_albums_add.php"), // 添加相册

    USER_LIST_ALBUM("user/user_albums_list.php"), // 相册列表

    USER_UPDATE_ALBUM("user/user_albums_update.php"), // 更新相册

    USER_DEL_ALBUM("user/user_albums_delete.php"), // 删除相册

    /**
     * USER_DEL_POST_IN_ALBUM through USER_HOME_ALBUM are the four paths under api/v1 with no .php
     * suffix, so code that treats every path as a PHP script, or edits the suffix, must handle
     * them separately.
     */
    USER_DEL_POST_IN_ALBUM("api/v1/albums/del/post"), // 删除相册中的帖

    USER_INSERT_ALBUM("api/v1/albums/insert"), // 插入相册的数据

    USER_ALBUM_VISIT_COUNT("api/v1/albums/add/count"), // 增加相册PV

    USER_HOME_ALBUM("api/v1/albums/get/home"), // 获取相册首页

    USER_HOT_ALBUM("user/user_albums_hot_list.php"), // 热门相册

    USER_ALBUM_DETAIL("user/user_albums_detail.php"), // 相册详情

    WATERMARKS("discover/discover_near_watermarks.php"), // 附近水印

    MSG("user/user_mymessage.php"), // 个人消息

    NOTICE("user/user_notifies.php"), // 提醒消息

    REPLY_NOTICE("user/user_reply_notify.php"), // 回复消息

    ERROR("user/user_error_report.php"), // 错误报告

    STICKER("discover/discover_stickers.php"), // 贴纸

    MOVIE("discover/discover_new_subtitles.php"), // 台词

    MOVIE_COLLECT("discover/discover_subtitle_collection.php"), // 台词合集

    MOVIE_USER_COLLECT("discover/discover_user_subtitle_collection.php"), // 用户台词合集

    MOVIE_SEARCH("discover/discover_subtitle_search.php"), // 搜索台词

    MOVIE_TYPE("discover/discover_get_subtitle_type.php"), // 获取台词分类

    MOVIE_TYPE_LIST("discover/discover_subtitle_category.php"), // 台词分类列表

    USER_SKIN("user/user_skin_change.php"), // 更换皮肤

    ACTIVITY_DETAILS("home/activity_detail.php"), // 活动详情页

    ACTIVITY_INTEREST("home/activity_interest.php"), // 感兴趣

    ACTIVITY_LIST("home/activity_list.php"), // 活动列表

    GET_CDN_TOKEN("home/home_get_cdn_token.php"), // 获取CDN token

    GET_CARD_IMGS("home/home_get_post_imgs.php"), // 获取卡片的img

    LINKS_LIST("user/user_get_like_list.php"), // 获取关注用户的列表

    CHAT_LIST("user/user_send_mail.php"), // 获取聊天列表

    GET_NOTICE_LIST("user/user_get_notice_list.php"), // 获取消息列表

    GET_USER_ALBUMS_LIKE("user/user_albums_like_list.php"), // 获取相册卡片喜欢列表

    GET_USER_ALBUMS_NEW_DETAIL_LIKE("user/user_albums_new_detail_like.php"), // 相册卡片详情页喜欢

    GET_USER_ALBUMS_COMMENT("user/user_albums_comment_list.php"), // 获取相册卡片的评论列表

    USER_ALBUMS_ADD_LIKE("user/user_albums_like.php"), // 相册卡片点赞、取消赞

    USER_ALBUMS_ADD_COMMENT("user/user_albums_comment.php"), // 相册卡片发表评论

    USER_ALBUMS_DELETE_COMMENT("user/user_albums_comment_delete.php"), // 相册卡片删除评论

    GET_NEW_COMMENTS_REQUEST("user/user_get_new_comment_list.php"), //获取新评论列表

    /**
     * The semicolon that ends the constant list sits on this line, so a new endpoint must go
     * before it with a trailing comma, or the semicolon must move to the new last constant.
     */
    COMMENTS_REQUEST("user/user_get_comment.php");//获取评论


    /**
     * Public and not final, so any code can reassign it; each constant is one shared instance, so
     * such a change alters that path for the whole process.
     */
    public String url;

    /**
     * Enum constructors are always private, so the modifier here changes nothing.
     */
    private HttpUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the same string as the url field, with no base address or query added.
     */
    public String getUrl() {
        return url;
    }
}
