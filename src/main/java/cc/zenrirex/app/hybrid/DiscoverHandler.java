/*
 * Opens a detail page for a discovery link: handleUri reads the json query parameter, parses it
 * with Gson into a DiscoverUrl and starts the activity that matches target_type. It returns true
 * whenever json is non-empty, even when parsing fails or no type matches. It returns false only
 * when json is missing or empty, so the web client then falls back to its default handling.
 */
package cc.zenrirex.app.hybrid;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.discover.ArticleActivity;
import cc.zenrirex.app.activities.discover.PersonActivity;
import cc.zenrirex.app.activities.discover.PlaceActivity;
import cc.zenrirex.app.activities.discover.WorksActivity;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.DiscoverUrl;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.UIhelper;

/**
 * 根据json参数中的target_type打开对应的页面
 */
public class DiscoverHandler implements UrlHandler {

    /**
     * Context from which each target activity is started.
     */
    protected Activity activity;

    public DiscoverHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleUri(Uri uri) {
        boolean handle = false;
        String js = uri.getQueryParameter("json");
        if (!TextUtils.isEmpty(js)) {
            if (!TextUtils.isEmpty(js)) {
                // A json that does not parse into DiscoverUrl opens nothing; target_type picks the
                // page, and every branch but TAG passes target_id.
                DiscoverUrl discoverUrl;
                try {
                    discoverUrl = GsonUtils.newInstance().fromJson(js, DiscoverUrl.class);
                } catch (RuntimeException e) {
                    // Returning true marks the link as consumed, so the WebView does not try to
                    // load it either.
                    return true;
                }
                if (discoverUrl == null) {
                    return true;
                }
                if (discoverUrl.getTarget_type() == DiscoverScenes.WORK.getType()) {
                    WorksActivity.start(activity, discoverUrl.getTarget_id());
                } else if (discoverUrl.getTarget_type() == DiscoverScenes.PERSON.getType()) {
                    PersonActivity.start(activity, discoverUrl.getTarget_id());
                }else if(discoverUrl.getTarget_type() == DiscoverScenes.PLACE.getType()){
                    PlaceActivity.start(activity, discoverUrl.getTarget_id());
                }else if (discoverUrl.getTarget_type() == DiscoverScenes.ARTICLE.getType()){
                    ArticleActivity.start(activity,discoverUrl.getTarget_id());
                }else if(discoverUrl.getTarget_type()==DiscoverScenes.TAG.getType()){
                    TagActivity.startTag(activity,discoverUrl.getTarget_name());
                }
                else if (discoverUrl.getTarget_type() == 5) {
                    // Target type 5 is compared as a literal rather than through DiscoverScenes,
                    // and it opens user details for target_id.
                    UIhelper.startUserDetailsAct(activity, discoverUrl.getTarget_id());
                }
            }

            handle = true;
        }
        return handle;
    }

    @Override
    public String getHandledUrlHost() {
        // The key HyBridWebViewClient uses to send links whose host is discovery to this handler.
        return "discovery";
    }
}
