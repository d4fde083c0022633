// TEMP (edit): stands in for cc.zenrirex.app.ui.spine.view.SpineStickerImage (the members ImageEditActivity calls); the real file returns when this commit is dropped.
package cc.zenrirex.app.ui.spine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cc.zenrirex.app.model.spine.StickerList.Sticker;

public class SpineStickerImage extends FrameLayout {
    public interface SpineStickerImageClick {
        void onStickerChosen(String pngPath, int position, Sticker sticker);

        void onClearSelection(int position);
    }

    public SpineStickerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFriendId(String friendId) {
    }

    public void setSpineStickerImageClick(SpineStickerImageClick clickListener) {
    }

    public void show() {
    }

    public void refreshStickers(int position) {
    }

    public void release() {
    }
}
