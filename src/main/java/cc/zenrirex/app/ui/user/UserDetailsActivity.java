package cc.zenrirex.app.ui.user;

/** TEMP (msg): an Intent target of ui.user.msg until issue 8 brings the screen into the build. */
public class UserDetailsActivity extends android.app.Activity {
}
