package cc.zenrirex.app.ui.game;

import android.app.Activity;
import android.content.Context;

/** TEMP (coins): the members the coins packages call. */
public class GameActivity extends Activity {
    public static void startGame(Context context) {
    }

    public static void startGameWithUrl(Context context, String gameUrl) {
    }
}
