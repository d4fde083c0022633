/*
 * Builds the text posted to a social platform for one shared item. getShareContent first requires
 * both a ShareData and a SHARE_MEDIA, then switches on the data's share type to one private
 * builder, which switches on the platform to assemble a string from the data's user name, user id,
 * title, content, extra and link. The builders read both fields without their own checks, so they
 * rely on that guard; a platform a builder has no case for yields null. The title, link and image
 * getters pass values straight from the ShareData, or null when none is set.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class FPShareData {

    private Context context;
    /**
     * Source of every value in the built text; when null, getShareContent and the public getters
     * return null.
     */
    private ShareData data;
    /**
     * Selects the branch inside each builder; when null, getShareContent returns null.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * Leaves data and shareMedia null, so setData and setShareMedia must both be called before
     * getShareContent returns anything but null.
     */
    public FPShareData() {
        context = MainApp.getInstance();
    }

    /**
     * Both constructors set context: the SINA and DOUBAN branches of the discover builders read
     * string resources through it.
     */
    public FPShareData(SHARE_MEDIA shareMedia, ShareData data) {
        this.shareMedia = shareMedia;
        this.data = data;
        context = MainApp.getInstance();
    }

    /**
     * Text for ACTIVITY_ALBUM_POST: SINA and DOUBAN give name, id, then title and content joined
     * by a hyphen, then the link, and SINA adds a topic tag and account mention before the link;
     * the WEIXIN, WEIXIN_CIRCLE, QQ and QZONE branches build the same name, id and title text with
     * no content or link.
     */
    private String getActivityAlbumContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = data.getUserName() + "（足记号：" + data.getUserId() + "）的足记影集" + ":\" " + data.getTitle() + "-" + data.getContent() + " \"#像电影一样记录生活# @PhotoJournal " + data.getSnsUrl();
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                st = "足记用户“" + data.getUserName() + "”(足记号:" + data.getUserId() + ")的影集《" + data.getTitle() + "》";
                break;
            case QQ:
            case QZONE:
                st = "足记用户“" + data.getUserName() + "”(足记号:" + data.getUserId() + ")的影集《" + data.getTitle() + "》";
                break;
            case DOUBAN:
                st = data.getUserName() + "（足记号：" + data.getUserId() + "）的足记影集" + ":\" " + data.getTitle() + "-" + data.getContent() + " \" " + data.getSnsUrl();
                break;
        }

        return st;
    }

    /**
     * Text for ACTIVITY: SINA marks the title with # signs and DOUBAN with corner brackets, both
     * followed by the StrUtils.splitString(content, 10) result, an ellipsis, the link, user name
     * and id; WEIXIN, QQ and QZONE pass the content through unchanged, while WEIXIN_CIRCLE gets
     * the title instead.
     */
    private String getActivityContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = "我正在“足记”参加活动 #" + data.getTitle() + "# " + StrUtils.splitString(data.getContent(), 10) + "… 快下载足记APP：" + data.getSnsUrl() + " 找我（" + data.getUserName() + " 足记号:" + data.getUserId() + "）一起参加吧!@PhotoJournal ";
                break;
            case WEIXIN:
                st = data.getContent();
                break;
            case WEIXIN_CIRCLE:
                st = data.getTitle();
                break;
            case QQ:
            case QZONE:
                st = data.getContent();
                break;
            case DOUBAN:
                st = "我正在“足记”参加活动" + "「" + data.getTitle() + "」 " + StrUtils.splitString(data.getContent(), 10) + "… 快下载足记APP：" + data.getSnsUrl() + " 找我（" + data.getUserName() + " 足记号:" + data.getUserId() + "）一起参加吧!";
                break;
        }

        return st;
    }

    /**
     * Text for ACTIVITY_POST: WEIXIN and WEIXIN_CIRCLE have no case and fall to the default, so
     * they get null; QQ and QZONE get only the name and id, with no content or link.
     */
    private String getActivityPostContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = "分享" + data.getUserName() + "（足记号:" + data.getUserId() + "）的足记:" + StrUtils.splitString(data.getContent(), 10) + "… #" + data.getTitle() + "# #像电影一样记录生活# @PhotoJournal " + data.getSnsUrl();
                break;
            case QQ:
            case QZONE:
                st = "分享" + data.getUserName() + "(足记号:" + data.getUserId() + ") 的足记";
                break;
            case DOUBAN:
                st = "分享" + data.getUserName() + "（足记号:" + data.getUserId() + "）的足记:" + StrUtils.splitString(data.getContent(), 10) + "… #" + data.getTitle() + "#" + data.getSnsUrl();
                break;
            default:
                break;
        }
        return st;
    }

    /**
     * Text for ALBUM; unlike getActivityAlbumContent, the content is used as an optional tag
     * rather than joined to the title.
     */
    private String getAlbumContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                // Non-blank content is wrapped in # signs, so "trip" becomes "#trip#"; blank
                // content leaves two spaces between the closing quote and the fixed topic tag that
                // follows.
                String hashTag = StrUtils.isBlank(data.getContent()) ? "" : "#" + data.getContent() + "#";
                st = data.getUserName() + "（足记号：" + data.getUserId() + "）的足记影集:\" " + data.getTitle() + "\" " + hashTag + " #像电影一样记录生活# @PhotoJournal " + data.getSnsUrl();
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                st = "足记用户“" + data.getUserName() + "”(足记号:" + data.getUserId() + ")的影集《" + data.getTitle() + "》";
                break;
            case QQ:
            case QZONE:
                st = "足记用户“" + data.getUserName() + "”(足记号:" + data.getUserId() + ")的影集《" + data.getTitle() + "》";
                break;
            case DOUBAN:
                // Non-blank content goes in 【】 brackets, so "trip" becomes "【trip】"; blank content
                // leaves three spaces between the closing quote and the link.
                String tag = StrUtils.isBlank(data.getContent()) ? "" : "【" + data.getContent() + "】";
                st = data.getUserName() + "（足记号：" + data.getUserId() + "）的足记影集:\" " + data.getTitle() + "\" " + tag + "  " + data.getSnsUrl();
                break;
        }


        return st;
    }

    /**
     * Text for DISCOVER_DOCUMENT and the only builder that reads getExtra: SINA and DOUBAN join
     * the title, the R.string.by resource, the extra value, a space, the link and a closing
     * resource (atfotoplace for SINA, laizizuji for DOUBAN); QQ and QZONE have separate cases that
     * return the same content.
     */
    private String getDiscoverDocContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = getShareTitle() + context.getResources().getString(R.string.by) + data.getExtra() + " " + data.getSnsUrl() + context.getResources().getString(R.string.atfotoplace);
                break;
            case WEIXIN:
                st = data.getContent();
                break;
            case WEIXIN_CIRCLE:
                st = data.getTitle();
                break;
            case QQ:
                st = data.getContent();
                break;
            case QZONE:
                st = data.getContent();
                break;
            case DOUBAN:
                st = getShareTitle() + context.getResources().getString(R.string.by) + data.getExtra() + " " + data.getSnsUrl() + context.getResources().getString(R.string.laizizuji);
                break;
        }
        return st;
    }

    /**
     * Text for DISCOVER_PERSON; for SINA and DOUBAN the title sits directly against the link with
     * no separator, so title "A" and link "u" give "Au " followed by the resource string.
     */
    private String getDiscoverPersonContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = getShareTitle() + data.getSnsUrl() + " " + context.getResources().getString(R.string.atfotoplace);
                break;
            case WEIXIN:
                st = data.getContent();
                break;
            case WEIXIN_CIRCLE:
                st = data.getTitle();
                break;
            case QQ:
                st = data.getContent();
                break;
            case QZONE:
                st = data.getContent();
                break;
            case DOUBAN:
                st = getShareTitle() + data.getSnsUrl() + " " + context.getResources().getString(R.string.laizizuji);
                break;
        }
        return st;
    }

    /**
     * Text for DISCOVER_PLACE; gives the same string per platform as getDiscoverPersonContent.
     */
    private String getDiscoverPlaceContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = getShareTitle() + data.getSnsUrl() + " " + context.getResources().getString(R.string.atfotoplace);
                break;
            case WEIXIN:
                st = data.getContent();
                break;
            case WEIXIN_CIRCLE:
                st = data.getTitle();
                break;
            case QQ:
                st = data.getContent();
                break;
            case QZONE:
                st = data.getContent();
                break;
            case DOUBAN:
                st = getShareTitle() + data.getSnsUrl() + " " + context.getResources().getString(R.string.laizizuji);
                break;
        }
        return st;
    }

    /**
     * Text for DISCOVER_SUBJECT; gives the same string per platform as getDiscoverPersonContent.
     */
    private String getDiscoverSubContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = getShareTitle() + data.getSnsUrl() + " " + context.getResources().getString(R.string.atfotoplace);
                break;
            case WEIXIN:
                st = data.getContent();
                break;
            case WEIXIN_CIRCLE:
                st = data.getTitle();
                break;
            case QQ:
                st = data.getContent();
                break;
            case QZONE:
                st = data.getContent();
                break;
            case DOUBAN:
                st = getShareTitle() + data.getSnsUrl() + " " + context.getResources().getString(R.string.laizizuji);
                break;
        }
        return st;
    }

    /**
     * Text for DISCOVER_WORKS; gives the same string per platform as getDiscoverPersonContent.
     */
    private String getDiscoverWorkContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = getShareTitle() + data.getSnsUrl() + " " + context.getResources().getString(R.string.atfotoplace);
                break;
            case WEIXIN:
                st = data.getContent();
                break;
            case WEIXIN_CIRCLE:
                st = data.getTitle();
                break;
            case QQ:
                st = data.getContent();
                break;
            case QZONE:
                st = data.getContent();
                break;
            case DOUBAN:
                st = getShareTitle() + data.getSnsUrl() + " " + context.getResources().getString(R.string.laizizuji);
                break;
        }
        return st;
    }

    /**
     * Text for FOOTPRINT: SINA puts the title between # signs and DOUBAN in 「」, each followed by
     * the StrUtils.splitString(content, 10) result, an ellipsis and the link; the other listed
     * platforms get the raw content.
     */
    private String getFootPrintContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = "#" + data.getTitle() + "# " + StrUtils.splitString(data.getContent(), 10) + "…下载足记APP看更多电影取景地：@PhotoJournal " + data.getSnsUrl();
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                st = data.getContent();
                break;
            case QQ:
            case QZONE:
                st = data.getContent();
                break;
            case DOUBAN:
                st = "「" + data.getTitle() + "」" + StrUtils.splitString(data.getContent(), 10) + "…下载足记APP看更多电影取景地: " + data.getSnsUrl();
                break;
        }

        return st;
    }

    /**
     * Text for INVITE; it never reads shareMedia, so every platform gets the same sentence with
     * the user name, id and a fixed download link, beginning with a space.
     */
    private String getInviteContent() {
        return " 我正在用“足记”记录生活，搜 " + data.getUserName() + " 或我的足记号 " + data.getUserId() + " 加我吧~下载地址:" + "http://photojournal.example/download";
    }

    /**
     * Text for NEW_POST: WEIXIN and WEIXIN_CIRCLE have no case and get null; SINA and DOUBAN put
     * the name and id in brackets joined by a slash before the shortened content and ellipsis, and
     * SINA adds a topic tag and account mention before the link.
     */
    private String getNewPostContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = "刚刚发布了一张足记（" + data.getUserName() + "/足记号:" + data.getUserId() + "）" + StrUtils.splitString(data.getContent(), 10) + "… #像电影一样记录生活# @PhotoJournal " + data.getSnsUrl();
                break;
            case QQ:
            case QZONE:
                st = data.getUserName() + "(足记号:" + data.getUserId() + ") 的足记";
                break;
            case DOUBAN:
                st = "刚刚发布了一张足记（" + data.getUserName() + "/足记号:" + data.getUserId() + "）" + StrUtils.splitString(data.getContent(), 10) + "… " + data.getSnsUrl();
                break;
        }

        return st;
    }

    /**
     * Text for POST; same layout as getActivityPostContent without the title tag, and WEIXIN and
     * WEIXIN_CIRCLE again get null for lack of a case.
     */
    private String getPostContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = "分享" + data.getUserName() + "（足记号:" + data.getUserId() + "）的足记:" + StrUtils.splitString(data.getContent(), 10) + "… #像电影一样记录生活# @PhotoJournal " + data.getSnsUrl();
                break;
            case QQ:
            case QZONE:
                st = "分享" + data.getUserName() + "(足记号:" + data.getUserId() + ") 的足记";
                break;
            case DOUBAN:
                st = "分享" + data.getUserName() + "（足记号:" + data.getUserId() + "）的足记:" + StrUtils.splitString(data.getContent(), 10) + "… " + data.getSnsUrl();
                break;
        }

        return st;
    }

    /**
     * Text for ROAD: SINA and DOUBAN wrap the title in 《》 and append the
     * StrUtils.splitString(content, 10) result, an ellipsis and the link, with SINA adding a topic
     * tag and mention before the link; other listed platforms get the raw content.
     */
    private String getRoadContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = "《" + data.getTitle() + "》" + StrUtils.splitString(data.getContent(), 10) + "… #像电影一样记录生活# @PhotoJournal " + data.getSnsUrl();
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                st = data.getContent();
                break;
            case QQ:
            case QZONE:
                st = data.getContent();
                break;
            case DOUBAN:
                st = "《" + data.getTitle() + "》" + StrUtils.splitString(data.getContent(), 10) + "… " + data.getSnsUrl();
                break;
        }

        return st;
    }

    /**
     * Text for WEB: SINA and DOUBAN give title, shortened content, ellipsis, link, then user name
     * and id, both ending with the account mention and a trailing space.
     */
    private String getWebContent() {
        String st = null;

        switch (shareMedia) {
            case SINA:
                st = "#" + data.getTitle() + "# " + StrUtils.splitString(data.getContent(), 10) +
                        "… 快下载足记APP：" + data.getSnsUrl() + " " + "找我（" + data.getUserName() + " 足记号:" + data.getUserId() + "）@PhotoJournal ";
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                st = data.getContent();
                break;
            case QQ:
            case QZONE:
                st = data.getContent();
                break;
            case DOUBAN:
                st = "「" + data.getTitle() + "」 " + StrUtils.splitString(data.getContent(), 10) +
                        "… 快下载足记APP：" + data.getSnsUrl() + " 找我（" + data.getUserName() + " 足记号:" + data.getUserId() + "）@PhotoJournal ";
                break;
        }

        return st;
    }

    public ShareData getData() {
        return data;
    }

    /**
     * Returns what the builder for data.getShareType() returns, so a type with no case here or a
     * platform with no case in that builder also gives null; for example a POST sent to WEIXIN
     * reaches getPostContent, finds no WEIXIN case and returns null.
     */
    public String getShareContent() {

        String content = null;

        // This guard is the only null check on the path, letting every builder switch on
        // shareMedia and call data's getters directly.
        if (data == null || shareMedia == null) return content;

        switch (data.getShareType()) {

            case POST:
                content = getPostContent();
                break;
            case NEW_POST:
                content = getNewPostContent();
                break;
            case ROAD:
                content = getRoadContent();
                break;
            case FOOTPRINT:
                content = getFootPrintContent();
                break;
            case WEB:
                content = getWebContent();
                break;
            case ALBUM:
                content = getAlbumContent();
                break;
            case ACTIVITY:
                content = getActivityContent();
                break;
            case INVITE:
                content = getInviteContent();
                break;

            case ACTIVITY_POST:
                content = getActivityPostContent();
                break;
            case ACTIVITY_ALBUM_POST:
                content = getActivityAlbumContent();
                break;

            case DISCOVER_DOCUMENT:
                content = getDiscoverDocContent();
                break;
            case DISCOVER_SUBJECT:
                content = getDiscoverSubContent();
                break;
            case DISCOVER_PERSON:
                content = getDiscoverPersonContent();
                break;
            case DISCOVER_PLACE:
                content = getDiscoverPlaceContent();
                break;
            case DISCOVER_WORKS:
                content = getDiscoverWorkContent();
                break;
            default:
                break;
        }

        return content;
    }

    /**
     * Needs only data, not shareMedia, so it can return an image while getShareContent returns
     * null.
     */
    public UMImage getShareImage() {

        UMImage image = null;

        if (data != null) {
            image = data.getImage();
        }

        return image;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    /**
     * Also called inside the discover builders, where getShareContent has already ensured data is
     * non-null.
     */
    public String getShareTitle() {

        String title = null;

        if (data != null) {
            title = data.getTitle();
        }

        return title;
    }

    /**
     * Same link value the builders append to the SINA and DOUBAN text.
     */
    public String getShareUrl() {

        String url = null;

        if (data != null) {
            url = data.getSnsUrl();
        }

        return url;
    }

    /**
     * Neither setter touches context; the constructors set it.
     */
    public void setData(ShareData data) {
        this.data = data;
    }

    /**
     * Takes effect on the next getShareContent call, since the builders read this field each time
     * rather than caching text.
     */
    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }
}
