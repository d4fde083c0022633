package cc.zenrirex.app.ui.camera.selector.again;

import java.util.List;

/** Gets the local albums once loaded, on the main thread. */
public interface OnLocalAlbumListener {
    void onAlbumsLoaded(List<AlbumModel> albums);
}
