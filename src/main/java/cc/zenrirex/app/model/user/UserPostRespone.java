package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class UserPostRespone implements Serializable {
    private List<UserPost> posts;

    public List<UserPost> getPosts() {
        return posts;
    }
}
