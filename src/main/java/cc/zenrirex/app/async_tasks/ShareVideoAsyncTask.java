package cc.zenrirex.app.async_tasks;

import android.content.Context;
import android.os.AsyncTask;

import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.util.ShareSDKUtil;

/**
 * Shares a video post to the named platform through ShareSDKUtil, with its cover image fetched
 * into the cache folder first.
 */
public class ShareVideoAsyncTask extends AsyncTask<Void, Void, ShareData> {

    private final Context context;
    private final ShareData shareData;
    private final String platform;

    public ShareVideoAsyncTask(Context context, ShareData shareData, String platform) {
        this.context = context;
        this.shareData = shareData;
        this.platform = platform;
    }

    @Override
    protected ShareData doInBackground(Void... voids) {
        SharePostAsyncTask.cacheImage(context, shareData);
        return shareData;
    }

    @Override
    protected void onPostExecute(ShareData data) {
        new ShareSDKUtil(context).share(data, platform);
    }
}
