/*
 * Builds the share parameters for one share, filled into a Facebook.ShareParams object. The public
 * method reads the share type from its argument and hands off to a private builder; every builder
 * then reads the shareData stored by the constructor, not the argument. Each builder formats the
 * text from a string resource or by concatenation, using user name, id, title, content and a link
 * from UriUtil.parseFpUri, and most also set the image URL and the link. Null shareData, or a type
 * without a case, yields null instead of parameters.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;
import android.graphics.BitmapFactory;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UriUtil;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;

public class ShareSDKFaceBookParams extends ShareSDKBaseParams {
    public ShareSDKFaceBookParams(ShareData shareData, Context context) {
        super(shareData, context);
    }

    /**
     * Builds the text by hand: title, a space, the split content, "... ", the converted link and a
     * fixed suffix.
     */
    private Facebook.ShareParams getActivitiesShareSDKParams() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        shareParams.setText(this.shareData.getTitle() + " " + StrUtils.splitString(this.shareData.getContent(), 10) + "... " + UriUtil.parseFpUri(this.shareData.getSnsUrl()) + "@\u8db3\u8bb0ZenriRex");
        // The image URL is copied only when non-null, so a missing image leaves the field unset.
        if (this.shareData.getImageUrl() != null) {
            shareParams.setImageUrl(this.shareData.getImageUrl());
        }
        shareParams.setUrl(UriUtil.parseFpUri(this.shareData.getSnsUrl()));
        return shareParams;
    }

    /**
     * Shares the facebook_activity_share template with getActivityShareSDKParams, with title first
     * and user name and id last.
     */
    private Facebook.ShareParams getActivityAlbumParams() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        shareParams.setText(String.format(this.context.getString(R.string.facebook_activity_share), new Object[]{this.shareData.getTitle(), StrUtils.splitString(this.shareData.getContent(), 10) + "...", UriUtil.parseFpUri(this.shareData.getSnsUrl()), this.shareData.getUserName(), this.shareData.getUserId()}));
        if (this.shareData.getImageUrl() != null) {
            shareParams.setImageUrl(this.shareData.getImageUrl());
        }
        shareParams.setUrl(UriUtil.parseFpUri(this.shareData.getSnsUrl()));
        return shareParams;
    }

    /**
     * Uses the activity post template, which starts with user name and id and places the title
     * after the content.
     */
    private Facebook.ShareParams getActivityParams() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        shareParams.setText(String.format(this.context.getString(R.string.facebook_activity_post_share), new Object[]{this.shareData.getUserName(), this.shareData.getUserId(), StrUtils.splitString(this.shareData.getContent(), 10) + "...", this.shareData.getTitle(), UriUtil.parseFpUri(this.shareData.getSnsUrl())}));
        if (this.shareData.getImageUrl() != null) {
            shareParams.setImageUrl(this.shareData.getImageUrl());
        }
        shareParams.setUrl(UriUtil.parseFpUri(this.shareData.getSnsUrl()));
        return shareParams;
    }

    private Facebook.ShareParams getActivityShareSDKParams() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        // Here the link for the text goes through UriUtil.parseFpUri twice, while setUrl below
        // converts it once.
        shareParams.setText(String.format(this.context.getString(R.string.facebook_activity_share), new Object[]{this.shareData.getTitle(), StrUtils.splitString(this.shareData.getContent(), 10) + "...", UriUtil.parseFpUri(UriUtil.parseFpUri(this.shareData.getSnsUrl())), this.shareData.getUserName(), this.shareData.getUserId()}));
        if (this.shareData.getImageUrl() != null) {
            shareParams.setImageUrl(this.shareData.getImageUrl());
        }
        shareParams.setUrl(UriUtil.parseFpUri(this.shareData.getSnsUrl()));
        return shareParams;
    }

    private Facebook.ShareParams getAlbumContent() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        // The third argument is the title alone when content is blank, otherwise "title-content",
        // so title "Paris" and content "Day 1" give "Paris-Day 1"; the user id is joined with ""
        // to pass it as a String.
        shareParams.setText(String.format(this.context.getString(R.string.facebook_album_share), new Object[]{this.shareData.getUserName(), "" + this.shareData.getUserId(), StrUtils.isBlank(this.shareData.getContent()) ? this.shareData.getTitle() : this.shareData.getTitle() + "-" + this.shareData.getContent(), UriUtil.parseFpUri(this.shareData.getSnsUrl())}));
        if (this.shareData.getImageUrl() != null) {
            shareParams.setImageUrl(this.shareData.getImageUrl());
        } else {
            // Without an image URL, the album default cover is decoded from resources and attached
            // as bitmap data, so album shares carry a picture either way.
            shareParams.setImageData(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.album_default_cover));
        }
        // Sets the converted link as both title link and page URL.
        shareParams.setTitleUrl(UriUtil.parseFpUri(this.shareData.getSnsUrl()));
        shareParams.setUrl(UriUtil.parseFpUri(this.shareData.getSnsUrl()));
        return shareParams;
    }

    private Facebook.ShareParams getInviteParams() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        shareParams.setText(String.format(this.context.getString(R.string.facebook_invite_share), new Object[]{this.shareData.getUserName(), this.shareData.getUserId()}));
        if (this.shareData.getImageUrl() != null) {
            shareParams.setImageUrl(this.shareData.getImageUrl());
        }
        shareParams.setUrl(UriUtil.parseFpUri(this.shareData.getSnsUrl()));
        return shareParams;
    }

    /**
     * Shortens the content itself instead of calling StrUtils: over 10 characters keeps the first
     * 10 and adds "...", so "abcdefghijkl" becomes "abcdefghij..."; 10 or fewer stay whole; blank
     * content gives "".
     */
    private Facebook.ShareParams getNewPostParams() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        String str = "";
        if (!StrUtils.isBlank(this.shareData.getContent())) {
            str = this.shareData.getContent().length() > 10 ? this.shareData.getContent().substring(0, 10) + "..." : this.shareData.getContent();
        }
        // No setUrl follows, so the link appears only inside the text.
        shareParams.setText(String.format(this.context.getString(R.string.facebook_new_post_share), new Object[]{this.shareData.getUserName(), this.shareData.getUserId(), str, UriUtil.parseFpUri(this.shareData.getSnsUrl())}));
        if (this.shareData.getImageUrl() != null) {
            shareParams.setImageUrl(this.shareData.getImageUrl());
        }
        return shareParams;
    }

    private Facebook.ShareParams getPostParams() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        // The fourth template argument is always an empty string, and the content is passed whole.
        shareParams.setText(String.format(this.context.getString(R.string.facebook_share), new Object[]{this.shareData.getUserName(), this.shareData.getUserId() + "", this.shareData.getContent(), "", UriUtil.parseFpUri(this.shareData.getSnsUrl())}));
        // Set without a null check, unlike the other builders.
        shareParams.setImageUrl(this.shareData.getImageUrl());
        return shareParams;
    }

    /**
     * Attaches the local image path rather than a URL and sets no link.
     */
    private Platform.ShareParams getUserCardParams() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        shareParams.setText(String.format(this.context.getString(R.string.share_user_card), new Object[]{this.shareData.getUserName(), this.shareData.getUserId()}));
        shareParams.setImagePath(this.shareData.getImagePath());
        return shareParams;
    }

    private Facebook.ShareParams getVideoPostParams() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        // Content is split with argument 10 and followed by "..."; the link goes into both the
        // text and setUrl.
        shareParams.setText(String.format(this.context.getString(R.string.facebook_video_share), new Object[]{this.shareData.getUserName(), this.shareData.getUserId(), StrUtils.splitString(this.shareData.getContent(), 10) + "...", UriUtil.parseFpUri(this.shareData.getSnsUrl())}));
        if (this.shareData.getImageUrl() != null) {
            shareParams.setImageUrl(this.shareData.getImageUrl());
        }
        shareParams.setUrl(UriUtil.parseFpUri(this.shareData.getSnsUrl()));
        return shareParams;
    }

    private Facebook.ShareParams getWebParams() {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();
        // The text link is converted twice, as in getActivityShareSDKParams, and no setUrl is
        // made.
        shareParams.setText(String.format(this.context.getString(R.string.facebook_web_share), new Object[]{this.shareData.getTitle(), StrUtils.splitString(this.shareData.getContent(), 10) + "...", UriUtil.parseFpUri(UriUtil.parseFpUri(this.shareData.getSnsUrl())), this.shareData.getUserName(), this.shareData.getUserId()}));
        if (this.shareData.getImageUrl() != null) {
            shareParams.setImageUrl(this.shareData.getImageUrl());
        }
        return shareParams;
    }

    @Override
    public Platform.ShareParams getShareSDKParams(ShareData shareData) {
        if (shareData != null) {
            // The argument only selects the builder; the fields each builder reads come from the
            // constructor's shareData.
            switch (shareData.getShareType()) {
                case POST:
                    return getPostParams();
                case NEW_POST:
                    return getNewPostParams();
                case ACTIVITY_POST:
                    return getActivityParams();
                case ACTIVITY_ALBUM_POST:
                    return getActivityAlbumParams();
                case ALBUM:
                // Album and user album shares both use the album builder with its default cover
                // fallback.
                case USER_ALBUM:
                    return getAlbumContent();
                case ACTIVITY:
                    return getActivityShareSDKParams();
                case ACTIVITY_RECOMMEND_SUBJECT:
                    return getActivitiesShareSDKParams();
                case WEB:
                    return getWebParams();
                // Road and footprint shares fall through to the invite builder and get the invite
                // text.
                case ROAD:
                case FOOTPRINT:
                case INVITE:
                    return getInviteParams();
                case USER_CARD:
                    return getUserCardParams();
                case VIDEO_POST:
                    return getVideoPostParams();
            }
        }
        // Reached for null shareData or a share type without a case, so callers must handle null.
        return null;
    }
}
