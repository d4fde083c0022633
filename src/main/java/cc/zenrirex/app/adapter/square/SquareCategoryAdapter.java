/*
 * Binds a feed of banners to three row kinds chosen by each banner's target type: a single post,
 * an album with up to four post images, or a video post. Post and video rows share one layout and
 * holder, and album rows use their own. Each bind builds image options whose loading placeholder
 * colour is picked at random from a resource array. Image views keep the URL they last loaded in
 * their tag, so an unchanged URL is not loaded again. Tapping a row or an avatar opens the post
 * detail, album pager or user details screen.
 */
package cc.zenrirex.app.adapter.square;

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

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.home.SquareBanner;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SquareCategoryAdapter extends BaseAdapter
{
    /**
     * May be null, in which case getCount is zero and no row is bound.
     */
    private List<SquareBanner> banners;
    Context context;
    /**
     * Read once from the waterfall_bg array; each entry must be parseable by Color.parseColor, or
     * getView throws.
     */
    private String[] bgColors;
    /**
     * Picks a placeholder colour on each bind, so the same row can show a different loading colour
     * after it is recycled.
     */
    Random random ;
    public SquareCategoryAdapter(Context context,List<SquareBanner> banners) {
        super();
        this.context = context;
        this.banners = banners;
        this.bgColors = context.getResources().getStringArray(R.array.waterfall_bg);
        random = new Random();
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public Object getItem(int position) {
        return banners == null ? null : banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 through 2, so that a recycled view
        // only reaches a row of its own type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Target type 0 maps to 0 and 1 maps to 1; every other value, for example 5 or -1, maps to
        // 2, the video-post row. Only called for positions below getCount, so banners is non-null
        // here.
        return banners.get(position).getTargetType() == 0 ? 0 : banners.get(position).getTargetType() == 1
                ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderPost postHolder= null;
        ViewHolderAlbum albumHolder= null;

        int viewType = getItemViewType(position);

        // Types 0 and 2 inflate the same layout and holder class. Inflating with the parent but
        // attachToRoot false applies the layout's parameters without adding the row to the list.
        if(convertView == null){
            switch (viewType) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_list,parent,false);
                    postHolder = new ViewHolderPost(convertView);
                    convertView.setTag(postHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_movie,parent,false);
                    albumHolder = new ViewHolderAlbum(convertView);
                    convertView.setTag(albumHolder);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_square_category_list,parent,false);
                    postHolder = new ViewHolderPost(convertView);
                    convertView.setTag(postHolder);
                    break;
                default:
            }
        }else{
            // The list only hands back a convertView of the same view type, so each tag cast
            // matches the holder created for that type.
            switch (viewType) {
                case 0:
                    postHolder = (ViewHolderPost) convertView.getTag();
                    break;
                case 1:
                    albumHolder = (ViewHolderAlbum) convertView.getTag();
                    break;
                case 2:
                    postHolder = (ViewHolderPost) convertView.getTag();
                    break;
                default:
            }
        }


        // nextInt needs a positive bound, so the colour array must not be empty.
        String colorString = bgColors[random.nextInt(bgColors.length)];

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(colorString));
        // Built anew on each bind so the placeholder drawable carries this bind's random colour;
        // images are cached in memory and on disk, and EXIF orientation is honored.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(colorDrawable)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Held in a final local so the click listeners below can read this banner when tapped.
        final SquareBanner banner = (SquareBanner)getItem(position);

        switch (viewType){
            case 0:
                // When the banner has no post, the row's views are cleared.
                if(banners.get(position).getPost() !=null){
                    postHolder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIhelper.startUserDetailsAct(context, String.valueOf(banner.getPost().getUid()));
                        }
                    });
                    if(StrUtils.isBlank(banner.getPost().getDescription())){
                        postHolder.content.setVisibility(View.GONE);
                    }else{
                        postHolder.content.setVisibility(View.VISIBLE);
                        postHolder.content.setText(banner.getPost().getDescription());
                    }
                    ImageLoader.getInstance().displayImage(banner.getPost().getUAvatar(),postHolder.avatar, ImageLoadTool.optionsAvatar);
                    postHolder.video.setVisibility(View.GONE);

                    //加载post中的图片

                    if(banner.getPost().getPostImgWidth() != 0 && banner.getPost().getPostImgHeight() != 0){
                        float ratio = banner.getPost().getPostImgWidth()/ banner.getPost().getPostImgHeight();
                        postHolder.image.setAspectRatio(ratio);
                    }

                    // The tag holds the URL last loaded into this view; when it matches, the load
                    // is skipped.
                    String oldUrl = (String) postHolder.image.getTag();
                    try{
                        // A null image URL throws here. The exception is caught below and the view
                        // is cleared.
                        if(!banners.get(position).getPost().getPostImg().equals(oldUrl)){
                            ImageLoader.getInstance().displayImage(banners.get(position).getPost().getPostImg(),
                                    postHolder.image,options);
                            postHolder.image.setTag(banners.get(position).getPost().getPostImg());
                        }
                    }catch(NullPointerException exception){
                        exception.printStackTrace();
                        ImageLoader.getInstance().displayImage(null, postHolder.image, options);
                        postHolder.image.setTag(null);
                    }

                    postHolder.username.setText(banners.get(position).getPost().getUNickName());

                    postHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast requires the adapter to be built with an Activity context;
                            // any other Context throws ClassCastException on tap.
                            PostDetailActivity.start2((Activity) context, new PostList(String.valueOf(banner.getPost().getPostId())));
                        }
                    });
                } else {
                    // Listeners are removed along with the content, so tapping a recycled empty
                    // row does not open the previous banner's post or user.
                    postHolder.avatar.setOnClickListener(null);
                    postHolder.container.setOnClickListener(null);
                    postHolder.content.setVisibility(View.GONE);
                    postHolder.username.setText("");
                    postHolder.video.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(null, postHolder.avatar, ImageLoadTool.optionsAvatar);
                    ImageLoader.getInstance().displayImage(null, postHolder.image, options);
                    postHolder.image.setTag(null);
                }
                break;
            case 1:
                if(banners.get(position).getAlbum() != null){
                    // A 4:3 frame for the cover. The caps set below match it: on a 1080-pixel-wide
                    // screen the cover is limited to 540 by 405 pixels, half the width by three
                    // eighths of it.
                    albumHolder.topRel.setAspectRatio(4f/3f);

                    // Hidden by default and shown further down only when the album has four or
                    // more posts.
                    albumHolder.content.setVisibility(View.GONE);

                    albumHolder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(context, String.valueOf(banner.getAlbum().getUid()));
                        }
                    });

                    albumHolder.topImage.setMaxWidth((int) (LocalDisplay.screenWidth / 2));
                    albumHolder.topImage.setMaxHeight((int) (LocalDisplay.screenWidth * 3/8));

                    ImageLoader.getInstance().displayImage(banners.get(position).getAlbum().getUAvatar(),
                            albumHolder.avatar, ImageLoadTool.optionsAvatar);
                    try{
                        String oldUrl = (String) albumHolder.topImage.getTag();
                        if (oldUrl == null || !oldUrl.equals(banners.get(position).getAlbum().getCoverImg())) {
                            // A null or empty cover loads a bundled drawable instead. The tag is
                            // cleared in that case, so the next bind repeats this check.
                            if (banners.get(position).getAlbum().getCoverImg() != null && !banners.get(position).getAlbum().getCoverImg().equals("")) {
                                ImageLoader.getInstance().displayImage(banners.get(position).getAlbum().getCoverImg(),
                                        albumHolder.topImage,options);
                                albumHolder.topImage.setTag(banners.get(position).getAlbum().getCoverImg());
                            } else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.square_album_default, albumHolder.topImage,options);
                                albumHolder.topImage.setTag(null);
                            }
                        }
                    }catch(NullPointerException exception){
                        exception.printStackTrace();
                    }

                    // All four slots are hidden first, so a recycled album row that showed more
                    // images keeps no extra slots; an album with zero posts leaves all four
                    // hidden.
                    albumHolder.image1.setVisibility(View.GONE);
                    albumHolder.image2.setVisibility(View.GONE);
                    albumHolder.image3.setVisibility(View.GONE);
                    albumHolder.image4.setVisibility(View.GONE);

                    // Shows one slot per post, up to four. Three posts show image1 to image3 and
                    // hide image4, while six posts show all four and load only the first four.
                    if(banners.get(position).getAlbum().getPosts().size()==1){
                        albumHolder.image1.setVisibility(View.VISIBLE);
                        albumHolder.image2.setVisibility(View.GONE);
                        albumHolder.image3.setVisibility(View.GONE);
                        albumHolder.image4.setVisibility(View.GONE);
                        loadPostImage(albumHolder.image1,position,0,options);
                    }else if(banners.get(position).getAlbum().getPosts().size()==2){
                        albumHolder.image1.setVisibility(View.VISIBLE);
                        albumHolder.image2.setVisibility(View.VISIBLE);
                        albumHolder.image3.setVisibility(View.GONE);
                        albumHolder.image4.setVisibility(View.GONE);
                        loadPostImage(albumHolder.image1,position,0,options);
                        loadPostImage(albumHolder.image2,position,1,options);
                    }else if(banners.get(position).getAlbum().getPosts().size()==3){
                        albumHolder.image1.setVisibility(View.VISIBLE);
                        albumHolder.image2.setVisibility(View.VISIBLE);
                        albumHolder.image3.setVisibility(View.VISIBLE);
                        albumHolder.image4.setVisibility(View.GONE);
                        loadPostImage(albumHolder.image1,position,0,options);
                        loadPostImage(albumHolder.image2,position,1,options);
                        loadPostImage(albumHolder.image3,position,2,options);
                    }else if(banners.get(position).getAlbum().getPosts().size()>=4){
                        albumHolder.image1.setVisibility(View.VISIBLE);
                        albumHolder.image2.setVisibility(View.VISIBLE);
                        albumHolder.image3.setVisibility(View.VISIBLE);
                        albumHolder.image4.setVisibility(View.VISIBLE);
                        loadPostImage(albumHolder.image1,position,0,options);
                        loadPostImage(albumHolder.image2,position,1,options);
                        loadPostImage(albumHolder.image3,position,2,options);
                        loadPostImage(albumHolder.image4,position,3,options);
                    }
                    if(banners.get(position).getAlbum().getPosts().size()>= 4){
                        albumHolder.content.setVisibility(View.VISIBLE);
                    }

                    albumHolder.username.setText(banners.get(position).getAlbum().getUNickName());
                    albumHolder.title.setText(banners.get(position).getAlbum().getTitle());
                    albumHolder.subtitle.setText(banners.get(position).getAlbum().getSubTitle());

                    albumHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the album id twice, once inside the AlbumList and once on its
                            // own, with the owner's uid between them.
                            HotAlbumPagerActivity.launch(context,new AlbumList(String.valueOf(banner.getAlbum().getAlbumId()),true), String.valueOf(banner.getAlbum().getUid()), String.valueOf(banner.getAlbum().getAlbumId()));
                        }
                    });
                }
                break;
            case 2:
                // Same steps as the post row, but reads the video post's text, avatar, size and
                // cover image, and makes the video view visible.
                if(banners.get(position).getVideoPost()!= null){
                    postHolder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIhelper.startUserDetailsAct(context, String.valueOf(banner.getVideoPost().getUid()));
                        }
                    });
                    if(StrUtils.isBlank(banner.getVideoPost().getVpText())){
                        postHolder.content.setVisibility(View.GONE);
                    }else{
                        postHolder.content.setVisibility(View.VISIBLE);
                        postHolder.content.setText(banner.getVideoPost().getVpText());
                    }
                    ImageLoader.getInstance().displayImage(banner.getVideoPost().getUAvatar(),postHolder.avatar, ImageLoadTool.optionsAvatar);
                    postHolder.video.setVisibility(View.VISIBLE);
                    if(banner.getVideoPost().getVideoWidth() != 0 && banner.getVideoPost().getVideoHeight() != 0){
                        float ratio = banner.getVideoPost().getVideoWidth()/ banner.getVideoPost().getVideoHeight();
                        postHolder.image.setAspectRatio(ratio);
                    }
                    String oldUrl = (String) postHolder.image.getTag();
                    try{
                        // As with post images, a null cover URL throws here, and the catch clears
                        // the image and its tag.
                        if(!banners.get(position).getVideoPost().getVideoCoverImg().equals(oldUrl)){
                            ImageLoader.getInstance().displayImage(banners.get(position).getVideoPost().getVideoCoverImg(),
                                    postHolder.image,options);
                            postHolder.image.setTag(banners.get(position).getVideoPost().getVideoCoverImg());
                        }
                    }catch(NullPointerException exception){
                        exception.printStackTrace();
                        ImageLoader.getInstance().displayImage(null, postHolder.image, options);
                        postHolder.image.setTag(null);
                    }

                    postHolder.username.setText(banners.get(position).getVideoPost().getUNickName());

                    postHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail screen with a one-element list built from the video
                            // post's id, starting at index 0.
                            ArrayList<PostList.Post> postList = new ArrayList<>();
                            postList.add(new PostList.Post(banner.getVideoPost().getVpId(), 1));
                            PostDetailActivity.start2((Activity) context, new PostList(postList,0));
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    /**
     * Loads the post at index of the album at position into one of the half-width grid images. The
     * maximum height is half the screen width divided by the width-to-height ratio. When either
     * stored dimension is zero, a 16:9 shape is used instead: a 1080-pixel screen gives 540 wide
     * and (int) 303.75 = 303 high. The index must be below the album's post count, which the
     * callers' size checks ensure.
     */
    private void loadPostImage(DynamicImageView image,int position,int index,DisplayImageOptions
                               options){

        float imageWidth = LocalDisplay.screenWidth / 2.0f;

        float ratio;

        image.setMaxWidth((int) (LocalDisplay.screenWidth / 2));

        if(banners.get(position).getAlbum().getPosts().get(index).getPostImgWidth() != 0 && banners.get(position).getAlbum().getPosts().get(index).getPostImgHeight() != 0){
            ratio = banners.get(position).getAlbum().getPosts().get(index).getPostImgWidth()/ banners.get(position).getAlbum().getPosts().get(index).getPostImgHeight();
            image.setAspectRatio(ratio);

            image.setMaxHeight((int) (imageWidth / ratio));
        }else{
            image.setAspectRatio(16.0f/9.0f);
            image.setMaxHeight((int) (imageWidth * 9.0f / 16.0f));
        }

        // With a null tag, the URL is loaded even if it is null. A null URL with a non-null tag
        // throws in equals, and the catch then leaves the view as it was.
        String oldUrl = (String) image.getTag();

        try{
            if(oldUrl==null || !banners.get(position).getAlbum().getPosts().get(index).getPostImg().equals(oldUrl)){
                ImageLoader.getInstance().displayImage(banners.get(position).getAlbum().getPosts().get(index).getPostImg(),
                        image , options);
                image.setTag(banners.get(position).getAlbum().getPosts().get(index).getPostImg());
            }
        }catch(NullPointerException exception){
            exception.printStackTrace();
        }
    }

    /**
     * Shared by post and video-post rows; ButterKnife.bind fills the fields from the row view.
     */
    static class ViewHolderPost{

        CircleImageView avatar;
        TextView username;
        TextView content;
        DynamicImageView image;
        ImageView video;
        LinearLayout container;

        ViewHolderPost(final View view){
            ButterKnife.bind(this,view);
        }
    }


    /**
     * Holder for album rows: avatar, name, title lines, cover and four grid images, filled by
     * ButterKnife.bind.
     */
    static class ViewHolderAlbum{

        CircleImageView avatar;
        TextView username;
        TextView content;
        LinearLayout container;
        DynamicRelativeLayout topRel;
        ImageView topImage;
        DynamicImageView image1;
        DynamicImageView image2;
        DynamicImageView image3;
        DynamicImageView image4;
        TextView title;
        TextView subtitle;

        ViewHolderAlbum(final View view){
            ButterKnife.bind(this,view);
        }
    }

}
