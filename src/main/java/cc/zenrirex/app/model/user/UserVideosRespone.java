package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class UserVideosRespone implements Serializable {
    private List<UserVideo> videos;

    public List<UserVideo> getVideos() {
        return videos;
    }
}
