/*
 * Builds ShareSDK parameters for sending to a single WeChat friend from a ShareData record. The
 * common block and its link rule match the Moments builder. Here, though, the switch on share type
 * mostly fills the message text rather than the title, using string-resource templates. getText
 * gives ROAD and FOOTPRINT their text, taking the content and falling back to the title.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UriUtil;

import cn.sharesdk.framework.Platform;

/**
 * Describe: 分享至微信好友
 */
public class ShareSDKWeChatParams extends ShareSDKBaseParams {

    public ShareSDKWeChatParams(ShareData shareData, Context context) {
        super(shareData, context);
    }

    /**
     * Returns the content, or the title when the content is blank. For content "" and title "Trip"
     * it returns "Trip". It reads the shareData field, not the argument passed to
     * getShareSDKParams.
     */
    private String getText() {
        return StrUtils.isBlank(shareData.getContent()) ? shareData.getTitle()
                : shareData.getContent();
    }

    @Override
    public Platform.ShareParams getShareSDKParams(ShareData data) {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (!StrUtils.isBlank(data.getTitle())) {
            sp.setTitle(data.getTitle());
        }
        if (!StrUtils.isBlank(data.getImageUrl())) {
            sp.setImageUrl(data.getImageUrl());
        }

        // url is computed even when there is no link, and the ACTIVITY and subject cases below
        // still use it.
        String url = UriUtil.parseFpUri(data.getSnsUrl());
        //有链接时按网页分享
        if (!StrUtils.isBlank(data.getSnsUrl())) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        }
        if (!StrUtils.isBlank(data.getImagePath())) {
            sp.setImagePath(data.getImagePath());
        }

        // A SHARE_IMAGE set in a case overrides the SHARE_WEBPAGE chosen above. A share type with
        // no case keeps only the common values.
        switch (data.getShareType()) {
            case ACTIVITY:
                //活动分享 内容取前10个字
                sp.setText(String.format(context.getString(R.string.share_wechat_activity),
                        data.getTitle(), StrUtils.splitString(data.getContent(), 10), url,
                        data.getUserName(), data.getUserId()));
                break;
            case ACTIVITY_RECOMMEND_SUBJECT:
                //活动中推荐的专题分享
                sp.setText(data.getContent() + " " + url + context.getString(R.string.zuji_at_zenrirex));
                break;
            case WEB:
                sp.setText(String.format(context.getString(R.string.share_wechat_web),
                        data.getTitle(), url, data.getUserName(), data.getUserId()));
                break;
            case ALBUM:
                sp.setText(String.format(context.getString(R.string.share_wechat_album),
                        data.getUserName(), data.getUserId(), data.getTitle()));
                break;
            case POST:
                sp.setShareType(Platform.SHARE_IMAGE);
                break;
            case NEW_POST:
                sp.setShareType(Platform.SHARE_IMAGE);
                break;
            case ROAD:
                sp.setText(getText());
                break;
            case FOOTPRINT:
                sp.setText(getText());
                break;
            case INVITE:
                sp.setText(String.format(context.getString(R.string.share_wechat_invite),
                        data.getUserName(), data.getUserId(), "http://photoapp.example/download"));
                break;
            case ACTIVITY_POST:
                sp.setText(String.format(context.getString(R.string.share_wechat_activity_post),
                        data.getUserName(), data.getUserId(), data.getContent(), data.getTitle()));
                break;
            case ACTIVITY_ALBUM_POST:
                sp.setText(String.format(context.getString(R.string.share_wechat_activity_album_post),
                        data.getUserName(), data.getUserId(), data.getTitle(), data.getContent()));
                break;
            // There is no break here, so USER_CARD falls through into VIDEO_POST. After switching
            // to image type, it also gets the video title template and the raw content as text.
            // VIDEO_POST on its own keeps whatever type the common block chose.
            case USER_CARD:
                sp.setShareType(Platform.SHARE_IMAGE);
            case VIDEO_POST:
                sp.setTitle(String.format(context.getString(
                        R.string.share_wechat_video_title), data.getUserName(), data.getUserId()));
                // The raw content is set even if it is blank or null.
                sp.setText(data.getContent());
                break;
            case USER_ALBUM:
                sp.setText(String.format(context.getString(
                        R.string.share_wechat_user_album),
                        data.getUserName(), data.getUserId(), data.getTitle()));
                break;
            case TAG:
                // TAG reuses the share_tag_qq template, passing content first and title second,
                // both from the shareData field.
                sp.setText(String.format(context.getString(R.string.share_tag_qq),shareData.getContent(),shareData.getTitle()));
                break;
            case IMAGE:
                // IMAGE starts from empty params, so no title, link or text is sent, only the type
                // and the bitmap. decodeFile returns null for an unreadable file. The log line
                // records the path under the tag "xx".
                sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                Log.i("xx"," wec "+shareData.getImagePath());
                sp.setImageData(BitmapFactory.decodeFile(shareData.getImagePath()));
                break;
        }
        return sp;
    }
}
