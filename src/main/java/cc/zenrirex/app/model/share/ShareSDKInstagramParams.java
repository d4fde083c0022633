/*
 * Builds Instagram share parameters by copying the image URL, file path and image path from the
 * share data, each only when non-blank. No text or link is set, so the share carries only media
 * references.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;

import cc.zenrirex.app.util.StrUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.instagram.Instagram;

public class ShareSDKInstagramParams extends ShareSDKBaseParams {
    public ShareSDKInstagramParams(ShareData shareData, Context context) {
        super(shareData, context);
    }

    @Override
    public Platform.ShareParams getShareSDKParams(ShareData shareData) {
        Instagram.ShareParams shareParams = new Instagram.ShareParams();
        // Each of the three sources is checked on its own, so any mix of them may end up set
        // together.
        if (!StrUtils.isBlank(shareData.getImageUrl())) {
            shareParams.setImageUrl(shareData.getImageUrl());
        }
        // The file path is copied only when it is non-blank.
        if (!StrUtils.isBlank(shareData.getFilePath())) {
            shareParams.setFilePath(shareData.getFilePath());
        }
        if (!StrUtils.isBlank(shareData.getImagePath())) {
            shareParams.setImagePath(shareData.getImagePath());
        }
        if (shareData.getShareType() == EShareType.VIDEO_POST) {
        }
        return shareParams;
    }
}
