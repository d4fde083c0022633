/*
 * Builds the ShareSDK parameter object for a WeChat Moments post from a ShareData record.
 * getShareSDKParams first copies the non-blank title, image URL, link and local image path, and
 * marks the share as a web page when a link exists. A switch on the share type then rewrites the
 * title from string-resource templates or switches the share to an image. The context and
 * shareData fields it reads come from ShareSDKBaseParams through the constructor.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;
import android.graphics.BitmapFactory;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UriUtil;

import cn.sharesdk.framework.Platform;

/**
 * Describe: 分享至微信朋友圈参数
 */
public class ShareSDKWeChatMomentsParams extends ShareSDKBaseParams {

    public ShareSDKWeChatMomentsParams(ShareData shareData, Context context) {
        super(shareData, context);
    }

    @Override
    public Platform.ShareParams getShareSDKParams(ShareData data) {
        Platform.ShareParams msg = new Platform.ShareParams();
        if (!StrUtils.isBlank(data.getTitle())) {
            msg.setTitle(data.getTitle());
        }
        if (!StrUtils.isBlank(data.getImageUrl())) {
            msg.setImageUrl(data.getImageUrl());
        }
        // url is computed before the blank check on the link, so it is still passed into the
        // ACTIVITY and subject templates when the record has no link.
        String url = UriUtil.parseFpUri(data.getSnsUrl());
        //有链接时按网页分享
        if (!StrUtils.isBlank(data.getSnsUrl())) {
            msg.setUrl(url);
            msg.setShareType(Platform.SHARE_WEBPAGE);
        }
        // The image path is copied after the link, so a record with both carries both; the switch
        // below decides which share type is finally used.
        if (!StrUtils.isBlank(data.getImagePath())) {
            msg.setImagePath(data.getImagePath());
        }

        // Cases that set SHARE_IMAGE override the SHARE_WEBPAGE chosen above. For example, a POST
        // with an snsUrl keeps its url but is sent as an image. A share type with no case keeps
        // only the values set above.
        switch (data.getShareType()) {
            // The template receives five arguments in this order: title, content shortened by
            // splitString with length 10, url, user name and user id.
            case ACTIVITY:
                //活动分享 内容取前10个字
                msg.setTitle(String.format(context.getString(R.string.share_wechatmoments_activity),
                        data.getTitle(), StrUtils.splitString(data.getContent(), 10), url,
                        data.getUserName(), data.getUserId()));
                break;
            case ACTIVITY_RECOMMEND_SUBJECT:
                //活动中推荐的专题分享
                msg.setTitle(String.format(context.getString(R.string.share_wechatmoments_activity_subject)
                        , StrUtils.splitString(data.getContent(), 10), url));
                break;
            case WEB:
                // Unlike the guarded copy above, this sets the title even when it is blank.
                msg.setTitle(data.getTitle());
                break;
            case ALBUM:
                msg.setTitle(String.format(context.getString(R.string.share_wechatmoments_album),
                        data.getUserName(), data.getUserId(), data.getTitle()));
                break;
            case USER_ALBUM:
                msg.setTitle(String.format(context.getString(R.string.share_wechatmoments_user_album),
                        data.getUserName(), data.getUserId(), data.getTitle()));
                break;
            // POST and NEW_POST change only the type, so the title, image URL and path from the
            // common block are what gets posted.
            case POST:
                msg.setShareType(Platform.SHARE_IMAGE);
                break;
            case NEW_POST:
                msg.setShareType(Platform.SHARE_IMAGE);
                break;
            case ROAD:
                if (!StrUtils.isBlank(data.getContent())) {
                    msg.setTitle(data.getContent());
                }
                break;
            case FOOTPRINT:
                // Title and text are filled only when content is non-blank; otherwise the record's
                // own title from the common block stays.
                if (!StrUtils.isBlank(data.getContent())) {
                    msg.setTitle(data.getContent());
                    msg.setText(data.getContent());
                }
                break;
            case INVITE:
                // The invite uses a fixed URL literal instead of the computed url.
                String description1 = String.format(context.getString(R.string.share_wechatmoments_invite),
                        data.getUserName(), data.getUserId(), "http://photoapp.example/download");
                msg.setTitle(description1);
                msg.setText(description1);
                break;
            case ACTIVITY_POST:
                msg.setTitle(String.format(context.getString(R.string.share_wechatmoments_activitypost),
                        data.getUserName(), data.getUserId(), data.getContent(),
                        data.getTitle()));
                break;
            case ACTIVITY_ALBUM_POST:
                msg.setTitle(String.format(context.getString(R.string.share_wechatmoments_activity_albumpost),
                        data.getUserName(), data.getUserId(), data.getTitle(), data.getContent()));
                break;
            case USER_CARD:
                // USER_CARD, TAG and IMAGE read the inherited shareData field instead of the data
                // argument, so they match the other cases only when the caller passes that same
                // record.
                msg.setTitle(String.format(context.getString(
                        R.string.share_user_card),
                        shareData.getUserName(), shareData.getUserId()));
                msg.setShareType(Platform.SHARE_IMAGE);
                break;
            case VIDEO_POST:
                msg.setShareType(Platform.SHARE_IMAGE);
                break;
            case TAG:
                msg.setTitle(String.format(context.getString(R.string.share_tag_qq),shareData.getContent(),shareData.getTitle()));
                break;
            case IMAGE:
                // IMAGE discards everything built above, including the link and image URL, and
                // keeps only the type, title and bitmap. BitmapFactory.decodeFile returns null
                // when the file cannot be decoded, so the image data can be null.
                msg = new Platform.ShareParams();
                msg.setShareType(Platform.SHARE_IMAGE);
                msg.setTitle(shareData.getTitle());
                msg.setImageData(BitmapFactory.decodeFile(shareData.getImagePath()));
                break;

        }
        return msg;
    }
}
