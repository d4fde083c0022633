package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;

import cc.zenrirex.app.model.PostList;

/** TEMP: the members the shell calls. */
public class PostDetailActivity extends Activity {
    public static void start2(Activity activity, PostList postList) {
        activity.startActivity(new Intent(activity, PostDetailActivity.class));
    }
}
