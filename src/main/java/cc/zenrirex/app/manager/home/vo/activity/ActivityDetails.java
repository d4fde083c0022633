/*
 * Serializable holder that groups one activity with its album entries, posts and related
 * footprints, each set and read through plain accessors with no checks.
 */
package cc.zenrirex.app.manager.home.vo.activity;

import cc.zenrirex.app.model.AlbumActivity;

import java.io.Serializable;
import java.util.List;

public class ActivityDetails implements Serializable {
    private ActivityBean activity;
    private List<AlbumActivity> albums;
    private List<ActivityPost> posts;
    /**
     * Each list stays null until its setter runs, and the setters store the given list reference
     * as is, so later changes made through that reference show up through the getters.
     */
    private List<RelatedFootprints> relatedFootprints;

    public ActivityBean getActivity() {
        return activity;
    }

    public List<AlbumActivity> getAlbums() {
        return albums;
    }

    public List<ActivityPost> getPosts() {
        return posts;
    }

    public List<RelatedFootprints> getRelatedFootprints() {
        return relatedFootprints;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setAlbums(List<AlbumActivity> albums) {
        this.albums = albums;
    }

    public void setPosts(List<ActivityPost> posts) {
        this.posts = posts;
    }

    public void setRelatedFootprints(List<RelatedFootprints> relatedFootprints) {
        this.relatedFootprints = relatedFootprints;
    }
}
