/*
 * Header view for an album detail screen. Every constructor ends in the three-argument one, which
 * inflates the layout into this view and binds its children, so all view fields are ready once
 * construction returns. setAlbumDetailBean then stores the album, fills in title, author, badges,
 * cover and counts, and wires the follow toggle. Until it is called, albumBean stays null, so the
 * avatar click and both refresh methods do nothing. The refresh methods re-read counts from the
 * stored album, so callers update the bean first and then call them.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.AlbumDetailBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeData;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 热门足记详情页头部显示
 *
 */
public class HotAlbumDetailHeader extends LinearLayout {
    public RelativeLayout contentLayout;
    public RelativeLayout coverLayout;

    public ImageView coverImage;

    public TextView albumNumText;

    public void setAlbumLikeData(AlbumLikeData albumLikeData) {
    }

    public TextView albumNameText;
    public TextView albumDescribeText;
    public LinearLayout pictureCountLayout;

    public VertifyImageView avatarImage;
    public TextView userNameText;
    public TextView userIdText;
    public TextView commentCountText;

    public TextView likeCountText;

    /**
     * Cover loads skip the memory cache but use the disk cache. They reset the view before
     * loading, so an earlier cover is not left showing, and honour EXIF orientation. They decode
     * to RGB_565, which uses two bytes per pixel instead of four for ARGB_8888, and scale to the
     * exact target size.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();
    public AlbumBean albumBean;

    /**
     * Kept from the constructor and used by the avatar click to start the user details screen.
     */
    public Context context;
    public HotAlbumDetailHeader(Context context) {
        this(context,null);
    }
    public LikeView likeView;

    public HotAlbumDetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HotAlbumDetailHeader(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    public final void initViews() {
        ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hot_album_detail_header,this,true);
        contentLayout = (RelativeLayout)findViewById(R.id.rl_content);
        coverLayout = (RelativeLayout)findViewById(R.id.rl_cover);
        coverImage = (ImageView)findViewById(R.id.img_cover);
        albumNameText = (TextView)findViewById(R.id.txt_album_name);
        albumDescribeText = (TextView)findViewById(R.id.txt_album_describe);
        pictureCountLayout = (LinearLayout)findViewById(R.id.ll_picture_count);
        avatarImage = (VertifyImageView)findViewById(R.id.img_avatar);
        commentCountText= (TextView) findViewById(R.id.commentNum);
        likeCountText=(TextView) findViewById(R.id.likeNum);
        albumNumText=(TextView) findViewById(R.id.albumNum);
        likeView= (LikeView) findViewById(R.id.like);
        // Opens the author's profile only once an album is set and its user id is not blank; taps
        // before that are ignored.
        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(albumBean!=null&&!StrUtils.isBlank(albumBean.getUser_id())) {
                    UIhelper.startUserDetailsAct(context,albumBean.getUser_id());
                }
            }
        });

        userNameText = (TextView)findViewById(R.id.txt_userName);
        userIdText = (TextView)findViewById(R.id.txt_userId);

        // The content area is sized to a 4:3 box across the screen width, e.g. a 1080 px wide
        // screen gives 1080 * 3 / 4.0 = 810 px of height.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)contentLayout.getLayoutParams();
        float height = LocalDisplay.SCREEN_WIDTH_PIXELS * 3/4.0f;
        params.height = (int)height;
        contentLayout.setLayoutParams(params);
    }

    /**
     * Does nothing before setAlbumDetailBean; otherwise shows the stored album's current comment
     * count as text.
     */
    public void refreshCommentCount() {
        if(albumBean != null)  {
            commentCountText.setText(""+albumBean.getCommentCount());
        }
    }

    public void refreshLikeCount() {
        if(albumBean != null) {
            likeCountText.setText(""+albumBean.getLikeCount());
        }
    }

    public RelativeLayout getRlCover(){
        return coverLayout;
    }
    /**
     * Takes the album out of the detail bean and renders it; the album must be non-null, since its
     * getters are called without a check.
     */
    public void setAlbumDetailBean(AlbumDetailBean albumDetailBean){
        this.albumBean = albumDetailBean.getAlbum();
        albumNameText.setText(albumBean.getTitle());
        albumDescribeText.setText(albumBean.getDescription());
        // The VIP and verified badges are only switched on here; this method never switches them
        // off.
        if(CommonUtil.isVip(albumBean.getVipEndTime())){
            avatarImage.setVip(true);
        }
        if(CommonUtil.isVerified(albumBean.getVerifiedType())){
            avatarImage.setVertify(true);
        }
        ImageLoader.getInstance().displayImage(albumBean.getAvatar(), avatarImage,
                ImageLoadTool.optionsAvatar);

        // Bounds the cover to the same 4:3 box as the content area, here with integer math, e.g.
        // 1080 * 3 / 4 = 810.
        coverImage.setAdjustViewBounds(true);
        coverImage.setMaxWidth(LocalDisplay.SCREEN_WIDTH_PIXELS);
        coverImage.setMaxHeight(LocalDisplay.SCREEN_WIDTH_PIXELS*3/4);

        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(albumBean.getImg(), coverImage, displayOptions);

        userNameText.setText(albumBean.getUserName());
        userIdText.setText("足记号:" + albumBean.getUser_id());
        commentCountText.setText(""+albumBean.getCommentCount());
        likeCountText.setText(""+albumBean.getLikeCount());
        // Shows the number of content entries, or "0" when the list is null or empty.
        if(albumBean.getContents()!=null&&albumBean.getContents().size()>0){
            albumNumText.setText(albumBean.getContents().size()+"");
        }else{
            albumNumText.setText("0");
        }
        // The follow control is hidden when the signed-in user's id equals the album author's id,
        // and shown otherwise.
        if(UserHelper.getInstance().getUid().equals(albumBean.getUser_id())){
           likeView.setVisibility(GONE);
        }else {
            likeView.setVisibility(VISIBLE);
        }
        // The selected state mirrors isFollow: 1 means followed, and any other value means not
        // followed.
        if (albumBean.getIsFollow()==1) {
            likeView.setSelected(true);
        } else {
            likeView.setSelected(false);
        }
        // A tap first flips isFollow on the stored album and the selected state, then asks
        // likeView to follow or unfollow the author. With no network it only shows a toast and
        // changes nothing.
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.checkNetState(getContext())) {
                    ToastUtil.showNotNetwork(getContext());
                    return;
                }
                if (albumBean == null) {
                    return;
                }
                if (albumBean.getIsFollow()==1) {
                    albumBean.setIsFollow(0);
                    likeView.setSelected(false);
                    likeView.unfollowUser(albumBean.getUser_id());
                } else {
                    albumBean.setIsFollow(1);
                    likeView.setSelected(true);
                    likeView.followUser(albumBean.getUser_id());
                }
            }
        });
    }

}
