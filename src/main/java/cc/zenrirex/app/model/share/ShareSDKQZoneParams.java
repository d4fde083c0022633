/*
 * Builds QZone share parameters from a ShareData. Title, image URL, converted link and local image
 * path are copied only when non-blank, with no fallbacks; then a switch on the share kind sets the
 * text. Album, post, invite and activity post kinds build text from format resources with user
 * name and id. ACTIVITY, ACTIVITY_RECOMMEND_SUBJECT, WEB, ROAD and FOOTPRINT copy non-blank
 * content. IMAGE replaces everything with a local image path only.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UriUtil;

import cn.sharesdk.framework.Platform;

public class ShareSDKQZoneParams extends ShareSDKBaseParams {

    public ShareSDKQZoneParams(ShareData shareData, Context context) {
        super(shareData, context);
    }

    @Override
    public Platform.ShareParams getShareSDKParams(ShareData shareData) {
        Platform.ShareParams spnew = new Platform.ShareParams();
        // Unlike the QQ builder, this one simply leaves a blank title or image URL unset.
        if (!StrUtils.isBlank(shareData.getTitle())) {
            spnew.setTitle(shareData.getTitle());
        }

        if (!StrUtils.isBlank(shareData.getImageUrl())) {
            spnew.setImageUrl(shareData.getImageUrl());
        }

        // parseFpUri runs on the raw link even when it is blank, but its result is used only for a
        // non-blank link. One converted value fills URL, title URL and site URL, and also goes
        // into the video text.
        String fpUrl = UriUtil.parseFpUri(shareData.getSnsUrl());
        if (!StrUtils.isBlank(shareData.getSnsUrl())) {
            spnew.setUrl(fpUrl);
            spnew.setTitleUrl(fpUrl);
            spnew.setSiteUrl(fpUrl);
        }

        if (!StrUtils.isBlank(shareData.getImagePath())) {
            spnew.setImagePath(shareData.getImagePath());
        }



        // A null share kind throws NullPointerException here. USER_CARD, VIDEO and the DISCOVER
        // kinds have no case and leave the text unset.
        switch (shareData.getShareType()) {
            case ACTIVITY:
                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }
                break;
            case ACTIVITY_RECOMMEND_SUBJECT:
                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }
                break;
            case WEB:
                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }
                break;
            case ALBUM:

                // The album text takes user name, user id and title, so an album shares its title
                // rather than its content.
                spnew.setText(String.format(
                        context.getString(R.string.share_qzone_album),
                        shareData.getUserName(), shareData.getUserId(),
                        shareData.getTitle()));
                break;
            case POST:

                // The post and new post texts take only user name and id; the post content is not
                // included.
                spnew.setText(String.format(
                        context.getString(R.string.share_qzone_post),
                        shareData.getUserName(), shareData.getUserId()));
                break;
            case NEW_POST:

                spnew.setText(String.format(
                        context.getString(R.string.share_qzone_newpost),
                        shareData.getUserName(), shareData.getUserId()));

                break;
            case ROAD:
                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }
                break;
            case FOOTPRINT:
                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }
                break;
            case INVITE:
                spnew.setText(String.format(
                        context.getString(R.string.share_qzone_invite),
                        shareData.getUserName(), shareData.getUserId(),
                        "http://app.example/download"));
                break;
            case ACTIVITY_POST:
                spnew.setText(String.format(
                        context.getString(R.string.share_qzone_activitypost),
                        shareData.getUserName(), shareData.getUserId()));

                break;
            case ACTIVITY_ALBUM_POST:
                spnew.setText(String.format(
                        context
                                .getString(R.string.share_qzone_activity_album_post),
                        shareData.getUserName(), shareData.getUserId(),
                        shareData.getTitle()));
                break;
            // Reuses the QQ video format resource. Like TAG and IMAGE, it reads this.shareData
            // rather than the argument.
            case VIDEO_POST:

                spnew.setText(String.format(
                        context.getString(R.string.share_qq_video),
                        this.shareData.getUserName(), this.shareData.getUserId(), fpUrl,
                        this.shareData.getContent()));
                break;
            case USER_ALBUM:

                spnew.setText(String.format(
                        context.getString(R.string.share_qzone_user_album),
                        shareData.getUserName(), shareData.getUserId(),
                        shareData.getTitle()));
                break;
            case TAG:
                spnew.setText(String.format(
                        context.getString(R.string.share_tag_qq),
                        this.shareData.getContent(), this.shareData.getTitle()));
                break;
            case IMAGE:
                // Fresh params drop title, URLs and text, so only the local image path is shared;
                // a null path is passed through as is.
                spnew = new Platform.ShareParams();
                spnew.setImagePath(this.shareData.getImagePath());
                break;

        }
        return spnew;
    }

}
