package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * The square page: header banners, tags, categories and the hot, selected and new content lists.
 */
public class SquareData implements Serializable {
    private List<CategoriesEntity> categories;
    private List<HeaderEntity> header;
    private List<HotAlbumsEntity> hotAlbums;
    private List<HotPostsEntity> hotPosts;
    private List<SelectedVideoPostEntity> selectedVideoPost;
    private List<TagsEntity> tags;
    private NewPostEntity newPost;
    private NewUserWorkEntity newUserWork;

    /** The newest posts. */
    public NewPostEntity getNewPost() {
        return newPost;
    }

    /** The newest posts of new members. */
    public NewUserWorkEntity getNewUserWork() {
        return newUserWork;
    }

    public static class NewPostEntity implements Serializable {
        private List<SquarePost> newPostList;

        public List<SquarePost> getNewPostList() {
            return newPostList;
        }
    }

    public static class NewUserWorkEntity implements Serializable {
        private List<SquarePost> newUserPostList;

        public List<SquarePost> getNewUserPostList() {
            return newUserPostList;
        }
    }

    public List<CategoriesEntity> getCategories() {
        return categories;
    }

    public List<HeaderEntity> getHeader() {
        return header;
    }

    public List<HotAlbumsEntity> getHotAlbums() {
        return hotAlbums;
    }

    public List<HotPostsEntity> getHotPosts() {
        return hotPosts;
    }

    public List<SelectedVideoPostEntity> getSelectedVideoPost() {
        return selectedVideoPost;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    public static class CategoriesEntity implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class HeaderEntity implements Serializable {
    }

    public static class HotAlbumsEntity implements Serializable {
        private String albumId;
        private String description;
        private String homePic;
        private String title;

        public String getAlbumId() {
            return albumId;
        }

        public String getDescription() {
            return description;
        }

        public String getHomePic() {
            return homePic;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class HotPostsEntity implements Serializable {
        private String avatar;
        private String postImg;
        private String userName;

        public String getAvatar() {
            return avatar;
        }

        public String getPostImg() {
            return postImg;
        }

        public String getUserName() {
            return userName;
        }
    }

    public static class SelectedVideoPostEntity implements Serializable {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    public static class TagsEntity implements Serializable {
        private String imgUrl;
        private String tagText;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTagText() {
            return tagText;
        }
    }
    /** The hot posts block; its rows are HotPostListEntity. */
    public static class HotPostEntity implements Serializable {
        public static class HotPostListEntity implements Serializable {
            private String postId;
            private String postImg;
            private float width;
            private float height;

            public String getPostId() {
                return postId;
            }

            public String getPostImg() {
                return postImg;
            }

            public float getWidth() {
                return width;
            }

            public float getHeight() {
                return height;
            }
        }
    }

    /** The hot albums block; its rows are AlbumListItemDtosEntity. */
    public static class HotAlbumEntity implements Serializable {
        public static class AlbumListItemDtosEntity implements Serializable {
            private String albumId;
            private String homePic;
            private String description;
            private float width;
            private float height;

            public String getAlbumId() {
                return albumId;
            }

            public String getHomePic() {
                return homePic;
            }

            public String getDescription() {
                return description;
            }

            public float getWidth() {
                return width;
            }

            public float getHeight() {
                return height;
            }
        }
    }

    /** The selected posts block; its rows are SelectPostListEntity. */
    public static class SelectionPostEntity implements Serializable {
        public static class SelectPostListEntity implements Serializable {
            private String postId;
            private String imgUrl;

            public String getPostId() {
                return postId;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
