package cc.zenrirex.app.async_tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.util.ShareSDKUtil;
import cc.zenrirex.app.util.StrUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares a post to a platform: the post's picture is first saved to a local file (the published
 * file itself when the post was published without the watermark), then ShareSDKUtil shares it.
 */
public class SharePostAsyncTask extends AsyncTask<Void, Void, ShareData> {
    private final Context context;
    private final ShareData shareData;
    private final String platformName;
    private boolean forPublishWaterMark;

    public SharePostAsyncTask(Context context, ShareData shareData, String platformName) {
        this.context = context;
        this.shareData = shareData;
        this.platformName = platformName;
    }

    public void setForPublishWaterMark(boolean forPublishWaterMark) {
        this.forPublishWaterMark = forPublishWaterMark;
    }

    @Override
    protected ShareData doInBackground(Void... voids) {
        if (forPublishWaterMark && !StrUtils.isBlank(shareData.getFilePath())) {
            shareData.setImagePath(shareData.getFilePath());
        } else {
            cacheImage(context, shareData);
        }
        return shareData;
    }

    /** Saves the picture at the share data's url as a local jpg, when it has no local file yet. */
    static void cacheImage(Context context, ShareData data) {
        if (!StrUtils.isBlank(data.getImagePath()) || StrUtils.isBlank(data.getImageUrl())) {
            return;
        }
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(data.getImageUrl());
        if (bitmap == null) {
            return;
        }
        File file = new File(context.getCacheDir(), "share_" + data.getImageUrl().hashCode() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            data.setImagePath(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(ShareData data) {
        new ShareSDKUtil(context).share(data, platformName);
    }
}
