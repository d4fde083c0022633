/*
 * Builds Sina Weibo share parameters in which everything lives in one text. After copying a
 * non-blank local image path and image URL, a switch on the share kind fills a kind-specific
 * string resource with title, content passed through StrUtils.splitString, converted link, and
 * user name and id. No title or URL fields are set, so the link reaches Weibo only inside the
 * text. VIDEO_POST and IMAGE differ by clearing or replacing the image settings.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UriUtil;

import cn.sharesdk.framework.Platform;

public class ShareSDKSinaWeiboParams extends ShareSDKBaseParams {

    public ShareSDKSinaWeiboParams(ShareData shareData, Context context) {
        super(shareData, context);
    }

    @Override
    public Platform.ShareParams getShareSDKParams(ShareData shareData) {
        Platform.ShareParams sinaParams = new Platform.ShareParams();
        if (!StrUtils.isBlank(shareData.getImagePath())) {
            sinaParams.setImagePath(shareData.getImagePath());
        }
        // Converted once and reused by every case that puts a link into the text. The exceptions
        // are VIDEO_POST, which builds its own address, and TAG, which converts again.
        String fpUrl = UriUtil.parseFpUri(shareData.getSnsUrl());
        if (!StrUtils.isBlank(shareData.getImageUrl())) {
            sinaParams.setImageUrl(shareData.getImageUrl());
        }

        // A null share kind throws NullPointerException. VIDEO and the DISCOVER kinds have no
        // case, get no text and keep only the image fields.
        switch (shareData.getShareType()) {
            case ACTIVITY:
                // Content goes through StrUtils.splitString with 28, as most cases do. POST and
                // ACTIVITY_POST pass 10, while the album cases, ACTIVITY_ALBUM_POST and TAG pass
                // content without splitString.
                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_activity),
                        shareData.getTitle(),
                        StrUtils.splitString(shareData.getContent(), 28),
                        fpUrl, shareData.getUserName(), shareData.getUserId()));
                break;
            case ACTIVITY_RECOMMEND_SUBJECT:
                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_activity_subject),
                        shareData.getTitle(),
                        StrUtils.splitString(shareData.getContent(), 28),
                        fpUrl));

                break;
            case WEB:
                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_web),
                        shareData.getTitle(),
                        StrUtils.splitString(shareData.getContent(), 28),
                        fpUrl, shareData.getUserName(), shareData.getUserId()));

                break;
            case ALBUM:

                // Non-blank content is wrapped in hash signs, so Beach becomes #Beach#. Blank
                // content leaves an empty slot in the format rather than a bare pair of signs.
                String content = "";
                if (!StrUtils.isBlank(shareData.getContent())) {
                    content = "#" + shareData.getContent() + "#";
                }
                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_album),
                        shareData.getUserName(), shareData.getUserId(),
                        shareData.getTitle(), content, fpUrl));
                break;
            case POST:

                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_post),
                        shareData.getUserName(), shareData.getUserId(),
                        StrUtils.splitString(shareData.getContent(), 10), fpUrl));
                break;
            case NEW_POST:

                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_newpost),
                        shareData.getUserName(), shareData.getUserId(),

                        StrUtils.splitString(shareData.getContent(), 28),
                        fpUrl));

                break;
            case ROAD:

                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_road),
                        shareData.getTitle(),
                        StrUtils.splitString(shareData.getContent(), 28),
                        fpUrl));
                break;
            case FOOTPRINT:

                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_fotoprint),
                        shareData.getTitle(),
                        StrUtils.splitString(shareData.getContent(), 28),
                        fpUrl));
                break;
            case INVITE:

                // The invite text ignores content and the link, using title, user name, user id
                // and the fixed download address.
                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_invite),
                        shareData.getTitle(), shareData.getUserName(),
                        shareData.getUserId(), "http://app.example/download"));
                break;
            case ACTIVITY_POST:

                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_activitypost),
                        shareData.getUserName(), shareData.getUserId(),
                        StrUtils.splitString(shareData.getContent(), 10),
                        shareData.getTitle(), fpUrl));
                break;
            case ACTIVITY_ALBUM_POST:

                sinaParams.setText(String.format(
                        context
                                .getString(R.string.share_sina_activity_albumpost),
                        shareData.getUserName(), shareData.getUserId(),
                        shareData.getTitle(), shareData.getContent(), fpUrl));
                break;
            case USER_CARD:
                sinaParams.setText(String.format(
                        context.getString(R.string.share_user_card),
                        this.shareData.getUserName(), this.shareData.getUserId()));
                break;
            case VIDEO_POST:
                // The last path segment of the sns url is the video id
                String url = this.shareData.getSnsUrl();
                // url starts as the raw link, so a blank link goes into the text unchanged.
                if (!StrUtils.isBlank(this.shareData.getSnsUrl())) {
                    // split drops trailing empty strings. A link of only slashes therefore yields
                    // an empty array, the length check skips it, and url keeps the raw link. For
                    // a/b/42 or a/b/42/ the last element is 42, which is trimmed and appended to
                    // the fixed video address.
                    String s[] = this.shareData.getSnsUrl().split("/");
                    if (s.length > 0) {
                        url = "http://api.example/m3/video/" + s[s.length - 1].trim();
                    }
                }
                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_video2),
                        this.shareData.getUserName(), this.shareData.getUserId(), url));
                // Overwrite the image path and URL copied at the top with empty strings, then set
                // share type 6 on the params.
                sinaParams.setImagePath("");
                sinaParams.setImageUrl("");
                sinaParams.setShareType(6);
                break;
            case USER_ALBUM:

                // Uses the same hash-sign wrapping as ALBUM. It needs a separate variable because
                // all cases share one switch scope, where content is already declared.
                String content1 = "";
                if (!StrUtils.isBlank(shareData.getContent())) {
                    content1 = "#" + shareData.getContent() + "#";
                }
                sinaParams.setText(String.format(
                        context.getString(R.string.share_sina_user_album),
                        shareData.getUserName(), shareData.getUserId(),
                        shareData.getTitle(), content1, fpUrl));
                break;
            case TAG:
                // Arguments go in content, title, link order; parseFpUri is called again on the
                // same link instead of reusing fpUrl.
                sinaParams.setText( String.format(context.getString(R.string.share_tag_weibo), this.shareData.getContent() , this.shareData.getTitle() ,UriUtil.parseFpUri( this.shareData.getSnsUrl()) ) );
                break;
            case IMAGE:
                // Fresh params drop the image URL copied above, keeping only the local image path
                // and a fixed text.
                sinaParams = new Platform.ShareParams();
                sinaParams.setImagePath(this.shareData.getImagePath());
                sinaParams.setText( "#MINI U# 我在足记APP创建了Q萌形象，等你来PK!" );
                break;

        }
        return sinaParams;
    }

}
