// Stand-in for JieCaoVideoPlayer's fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard: the standard player's extra reports (thumb, blank area).
package fm.jiecao.jcvideoplayer_lib;

public interface JCBuriedPointStandard extends JCBuriedPoint {
    void onClickStartThumb(String url, Object... objects);

    void onClickBlank(String url, Object... objects);

    void onClickBlankFullscreen(String url, Object... objects);
}
