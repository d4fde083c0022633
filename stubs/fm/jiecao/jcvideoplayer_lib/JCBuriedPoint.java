// Stand-in for JieCaoVideoPlayer's fm.jiecao.jcvideoplayer_lib.JCBuriedPoint: the player's event report hooks.
package fm.jiecao.jcvideoplayer_lib;

public interface JCBuriedPoint {
    void onClickStart(String url, Object... objects);

    void onClickPlay(String url, Object... objects);

    void onClickPause(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);
}
