package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;

import cc.zenrirex.app.model.share.ShareData;

/** TEMP: the members the shell calls. */
public class ShareActivity extends Activity {
    public static String RESPONSE_KEY = "SHARE_RESPONE", RESPONSE_DATA_KEY = "SHARE_RESPONE_DATA";
    public static int REQUEST_CODE_SHARE = 11, TYPE_WECHAT_MOMENTS = 5;

    public static void start(Activity context, ShareData shareData, boolean isVideo) {
        context.startActivityForResult(new Intent(context, ShareActivity.class).putExtra("shareData", shareData), REQUEST_CODE_SHARE);
    }
}
