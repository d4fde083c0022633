package cc.zenrirex.app.ui.layouts.card;

/** TEMP (msg): an Intent target of ui.user.msg until issue 4 brings the screen into the build. */
public class CardOfficialDetailsActivity extends android.app.Activity {
}
