package cc.zenrirex.app.ui.spine.view;

/**
 * Result of rendering one sticker to a file: the saved path, or failure.
 */
public interface OffScreen {

    void onSaved(String path);

    void onFailed();
}
