package cc.zenrirex.app.fragments;

import java.util.List;

import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.model.AtUser;

/** TEMP: home's CommentEmoFragment, only the members the discover screens call. */
public class CommentEmoFragment extends RxCoreFragment {
    public interface OnSendListener {
        void onSend(String text, List<AtUser> atUsers);

        void onLikeToggled(boolean isLike);

        void onShareClick();
    }

    public static CommentEmoFragment newInstance(int param1) {
        return new CommentEmoFragment();
    }

    public void setHint(String hint) {
    }

    public void setLikeSelect(boolean isSelect) {
    }

    public void clearInput() {
    }

    public void showSendMode() {
    }

    public void resetIfHidden() {
    }
}
