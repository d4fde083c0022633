package cc.zenrirex.app.hybrid;

import android.net.Uri;

/**
 * 如果你希望让一个url和一个具体行为绑定，那就实现这个接口
 */
/** TEMP: copy of hybrid.UrlHandler (its folder is out of the build). */
public interface UrlHandler {
    /**
     * 描述url的host
     *
     * @return url的host，不包括fotoplace:// 和参数。 例如fotoplace://discovery?json=...，这应该返回 discovery
     */
    String getHandledUrlHost();

    /**
     * 执行一个行为
     *
     * @param uri 要处理的url
     * @return 是否成功处理了请求
     */
    boolean handleUri(Uri uri);

}
