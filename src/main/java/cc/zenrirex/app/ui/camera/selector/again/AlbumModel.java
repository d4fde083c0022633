package cc.zenrirex.app.ui.camera.selector.again;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A local album: its name, its photos newest first, and the newest one's path. */
public class AlbumModel implements Serializable {
    private final String name;
    private final List<PhotoModel> photos = new ArrayList<>();

    public AlbumModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return photos.size();
    }

    public String getRecent() {
        return photos.isEmpty() ? null : photos.get(0).getOriginalPath();
    }

    public List<PhotoModel> getPhotos() {
        return photos;
    }

    public void addPhoto(PhotoModel photo) {
        photos.add(photo);
    }
}
