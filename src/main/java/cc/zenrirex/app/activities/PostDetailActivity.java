package cc.zenrirex.app.activities;

import android.app.Activity;

import cc.zenrirex.app.model.PostList;

// TEMP (im): the members the message screens call.
public class PostDetailActivity extends Activity {
    public static void start2(Activity activity, PostList postList) {
    }

    public static void startFromNotice(Activity activity, PostList postList, boolean fromNotice) {
    }
}
