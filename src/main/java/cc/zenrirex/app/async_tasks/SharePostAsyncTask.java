package cc.zenrirex.app.async_tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.util.ShareSDKUtil;
import cc.zenrirex.app.util.StrUtils;

/**
 * Fetches the image of a shared post into the cache folder (when the share data has an image url
 * but no local file yet), then shares it to the named platform through ShareSDKUtil.
 */
public class SharePostAsyncTask extends AsyncTask<Void, Void, ShareData> {

    private final Context context;
    private final ShareData shareData;
    private final String platform;
    private boolean forPublishWaterMark;

    public SharePostAsyncTask(Context context, ShareData shareData, String platform) {
        this.context = context;
        this.shareData = shareData;
        this.platform = platform;
    }

    /** Whether the post was published with its watermark removed; such a post is shared from its own image. */
    public void setForPublishWaterMark(boolean forPublishWaterMark) {
        this.forPublishWaterMark = forPublishWaterMark;
    }

    @Override
    protected ShareData doInBackground(Void... voids) {
        cacheImage(context, shareData);
        return shareData;
    }

    @Override
    protected void onPostExecute(ShareData data) {
        new ShareSDKUtil(context).share(data, platform);
    }

    /** Saves the image at the share data's url as a local jpg and records its path. */
    static void cacheImage(Context context, ShareData data) {
        if (data == null || !StrUtils.isBlank(data.getImagePath()) || StrUtils.isBlank(data.getImageUrl())) {
            return;
        }
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(data.getImageUrl());
        if (bitmap == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, Math.abs(data.getImageUrl().hashCode()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            data.setImagePath(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
