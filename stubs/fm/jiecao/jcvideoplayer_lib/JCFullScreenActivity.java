// Stand-in for JieCaoVideoPlayer's fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity: plays the current video in a fullscreen copy of the player.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JCFullScreenActivity extends Activity {
    private static Class<? extends JCVideoPlayer> playerClass;
    private static Object[] playerObjects;
    private JCVideoPlayer player;

    public static void startFullscreen(Context context, int state, String url, Class<? extends JCVideoPlayer> cls, Object... objects) {
        playerClass = cls;
        playerObjects = objects;
        Intent intent = new Intent(context, JCFullScreenActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            player = playerClass.getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            finish();
            return;
        }
        player.isFullscreen = true;
        setContentView(player);
        JCMediaManager manager = JCMediaManager.getInstance();
        player.setUp(getIntent().getStringExtra("url"), playerObjects);
        manager.currentJcvd = player;
        player.addTextureView();
        player.setStateAndUi(getIntent().getIntExtra("state", JCVideoPlayer.CURRENT_STATE_NORMAL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCMediaManager manager = JCMediaManager.getInstance();
        JCVideoPlayer inline = manager.lastJcvd;
        if (player != null && manager.currentJcvd == player) {
            if (JCVideoPlayer.jcBuriedPoint != null) {
                JCVideoPlayer.jcBuriedPoint.onQuitFullscreen(player.url, player.objects);
            }
            manager.setDisplay(null);
            manager.currentJcvd = inline;
            manager.lastJcvd = null;
            if (inline != null) {
                inline.addTextureView();
                inline.setStateAndUi(player.currentState);
            }
        }
        JCVideoPlayer.clickedFullscreen = false;
    }
}
