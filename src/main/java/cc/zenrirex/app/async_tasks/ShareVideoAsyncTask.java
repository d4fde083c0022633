package cc.zenrirex.app.async_tasks;

import android.content.Context;
import android.os.AsyncTask;

import cc.zenrirex.app.model.share.ShareData;

/** TEMP: the members the shell calls. */
public class ShareVideoAsyncTask extends AsyncTask<Void, Void, Void> {
    public ShareVideoAsyncTask(Context context, ShareData shareData, String platform) {
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }
}
