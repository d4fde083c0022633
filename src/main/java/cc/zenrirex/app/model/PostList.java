/*
 * Holds an ordered list of image or video posts, the index of the one to open, paging flags, an
 * optional comment and a post uid. The static factories and the constructors wrap bare ids into
 * Post objects, so callers can pass one id, one post or a whole list.
 */
package cc.zenrirex.app.model;

import cc.zenrirex.app.manager.home.vo.Comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostList implements Serializable{
    /**
     * position indexes postList and is never checked against its bounds.
     */
    private int position;
    private List<Post> postList;
    private boolean isMore=false;
    private boolean postLoadMore=false;
    private Comment comment;
    private String postUid;

    /**
     * Always builds a TYPE_IMAGE post. toNewVideoPost builds a TYPE_VIDEO post.
     */
    public static Post toNewPost(String id){
        return new Post(id,Post.TYPE_IMAGE);
    }

    public static Post toNewVideoPost(String id){
        return new Post(id,Post.TYPE_VIDEO);
    }

    /** A list of image posts by id, opened at position. */
    public static PostList fromIds(List<String> ids, int position) {
        // For example, ids ["a","b","c"] with position 1 gives three image posts with "b" opened.
        // A null ids list throws NullPointerException in the loop.
        List<Post> posts = new ArrayList<>();
        for (String id : ids) posts.add(toNewPost(id));
        return new PostList(posts, position);
    }

    public PostList(List<Post> postList, int position){
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // up here.
        this.postList = postList;
        this.position = position;
    }

    public PostList(String id){
        postList = new ArrayList<>();
        // Post(id) leaves type at 0, which equals TYPE_IMAGE.
        postList.add(new Post(id));
        position = 0;
    }

    public PostList(Post post){
        postList = new ArrayList<>();
        postList.add(post);
        position = 0;
    }

    public Comment getComment() {
        return comment;
    }

    public int getPosition() {
        return position;
    }

    public List<Post> getPostList() {
        return postList;
    }

    public boolean isMore() {
        return isMore;
    }

    public boolean isPostLoadMore() {
        return postLoadMore;
    }

    public String getPostUid() {
        return postUid;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPostList(List<Post> postList) {
        this.postList = postList;
    }

    public void setPostLoadMore(boolean postLoadMore) {
        this.postLoadMore = postLoadMore;
    }

    public void setPostUid(String postUid) {
        this.postUid = postUid;
    }

    /**
     * 图片或视频
     */
    public static class Post implements Serializable {

        public static final int TYPE_IMAGE = 0;
        public static final int TYPE_VIDEO = 1;

        /**
         * Public mutable fields that any holder can change directly.
         */
        public String id;
        public int type;

        /**
         * 图片帖子
         * @param id
         */
        public Post(String id) {
            // type keeps its default 0, so this post counts as an image.
            this.id = id;
        }

        /**
         * 指定类型的帖子
         * @param id
         * @param type type TYPE_IMAGE type=0,TYPE_VIDEO type=1
         */
        public Post(String id, int type) {
            this.id = id;
            // type is not checked, so values other than 0 or 1 are stored as given.
            this.type = type;
        }
    }
}
