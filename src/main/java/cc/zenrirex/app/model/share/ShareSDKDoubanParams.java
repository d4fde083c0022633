/*
 * Builds the share parameters for one share, filled into a SinaWeibo.ShareParams object. Title and
 * picture are copied first when present, then the share type chooses a string-resource template or
 * a hand-built string for the text, fed with user name, user id, title, content and a link
 * converted by UriUtil.parseFpUri. Most cases read the shareData passed as the argument, while a
 * few read the shareData stored by the constructor.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UriUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class ShareSDKDoubanParams extends ShareSDKBaseParams {
    public ShareSDKDoubanParams(ShareData shareData, Context context) {
        super(shareData, context);
    }

    private String getText() {
        return StrUtils.isBlank(this.shareData.getContent()) ? this.shareData.getTitle() : this.shareData.getContent();
    }

    @Override
    public Platform.ShareParams getShareSDKParams(ShareData shareData) {
        SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
        // Title is set only when non-blank, leaving the field unset otherwise.
        if (!StrUtils.isBlank(shareData.getTitle())) {
            shareParams.setTitle(shareData.getTitle());
        }
        // A local image path wins over a remote URL; the URL is used only when the path is blank,
        // and with both blank no image is set.
        if (!StrUtils.isBlank(shareData.getImagePath())) {
            shareParams.setImagePath(shareData.getImagePath());
        } else if (!StrUtils.isBlank(shareData.getImageUrl())) {
            shareParams.setImageUrl(shareData.getImageUrl());
        }
        // Converted once and reused as the link argument in most templates below.
        String parseFpUri = UriUtil.parseFpUri(shareData.getSnsUrl());
        if (shareData != null) {
            // Each case fixes both the template and the order of its arguments, which must match
            // the placeholders of that string resource; types not listed leave the text unset.
            switch (shareData.getShareType()) {
                case POST:
                    // Content goes through StrUtils.splitString with argument 10 rather than in
                    // full.
                    shareParams.setText(String.format(this.context.getString(R.string.share_douban_post), new Object[]{shareData.getUserName(), shareData.getUserId(), StrUtils.splitString(shareData.getContent(), 10), parseFpUri}));
                    break;
                case NEW_POST:
                    shareParams.setText(String.format(this.context.getString(R.string.share_douban_newpost), new Object[]{shareData.getUserName(), shareData.getUserId(), StrUtils.splitString(shareData.getContent(), 10), parseFpUri}));
                    break;
                case ACTIVITY_POST:
                    // Adds the title as a fourth argument, before the link.
                    shareParams.setText(String.format(this.context.getString(R.string.share_douban_activity_post), new Object[]{shareData.getUserName(), shareData.getUserId(), StrUtils.splitString(shareData.getContent(), 10), shareData.getTitle(), parseFpUri}));
                    break;
                case ACTIVITY_ALBUM_POST:
                    // Passes the full content, not the split form.
                    shareParams.setText(String.format(this.context.getString(R.string.share_douban_activity_album_post), new Object[]{shareData.getUserName(), shareData.getUserId(), shareData.getTitle(), shareData.getContent(), parseFpUri}));
                    break;
                case ALBUM:
                    // Non-blank content is wrapped in corner brackets, so "Trip" becomes "【Trip】";
                    // blank content adds an empty string.
                    shareParams.setText(String.format(this.context.getString(R.string.share_douban_album), new Object[]{shareData.getUserName(), shareData.getUserId(), shareData.getTitle(), StrUtils.isBlank(shareData.getContent()) ? "" : "【" + shareData.getContent() + "】", parseFpUri}));
                    break;
                case ACTIVITY:
                    // Puts title, content and link first and the user name and id last, the
                    // reverse of the post templates.
                    shareParams.setText(String.format(this.context.getString(R.string.share_douban_activity), new Object[]{shareData.getTitle(), StrUtils.splitString(shareData.getContent(), 10), parseFpUri, shareData.getUserName(), shareData.getUserId()}));
                    break;
                case ACTIVITY_RECOMMEND_SUBJECT:
                    // Joined by concatenation with no template, so no space separates the content
                    // from the link; a fixed string resource is appended.
                    shareParams.setText(shareData.getTitle() + " " + StrUtils.splitString(shareData.getContent(), 10) + parseFpUri + this.context.getString(R.string.zuji_at_zenrirex));
                    break;
                case WEB:
                    shareParams.setText(String.format(this.context.getString(R.string.share_douban_web), new Object[]{shareData.getTitle(), StrUtils.splitString(shareData.getContent(), 10), parseFpUri, shareData.getUserName(), shareData.getUserId()}));
                    break;
                case ROAD:
                    // Wraps the title in double angle brackets, so title "Coast" gives "《Coast》"
                    // followed by the content, a space and the link.
                    shareParams.setText("《" + shareData.getTitle() + "》" + StrUtils.splitString(shareData.getContent(), 10) + " " + parseFpUri);
                    break;
                case FOOTPRINT:
                    shareParams.setText(String.format(this.context.getString(R.string.share_douban_fotoprint), new Object[]{shareData.getTitle(), StrUtils.splitString(shareData.getContent(), 10), parseFpUri}));
                    break;
                case INVITE:
                    // Uses a fixed download URL instead of the converted share link.
                    shareParams.setText(String.format(this.context.getString(R.string.share_douban_invite), new Object[]{shareData.getUserName(), shareData.getUserId(), "http://app.example/download"}));
                    break;
                case USER_CARD:
                    // Reads the shareData kept by the constructor, not the argument, so the two
                    // must describe the same share.
                    shareParams.setText(String.format(this.context.getString(R.string.share_user_card), new Object[]{this.shareData.getUserName(), this.shareData.getUserId()}));
                    break;
                case VIDEO_POST:
                case USER_ALBUM:
                    // Video posts and user albums share one template, filled from the
                    // constructor's shareData with the full content.
                    shareParams.setText(String.format(this.context.getString(R.string.douban_video_share), new Object[]{this.shareData.getUserName(), this.shareData.getUserId(), this.shareData.getContent(), parseFpUri}));
                    break;
            }
        }
        // Returned even when no case matched, carrying only what the title and image steps set.
        return shareParams;
    }
}
