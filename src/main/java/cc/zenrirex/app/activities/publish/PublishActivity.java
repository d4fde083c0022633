package cc.zenrirex.app.activities.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.model.push.ImagePushSpc;

import cc.zenrirex.app.model.push.VideoPushSpc;

/** TEMP: edit's PublishActivity, startForVideo and startForDraft as the video screens call them, startForImage as coins has it. */
public class PublishActivity extends Activity {
    public static void startForImage(Activity activity, ImagePushSpc data, String signId, int requestCode) {
    }

    public static void startForVideo(Activity activity, VideoPushSpc data) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("publishtype", "video");
        intent.putExtra("videoPushSpc", data);
        activity.startActivityForResult(intent, 11010);
    }

    public static void startForDraft(Activity activity, UpLoadRequestCache data) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("publishtype", "video");
        Bundle bundle = new Bundle();
        bundle.putSerializable("upLoadRequestCache", data);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
