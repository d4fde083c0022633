package cc.zenrirex.app.activities;

import android.app.Activity;

import cc.zenrirex.app.model.PostList;

/** TEMP: home's PostDetailActivity, only the members the discover screens call. */
public class PostDetailActivity extends Activity {
    public static void start2(Activity activity, PostList postList) {
    }
}
