// Stand-in for JieCaoVideoPlayer's fm.jiecao.jcvideoplayer_lib.JCBuriedPoint (the 4.x method form): the player's event reports.
package fm.jiecao.jcvideoplayer_lib;

public interface JCBuriedPoint {
    void onClickStartIcon(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onAutoCompleteFullscreen(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onTouchScreenSeekPosition(String url, Object... objects);
}
