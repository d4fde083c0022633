// Stand-in for JieCaoVideoPlayer's fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard: the report hooks of the standard player.
package fm.jiecao.jcvideoplayer_lib;

public interface JCBuriedPointStandard extends JCBuriedPoint {
}
