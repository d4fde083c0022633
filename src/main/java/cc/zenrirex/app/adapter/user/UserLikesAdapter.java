/*
 * Feeds a ListView with a user's liked items, each a LikesEntity whose target type picks one of
 * three row kinds. Posts and videos share the list layout and ViewHolderPost, while albums use the
 * movie layout and ViewHolderAlbum. getView inflates a row only when no recycled view is given and
 * keeps the holder in the view's tag. It then fills the row from the entity's post, album or video
 * part. Images load through the Universal Image Loader singleton, with a random colour from the
 * waterfall_bg array as placeholder, and each image view's tag keeps its last URL so rebinding to
 * the same URL skips the load.
 */
package cc.zenrirex.app.adapter.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.user.UserLikesResponse.LikesEntity;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserLikesAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and open screens. The double-tap handlers cast it to Activity, so it
     * must be one.
     */
    public Context context;
    /**
     * Stored as given. When it is null, getCount returns 0 and getItem returns null.
     */
    public List<LikesEntity> likes;
    /**
     * Each entry goes through Color.parseColor, so it must be a colour string that method accepts,
     * such as "#RRGGBB". The array must not be empty, since random.nextInt(0) throws
     * IllegalArgumentException.
     */
    public String[] backgroundColors;
    public Random random;
    public OnItemClickListener onItemClickListener;

    public UserLikesAdapter(Context context, List<LikesEntity> likes) {
        this.context = context;
        this.likes = likes;

        this.backgroundColors = context.getResources().getStringArray(R.array.waterfall_bg);
        this.random = new Random();

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getCount() {
        return likes == null ? 0 : likes.size();
    }

    @Override
    public Object getItem(int position) {
        return likes == null ? null : likes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is just the position, so an item's ID changes whenever items before it are
        // added or removed.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        if (likes.get(position).getTargetType() == 2) {
            return 2;
        } else if (likes.get(position).getTargetType() == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() { //种类数量
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches the row type is set, and the switch below reads only that
        // one.
        ViewHolderPost holderPost = null;
        ViewHolderAlbum holderAlbum = null;

        int type = getItemViewType(position);
        // Types 0 and 2 inflate the same layout with ViewHolderPost, so post and video rows differ
        // only in what the switch fills in.
        if (convertView == null) {
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_square_category_list, parent, false);
                holderPost = new ViewHolderPost(convertView);
                convertView.setTag(holderPost);
            } else if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_square_category_movie, parent, false);
                holderAlbum = new ViewHolderAlbum(convertView);
                convertView.setTag(holderAlbum);
            } else if (type == 2) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_square_category_list, parent, false);
                holderPost = new ViewHolderPost(convertView);
                convertView.setTag(holderPost);
            }
        } else {
            // ListView hands back a recycled view only from the same type's pool, so the tag cast
            // matches the holder created for that type.
            if (type == 0) {
                holderPost = (ViewHolderPost) convertView.getTag();
            } else if (type == 1) {
                holderAlbum = (ViewHolderAlbum) convertView.getTag();
            } else if (type == 2) {
                holderPost = (ViewHolderPost) convertView.getTag();
            }
        }

        // With five colours, n is 0 to 4. A fresh placeholder drawable and options object are
        // built on every call. The options show that colour while loading, cache in memory and on
        // disk, and honour EXIF orientation.
        int n = random.nextInt(backgroundColors.length);
        ColorDrawable cd = new ColorDrawable(Color.parseColor(backgroundColors[n]));
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(cd)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();


        // Captured as final for the listeners below. Those listeners are set again on every bind,
        // so a recycled row's taps act on the item it now shows.
        final LikesEntity item = (LikesEntity) getItem(position);
        switch (type) {
            case 0:
                // With a null post part the row keeps whatever the recycled view or the fresh
                // layout already shows.
                if (likes.get(position).getPost() != null) {
                    //is vip
                    if (CommonUtil.isVip(item.getPost().getVipEndTime())) {
                        holderPost.avatar.setVip(true);
                    } else {
                        holderPost.avatar.setVip(false);
                    }
                    //v
                    if (CommonUtil.isVerified(item.getPost().getVerifiedType())) {
                        holderPost.avatar.setVertify(true);
                    } else {
                        holderPost.avatar.setVertify(false);
                    }

                    holderPost.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(context, String.valueOf(item.getPost().getUid()));
                        }
                    });

                    // A single tap does nothing. A double tap opens the post detail screen built
                    // from the post ID string.
                    holderPost.doubleClick.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
                        @Override
                        public void onSingleTap() {

                        }

                        @Override
                        public void onDoubleTap() {


                            PostDetailActivity.start2((Activity) context, new PostList(String.valueOf(item.getPost().getPostId())));


                        }
                    });
                    // Both branches set the visibility, because a recycled row may still have
                    // content hidden or shown from its previous item.
                    if (StrUtils.isBlank(item.getPost().getPostText())) {
                        holderPost.content.setVisibility(View.GONE);
                    } else {
                        holderPost.content.setVisibility(View.VISIBLE);
                        holderPost.content.setText(item.getPost().getPostText());
                    }


                    ImageLoader.getInstance().displayImage(item.getPost().getUAvatar(), holderPost.avatar, ImageLoadTool.optionsAvatar);
                    // Post rows always hide the play overlay. Only video rows may show it.
                    holderPost.video.setVisibility(View.GONE);
                    // The ratio is updated only when both sizes are non-zero. Otherwise the image
                    // keeps the ratio left from an earlier bind or from the layout.
                    if (item.getPost().getWidth() != 0 && item.getPost().getHeight() != 0) {
                        float radio = item.getPost().getWidth() / item.getPost().getHeight();
                        holderPost.image.setAspectRatio(radio);

                    }



                    // The tag holds the URL last requested for this view. When it equals the
                    // item's big URL, the load is skipped. A NullPointerException inside the block
                    // is printed, and the row is still filled with the username.
                    String url=(String) holderPost.image.getTag();
                    // If the item has no big URL while the view still carries a tag, the load
                    // still runs and the tag is cleared.
                    try {
                        if (url==null||!url.equals(likes.get(position).getPost().getBigUrl())){
                            ImageLoader.getInstance().displayImage(likes.get(position).getPost().getBigUrl(), holderPost.image, options);
                            holderPost.image.setTag(likes.get(position).getPost().getBigUrl());
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                    holderPost.username.setText(likes.get(position).getPost().getUNickName());
                }

                break;

            case 1:
                if (likes.get(position).getAlbum() != null) {
                    // A ratio of 1.333333333 gives the album header a 4:3 shape.
                    holderAlbum.top_rel.setAspectRatio(1.333333333f);
                    // Content is hidden first on every bind and shown again below only for albums
                    // with four or more posts.
                    holderAlbum.content.setVisibility(View.GONE);
                    //is vip
                    if (CommonUtil.isVip(item.getAlbum().getVipEndTime())) {
                        holderAlbum.avatar.setVip(true);
                    } else {
                        holderAlbum.avatar.setVip(false);
                    }
                    //v
                    if (CommonUtil.isVerified(item.getAlbum().getVerifiedType())) {
                        holderAlbum.avatar.setVertify(true);
                    } else {
                        holderAlbum.avatar.setVertify(false);
                    }
                    holderAlbum.avatar .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(context, String.valueOf(item.getAlbum().getUid()));
                        }
                    });
                    holderAlbum.doubleClick.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
                        @Override
                        public void onSingleTap() {

                        }

                        @Override
                        public void onDoubleTap() {


                            HotAlbumPagerActivity.launch(context,
                                    new AlbumList(String.valueOf(item.getAlbum().getAlbumId()), true),
                                    item.getAlbum().getUid(), item.getAlbum().getAlbumId());
                        }
                    });
                    // On a 1080-pixel-wide screen this caps the cover at 540 wide and 405 high,
                    // which is also 4:3.
                    holderAlbum.image.setMaxWidth((int) ((float) LocalDisplay.screenWidth / 2));
                    holderAlbum.image.setMaxHeight((int) ((float) LocalDisplay.screenWidth * 3 / 8));

                    ImageLoader.getInstance().displayImage(likes.get(position).getAlbum().getUAvatar(), holderAlbum.avatar, ImageLoadTool.optionsAvatar);

                    String url = (String) holderAlbum.image.getTag();
                    try {
                        if (url == null || !url.equals(likes.get(position).getAlbum().getCoverImg())) {
                            // Without a cover, the fallback drawable is shown and the tag is
                            // cleared. Every bind of such an album loads the fallback again.
                            if (likes.get(position).getAlbum().getCoverImg() != null
                                    && !likes.get(position).getAlbum().getCoverImg().equals("")) {
                                ImageLoader.getInstance().displayImage(likes.get(position).getAlbum().getCoverImg(), holderAlbum.image, options);
                                holderAlbum.image.setTag(likes.get(position).getAlbum().getCoverImg());
                            } else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.album_default_cover, holderAlbum.image, options);
                                holderAlbum.image.setTag(null);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                    // All four thumbnails are hidden first, so an album with zero posts shows
                    // none. getPosts is called outside any try, so the album must carry a non-null
                    // post list.
                    holderAlbum.image1.setVisibility(View.GONE);
                    holderAlbum.image2.setVisibility(View.GONE);
                    holderAlbum.image3.setVisibility(View.GONE);
                    holderAlbum.image4.setVisibility(View.GONE);

                    // The branches show the first min(size, 4) thumbnails and load posts 0 up to
                    // that count minus one. For example, an album with 6 posts shows four
                    // thumbnails from posts 0 to 3, so the index passed to loadImage always stays
                    // below the size.
                    if (likes.get(position).getAlbum().getPosts().size() == 1) {

                        holderAlbum.image1.setVisibility(View.VISIBLE);
                        holderAlbum.image2.setVisibility(View.GONE);
                        holderAlbum.image3.setVisibility(View.GONE);
                        holderAlbum.image4.setVisibility(View.GONE);

                        loadImage(holderAlbum.image1, position, 0, options);


                    } else if (likes.get(position).getAlbum().getPosts().size() == 2) {

                        holderAlbum.image1.setVisibility(View.VISIBLE);
                        holderAlbum.image2.setVisibility(View.VISIBLE);
                        holderAlbum.image3.setVisibility(View.GONE);
                        holderAlbum.image4.setVisibility(View.GONE);

                        loadImage(holderAlbum.image1, position, 0, options);
                        loadImage(holderAlbum.image2, position, 1, options);

                    } else if (likes.get(position).getAlbum().getPosts().size() == 3) {

                        holderAlbum.image1.setVisibility(View.VISIBLE);
                        holderAlbum.image2.setVisibility(View.VISIBLE);
                        holderAlbum.image3.setVisibility(View.VISIBLE);
                        holderAlbum.image4.setVisibility(View.GONE);

                        loadImage(holderAlbum.image1, position, 0, options);
                        loadImage(holderAlbum.image2, position, 1, options);
                        loadImage(holderAlbum.image3, position, 2, options);

                    } else if (likes.get(position).getAlbum().getPosts().size() >= 4) {
                        holderAlbum.image1.setVisibility(View.VISIBLE);
                        holderAlbum.image2.setVisibility(View.VISIBLE);
                        holderAlbum.image3.setVisibility(View.VISIBLE);
                        holderAlbum.image4.setVisibility(View.VISIBLE);

                        loadImage(holderAlbum.image1, position, 0, options);
                        loadImage(holderAlbum.image2, position, 1, options);
                        loadImage(holderAlbum.image3, position, 2, options);
                        loadImage(holderAlbum.image4, position, 3, options);
                    }

                    // Content is shown only when the album has four or more posts, matching the
                    // case where all four thumbnails are filled.
                    if (likes.get(position).getAlbum().getPosts().size() >= 4) {
                        holderAlbum.content.setVisibility(View.VISIBLE);
                    }

                    holderAlbum.username.setText(likes.get(position).getAlbum().getUNickName());
                    holderAlbum.title.setText(likes.get(position).getAlbum().getTitle());
                    holderAlbum.subtitle.setText(likes.get(position).getAlbum().getSubTitle());
                }
                break;
            case 2:
                if (likes.get(position).getVideo() != null) {
                    //is vip
                    if (CommonUtil.isVip(item.getVideo().getVipEndTime())) {
                        holderPost.avatar.setVip(true);
                    } else {
                        holderPost.avatar.setVip(false);
                    }
                    //v
                    if (CommonUtil.isVerified(item.getVideo().getVerifiedType())) {
                        holderPost.avatar.setVertify(true);
                    } else {
                        holderPost.avatar.setVertify(false);
                    }

                    holderPost.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(context, String.valueOf(item.getVideo().getUid()));
                        }
                    });
                    holderPost.doubleClick.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
                        @Override
                        public void onSingleTap() {

                        }

                        @Override
                        public void onDoubleTap() {


                            // The detail screen gets a one-entry PostList built from the video's
                            // vpId with 1 as the second argument, starting at index 0.
                            ArrayList<PostList.Post> list = new ArrayList<>();
                            list.add(new PostList.Post(item.getVideo().getVpId(), 1));
                            PostDetailActivity.start2((Activity) context, new PostList(list, 0));
                        }
                    });
                    if (StrUtils.isBlank(item.getVideo().getVpText())) {
                        holderPost.content.setVisibility(View.GONE);
                    } else {
                        holderPost.content.setVisibility(View.VISIBLE);
                        holderPost.content.setText(item.getVideo().getVpText());
                    }


                    ImageLoader.getInstance().displayImage(item.getVideo().getuAvatar(), holderPost.avatar, ImageLoadTool.optionsAvatar);
                    // This case runs only when the target type is 2, so the check is false and the
                    // play overlay is shown.
                    if (item.getTargetType() == 0) {

                        holderPost.video.setVisibility(View.GONE);
                    } else {
                        holderPost.video.setVisibility(View.VISIBLE);
                    }
                    // The float cast keeps the fraction. For example, 1280 by 720 gives a ratio of
                    // about 1.78.
                    if (item.getVideo().getVideoWidth() != 0 && item.getVideo().getVideoHeight() != 0) {
                        float radio = (float) item.getVideo().getVideoWidth() / item.getVideo().getVideoHeight();
                        holderPost.image.setAspectRatio(radio);

                    }


                    // Same tag check as for posts, keyed on the video cover URL.
                    String url=(String) holderPost.image.getTag();
                    try {
                        if (url==null||!url.equals(likes.get(position).getVideo().getVideoCoverImg())){
                            ImageLoader.getInstance().displayImage(likes.get(position).getVideo().getVideoCoverImg(), holderPost.image,options);
                            holderPost.image.setTag(likes.get(position).getVideo().getVideoCoverImg());
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                    holderPost.username.setText(likes.get(position).getVideo().getuNickName());
                }
                break;

        }

        return convertView;
    }

    /**
     * Sizes one album thumbnail to half the screen width, with a height taken from the post's
     * aspect ratio, then loads its big URL unless the view's tag already holds it. It needs a
     * valid postion, an album with a non-null post list and an index below that list's size.
     */
    public final void loadImage(final DynamicImageView imageView, int postion, int index, DisplayImageOptions options) {
        // Half the screen width, for example 540 on a 1080-pixel screen.
        float author = LocalDisplay.screenWidth / 2.0f;
        float ratio;
        imageView.setMaxWidth((int) (LocalDisplay.screenWidth / 2.0f));
        // A zero width or height falls back to 16:9. With 540 that gives a maximum height of
        // 303.75, which the int cast cuts to 303.
        if ((likes.get(postion).getAlbum().getPosts().get(index).getWidth() == 0)
                || (likes.get(postion).getAlbum().getPosts().get(index).getHeight() == 0)) {

            // no size known: fall back to 16:9
            ratio = author * 9 / 16;
            imageView.setAspectRatio(16.0f / 9);
            imageView.setMaxHeight((int) (ratio));

        } else {


            imageView.setAspectRatio(likes.get(postion).getAlbum().getPosts().get(index).getWidth()
                    / likes.get(postion).getAlbum().getPosts().get(index).getHeight());


            // The maximum height is read back from the view's stored ratio. For example, a ratio
            // of 0.75 with 540 gives 720.
            ratio = author / imageView.getAspectRatio();
            imageView.setMaxHeight((int) (ratio));

        }


        // Same URL tag check as in getView. A NullPointerException from a missing post field is
        // printed and the thumbnail is left as it is.
        String url = (String) imageView.getTag();
        try {
            if (url == null || !url.equals(likes.get(postion).getAlbum().getPosts().get(index).getBigUrl())) {
                ImageLoader.getInstance().displayImage(likes.get(postion).getAlbum().getPosts().get(index).getBigUrl(), imageView, options);
                imageView.setTag(likes.get(postion).getAlbum().getPosts().get(index).getBigUrl());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Holds the views of the shared list layout used by both post and video rows. ButterKnife.bind
     * fills the fields by their IDs through the generated binding class.
     */
    public static class ViewHolderPost {

        @BindView(R.id.avatar)
        public VertifyImageView avatar;
        @BindView(R.id.user_name)
        public TextView username;
        @BindView(R.id.content)
        public TextView content;
        /**
         * The play overlay, which is shown only for video rows.
         */
        @BindView(R.id.video)
        public ImageView video;
        @BindView(R.id.image)
        public DynamicImageView image;
        @BindView(R.id.container)
        public LinearLayout container;
        @BindView(R.id.doubleClick)
        public DoubleClickRelativeLayout doubleClick;

        public ViewHolderPost(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of the album layout. The image field is the cover with ID image_top, and
     * image1 to image4 are the post thumbnails sized by loadImage.
     */
    public static class ViewHolderAlbum {
        @BindView(R.id.avatar)
        public VertifyImageView avatar;
        @BindView(R.id.user_name)
        public TextView username;
        @BindView(R.id.content)
        public TextView content;
        @BindView(R.id.container)
        public LinearLayout container;

        @BindView(R.id.top_rel)
        public DynamicRelativeLayout top_rel;

        @BindView(R.id.image_top)
        public ImageView image;
        @BindView(R.id.image1)
        public DynamicImageView image1;
        @BindView(R.id.image2)
        public DynamicImageView image2;
        @BindView(R.id.image3)
        public DynamicImageView image3;
        @BindView(R.id.image4)
        public DynamicImageView image4;

        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.subtitle)
        public TextView subtitle;

        @BindView(R.id.doubleClick)
        public DoubleClickRelativeLayout doubleClick;


        public ViewHolderAlbum(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Has no fields. Video rows use ViewHolderPost instead.
     */
    public static class ViewHolderVideo {
    }

    public interface OnItemClickListener {

    }


}
