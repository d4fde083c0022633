/*
 * Builds QQ share parameters from a ShareData in two passes. The first pass sets title, image and
 * link fields, falling back to a string resource and a fixed download address. The second pass is
 * a switch on the share kind that fills the body text. Most kinds copy non-blank content, while
 * some build text from format resources with user name, id, link or title. The IMAGE kind discards
 * the first pass and shares only a local image path.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UriUtil;

import cn.sharesdk.framework.Platform;

public class ShareSDKQQParams extends ShareSDKBaseParams {

    public ShareSDKQQParams(ShareData shareData, Context context) {
        super(shareData, context);
    }

    @Override
    public Platform.ShareParams getShareSDKParams(ShareData shareData) {
        Platform.ShareParams spnew = new Platform.ShareParams();
        if (!StrUtils.isBlank(shareData.getTitle())) {
            spnew.setTitle(shareData.getTitle());
        } else {
            // A blank title falls back to a string resource, so QQ always receives a title.
            spnew.setTitle(context.getString(R.string.zujifotoplace));
        }

        if (!StrUtils.isBlank(shareData.getImageUrl())) {
            spnew.setImageUrl(shareData.getImageUrl());
        } else {
            // Without an image URL, the fixed download address is passed as the image URL.
            spnew.setImageUrl("http://app.example/download");
        }
        // The link is converted by UriUtil.parseFpUri. The same converted value goes into URL,
        // site URL and title URL, and into the video text below.
        String fpUrl  = UriUtil.parseFpUri(shareData.getSnsUrl());
        if (!StrUtils.isBlank(shareData.getSnsUrl())) {
            spnew.setUrl(fpUrl);
            spnew.setSiteUrl(fpUrl);
            spnew.setTitleUrl(fpUrl);
        } else {
            // With no link, the title URL becomes the image URL, or the download address when that
            // is blank too, so a title URL is always set.
            if (!StrUtils.isBlank(shareData.getImageUrl())) {
                spnew.setTitleUrl(shareData.getImageUrl());
            } else {
                spnew.setTitleUrl("http://app.example/download");
            }

        }


        if (!StrUtils.isBlank(shareData.getImagePath())) {
            spnew.setImagePath(shareData.getImagePath());
        }

        if (!StrUtils.isBlank(shareData.getSnsUrl())) {
            spnew.setUrl(fpUrl);
        }
        // Switching on a null share kind throws NullPointerException. Kinds with no case, such as
        // VIDEO and the DISCOVER kinds, leave the text unset, as do content cases whose content is
        // blank.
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

                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }
                break;
            case POST:
                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }
                break;
            case NEW_POST:
                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }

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
            // The invite text ignores content: the format resource receives user name, user id and
            // the download address, in that order.
            case INVITE:
                spnew.setText(String.format(
                        context.getString(R.string.share_qq_invite),
                        shareData.getUserName(), shareData.getUserId(),
                        "http://app.example/download"));
                break;
            case ACTIVITY_POST:
                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }
                break;
            case ACTIVITY_ALBUM_POST:
                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }
                break;
            // This case and the VIDEO_POST and TAG cases read this.shareData, not the argument.
            // The two agree only when the same object is passed to both, as
            // AbstractShareService.createNew does.
            case USER_CARD:
                spnew.setText(String.format(
                        context.getString(R.string.share_user_card),
                        this.shareData.getUserName(), this.shareData.getUserId()));
                break;
            case VIDEO_POST:

                spnew.setText(String.format(
                        context.getString(R.string.share_qq_video),
                        this.shareData.getUserName(), this.shareData.getUserId(), fpUrl,
                        this.shareData.getContent()));
                break;
            case USER_ALBUM:
                if (StrUtils.isBlank(shareData.getContent())) {
                } else {
                    spnew.setText(shareData.getContent());
                }
                break;
            case TAG:
                spnew.setText( String.format(context.getString(R.string.share_tag_qq), this.shareData.getContent() , this.shareData.getTitle() ) );
                break;
            case IMAGE:
                // A fresh ShareParams drops the title, URLs and image URL set above, so only the
                // image path reaches QQ.
                spnew = new Platform.ShareParams();
                spnew.setImagePath(this.shareData.getImagePath());
                break;

        }
        return spnew;
    }

}
