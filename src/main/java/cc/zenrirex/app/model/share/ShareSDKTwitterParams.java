/*
 * Turns a ShareData record into Twitter.ShareParams for the ShareSDK Twitter platform, with one
 * private builder per share type. getShareSDKParams switches on the record's share type and calls
 * one builder. Each builder reads the inherited shareData and context fields, formats a tweet text
 * from a string resource or from plain concatenation, and attaches either an image URL, a bundled
 * default image or a local image path. Links always go through UriUtil.parseFpUri first, and most
 * builders run the finished text through StrUtils.splitString with 110 as the second argument.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;
import android.graphics.BitmapFactory;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UriUtil;

import cn.sharesdk.twitter.Twitter;

public class ShareSDKTwitterParams extends ShareSDKBaseParams {

    public ShareSDKTwitterParams(ShareData shareData, Context context) {
        super(shareData, context);
    }

    private Twitter.ShareParams getActivitiesShareSDKParams() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        String shareContent = shareData.getTitle() + StrUtils.splitString(shareData.getContent(), 10) + "..." + UriUtil.parseFpUri(shareData.getSnsUrl()) + "@ExampleShareApp";
        // The regex matches each carriage return and each line feed on its own, so "a\r\nb"
        // becomes "ab". Stripping happens before splitString, so splitString only ever sees
        // single-line text.
        shareContent = shareContent.replaceAll("\r|\n", "");
        keysShareParams.setText(StrUtils.splitString(shareContent, 110));
        // The image URL is attached only when present; with no URL the tweet carries no image.
        if (shareData.getImageUrl() != null) {
            keysShareParams.setImageUrl(shareData.getImageUrl());
        }
        return keysShareParams;
    }

    /**
     * Uses the same resource and argument order as getActivityShareSDKParams, but line breaks in
     * the formatted text are left in place.
     */
    private Twitter.ShareParams getActivityAlbumParams() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        // The argument order must match the placeholders in the resource. Extra arguments are
        // ignored by String.format, while a placeholder without an argument throws
        // MissingFormatArgumentException.
        String content =
                String.format(context.getString(R.string.twitter_activity_share), shareData.getTitle(),
                        StrUtils.splitString(shareData.getContent(), 10) + "...",
                        UriUtil.parseFpUri(shareData.getSnsUrl()),
                        shareData.getUserName(),
                        shareData.getUserId());
        content = StrUtils.splitString(content, 110);
        keysShareParams.setText(content);
        if (shareData.getImageUrl() != null) {
            keysShareParams.setImageUrl(shareData.getImageUrl());
        }
        return keysShareParams;
    }

    /**
     * Uses a separate resource whose arguments start with the user name and id and end with the
     * title and link.
     */
    private Twitter.ShareParams getActivityParams() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        String content =
                String.format(context.getString(R.string.twitter_activity_post_share), shareData.getUserName(),
                        shareData.getUserId(),
                        StrUtils.splitString(shareData.getContent(), 10) + "...",
                        shareData.getTitle(),
                        UriUtil.parseFpUri(shareData.getSnsUrl()));
        content = StrUtils.splitString(content, 110);
        keysShareParams.setText(content);
        if (shareData.getImageUrl() != null) {
            keysShareParams.setImageUrl(shareData.getImageUrl());
        }
        return keysShareParams;
    }

    /**
     * Formats exactly like getActivityAlbumParams, then removes every \r and \n before
     * splitString.
     */
    private Twitter.ShareParams getActivityShareSDKParams() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        String content =
                String.format(context.getString(R.string.twitter_activity_share), shareData.getTitle(),
                        StrUtils.splitString(shareData.getContent(), 10) + "...",
                        UriUtil.parseFpUri(shareData.getSnsUrl()),
                        shareData.getUserName(),
                        shareData.getUserId());
        content = content.replaceAll("\r|\n", "");
        keysShareParams.setText(StrUtils.splitString(content, 110));
        if (shareData.getImageUrl() != null) {
            keysShareParams.setImageUrl(shareData.getImageUrl());
        }
        return keysShareParams;
    }

    /**
     * Serves both ALBUM and USER_ALBUM. It is the only builder that falls back to a bundled image
     * and that also sets a title URL.
     */
    private Twitter.ShareParams getAlbumContent() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        String content =
                String.format(context.getString(R.string.twitter_album_share), shareData.getUserName(),
                        shareData.getUserId() + "",
                        StrUtils.isBlank(shareData.getContent()) ? shareData.getTitle() : shareData.getTitle() + "-" + shareData.getContent(),
                        UriUtil.parseFpUri(shareData.getSnsUrl()));
        content = StrUtils.splitString(content, 110);
        keysShareParams.setText(content);
        if (shareData.getImageUrl() != null) {
            keysShareParams.setImageUrl(shareData.getImageUrl());
        } else {
            // With no image URL, the default album cover is decoded from resources into a Bitmap
            // and sent as image data instead.
            keysShareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.album_default_cover));
        }
        // The title URL gets the same parsed link that is already embedded in the text.
        keysShareParams.setTitleUrl(UriUtil.parseFpUri(shareData.getSnsUrl()));
        return keysShareParams;
    }

    /**
     * Formats only the user name and id into a resource under a facebook_ name, which is shared
     * here for the Twitter text.
     */
    private Twitter.ShareParams getInviteParams() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        String content =
                String.format(context.getString(R.string.facebook_invite_share), shareData.getUserName(), shareData.getUserId());
        content = StrUtils.splitString(content, 110);
        keysShareParams.setText(content);
        if (shareData.getImageUrl() != null) {
            keysShareParams.setImageUrl(shareData.getImageUrl());
        }
        return keysShareParams;
    }

    /**
     * The content snippet is built by hand instead of with splitString.
     */
    private Twitter.ShareParams getNewPostParams() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        String tmpContent = "";
        // Blank content leaves the snippet empty. Content of more than 10 characters keeps its
        // first 10 plus "...", so "Hello world!" gives "Hello worl...". Content of 10 characters
        // or fewer, such as "Hi there", is used whole.
        if (!StrUtils.isBlank(shareData.getContent())) {
            if (shareData.getContent().length() > 10) {
                tmpContent = shareData.getContent().substring(0, 10) + "...";
            } else {
                tmpContent = shareData.getContent();
            }
        }
        String content =
                String.format(context.getString(R.string.twitter_new_post_share), shareData.getUserName(),
                        shareData.getUserId(),
                        tmpContent + "", UriUtil.parseFpUri(shareData.getSnsUrl()));
        content = StrUtils.splitString(content, 110);
        keysShareParams.setText(content);
        if (shareData.getImageUrl() != null) {
            keysShareParams.setImageUrl(shareData.getImageUrl());
        }
        return keysShareParams;
    }

    /**
     * Builds the same snippet as getNewPostParams, but formats it with a different resource and
     * passes an empty string as the fourth argument.
     */
    private Twitter.ShareParams getPostParams() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        String tmpContent = "";
        if (!StrUtils.isBlank(shareData.getContent())) {
            if (shareData.getContent().length() > 10) {
                tmpContent = shareData.getContent().substring(0, 10) + "...";
            } else {
                tmpContent = shareData.getContent();
            }
        }
        String content =
                String.format(context.getString(R.string.twitter_share), shareData.getUserName(), shareData.getUserId() + "",
                        tmpContent, "",
                        UriUtil.parseFpUri(shareData.getSnsUrl()));
        content = StrUtils.splitString(content, 110);
        keysShareParams.setText(content);
        // Unlike the other URL-based builders, the image URL is set without a null check.
        keysShareParams.setImageUrl(shareData.getImageUrl());
        return keysShareParams;
    }

    /**
     * Sends a local image file by path rather than by URL, and the formatted text is not passed
     * through splitString.
     */
    private Twitter.ShareParams getUserCardParams() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        String content =
                String.format(context.getString(R.string.share_user_card), shareData.getUserName(),
                        shareData.getUserId());
        keysShareParams.setText(content);
        keysShareParams.setImagePath(shareData.getImagePath());
        return keysShareParams;
    }

    /**
     * Only the content snippet goes through splitString, not the whole text. The parsed link is
     * also set as the share URL.
     */
    private Twitter.ShareParams getVideoPostParams() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        String content =
                String.format(context.getString(R.string.twitter_video_share), shareData.getUserName(), shareData.getUserId(),
                        StrUtils.splitString(shareData.getContent(), 10) + "...",
                        UriUtil.parseFpUri(shareData.getSnsUrl()));
        keysShareParams.setText(content);
        if (shareData.getImageUrl() != null) {
            keysShareParams.setImageUrl(shareData.getImageUrl());
        }
        keysShareParams.setUrl(UriUtil.parseFpUri(shareData.getSnsUrl()));
        return keysShareParams;
    }

    /**
     * Formats title, snippet, link, user name and id with a facebook_ resource, in the same
     * argument order the activity builders use.
     */
    private Twitter.ShareParams getWebParams() {
        Twitter.ShareParams keysShareParams = new Twitter.ShareParams();
        String content =
                String.format(context.getString(R.string.facebook_web_share), shareData.getTitle(),
                        StrUtils.splitString(shareData.getContent(), 10) + "...",
                        UriUtil.parseFpUri(shareData.getSnsUrl()),
                        shareData.getUserName(),
                        shareData.getUserId());
        content = StrUtils.splitString(content, 110);
        keysShareParams.setText(content);
        if (shareData.getImageUrl() != null) {
            keysShareParams.setImageUrl(shareData.getImageUrl());
        }
        return keysShareParams;
    }

    /**
     * The parameter only guards against null and selects the builder. Each builder reads the
     * inherited shareData field, not this argument.
     */
    @Override
    public Twitter.ShareParams getShareSDKParams(ShareData shareData) {
        Twitter.ShareParams shareSDKParams = null;

        if (shareData != null) {
            // A share type with no case here leaves the result null, as does a null shareData.
            switch (shareData.getShareType()) {
                case WEB:
                    shareSDKParams = getWebParams();
                    break;
                case INVITE:
                    shareSDKParams = getInviteParams();
                    break;
                case USER_CARD:
                    shareSDKParams = getUserCardParams();
                    break;
                case NEW_POST:
                    shareSDKParams = getNewPostParams();
                    break;
                case POST:
                    shareSDKParams = getPostParams();
                    break;
                case VIDEO_POST:
                    shareSDKParams = getVideoPostParams();
                    break;
                case ALBUM:
                    shareSDKParams = getAlbumContent();
                    break;
                // USER_ALBUM shares the ALBUM builder, so both produce identical parameters.
                case USER_ALBUM:
                    shareSDKParams = getAlbumContent();
                    break;
                case ACTIVITY_ALBUM_POST:
                    shareSDKParams = getActivityAlbumParams();
                    break;
                case ACTIVITY_POST:
                    shareSDKParams = getActivityParams();
                    break;
                case ACTIVITY:
                    shareSDKParams = getActivityShareSDKParams();
                    break;
                case ACTIVITY_RECOMMEND_SUBJECT:
                    shareSDKParams = getActivitiesShareSDKParams();
                    break;

            }
        }

        return shareSDKParams;
    }

}
