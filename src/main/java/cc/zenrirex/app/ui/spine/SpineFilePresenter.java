package cc.zenrirex.app.ui.spine;

import android.content.Context;

/** TEMP: the members GameActivity calls. */
public class SpineFilePresenter {
    public interface PathListener {
        void onSuccess(String path);

        void onFailure(Throwable throwable);
    }

    public SpineFilePresenter(Context context) {
    }

    public void loadCollectionPage(PathListener pathListener) {
    }

    public void loadLotteryPage(PathListener pathListener, String id) {
    }
}
