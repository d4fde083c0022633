/*
 * Inflates a header layout into this view and fills it with an album's cover, title, description,
 * picture count and owner details. Every constructor ends in the three-argument one, which calls
 * initView to inflate the layout, look up the child views, wire the avatar click and size the
 * content area from the screen width. bindData then stores the album and user that the avatar
 * click handler reads later, so it must run before the avatar is tapped. Owner details come from
 * the logged-in user when the album's user id matches that user's uid, otherwise from the passed
 * UserInfo, otherwise from the album's own fields.
 */
package cc.zenrirex.app.ui.user.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.PostBean;
import cc.zenrirex.app.manager.me.vo.UserInfo;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AlbumDetailHeader extends LinearLayout {

    public LinearLayout headerLayout;
    public RelativeLayout rlCover;

    public ImageView imgCover;
    public TextView txtAlbumName;
    public TextView txtAlbumDescribe;
    public TextView txtPictureCount;
    public LinearLayout llPictureCount;

    public VertifyImageView imgAvatar;
    public TextView txtUserName;
    public TextView txtUserId;

    public RelativeLayout rlContent;

    public AlbumBean album;

    public UserInfo user;

    public Context context;
    /**
     * The default album cover drawable is shown for an empty URI, while loading and on failure,
     * and loaded covers are cached in memory and on disk.
     */
    public DisplayImageOptions optionsCover = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.album_default_cover)
            .showImageOnFail(R.drawable.album_default_cover)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    public AlbumDetailHeader(Context context) {
        this(context, null);
    }

    public AlbumDetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
     * the findViewById calls below search them. This must run before bindData, which writes into
     * the fields set here.
     */
    public final void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.album_detail_header, this, true);

        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        rlCover = (RelativeLayout) findViewById(R.id.rl_cover);

        headerLayout = (LinearLayout) findViewById(R.id.header);
        imgCover = (ImageView) findViewById(R.id.img_cover);
        txtAlbumName = (TextView) findViewById(R.id.txt_album_name);
        txtAlbumDescribe = (TextView) findViewById(R.id.txt_album_describe);
        txtPictureCount = (TextView) findViewById(R.id.txt_picture_count);
        llPictureCount = (LinearLayout) findViewById(R.id.ll_picture_count);

        imgAvatar = (VertifyImageView) findViewById(R.id.img_avatar);
        imgAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the album stored by bindData, so it needs bindData to have run first. The
                // album's user id string is compared with the logged-in uid turned into a string.
                if (album.getUser_id().equals(""+ UserHelper.getInstance().getUser().getUid())) {
                    UIhelper.startUserDetailsAct(context,album.getUser_id());
                } else {
                    // For another user's album the page opens only when bindData was given a
                    // UserInfo. With null the tap does nothing.
                    if (user != null) {
                        UIhelper.startUserDetailsAct(context, user.getUid());
                    }
                }
            }
        });
        txtUserName = (TextView) findViewById(R.id.txt_userName);
        txtUserId = (TextView) findViewById(R.id.txt_userId);

        // Cover area is 4:3, height derived from the screen width
        MarginLayoutParams mlp = (MarginLayoutParams) rlContent.getLayoutParams();
        // Multiplication comes before the integer division, so a 1080-pixel screen width gives a
        // height of 3240 / 4 = 810.
        mlp.height = LocalDisplay.screenWidth * 3 / 4;
        rlContent.setLayoutParams(mlp);
    }

    public void bindData(AlbumBean _album, List<PostBean> posts, UserInfo user) {
        this.album = _album;
        this.user = user;
        ImageLoader.getInstance().displayImage(_album.getImg(), imgCover, optionsCover);
        txtAlbumName.setText(_album.getTitle());
        txtAlbumDescribe.setText(_album.getDescription());
        // Both branches show the count row. A null or empty list shows "0", and a list of 5 posts
        // shows "5".
        if (posts != null && posts.size() > 0) {
            llPictureCount.setVisibility(VISIBLE);
            txtPictureCount.setText(posts.size() + "");
        } else {
            llPictureCount.setVisibility(VISIBLE);
            txtPictureCount.setText("0");
        }
        // The album belongs to the logged-in user, so the name, avatar and id are taken from that
        // user rather than from the album.
        if (_album.getUser_id().equals(""+UserHelper.getInstance().getUser().getUid()))
        {
            // The VIP and verified badges are read from the album's own fields even though the
            // other owner details come from the logged-in user.
            if(CommonUtil.isVip(_album.getVipEndTime())){
                imgAvatar.setVip(true);
            }
            if(CommonUtil.isVerified(_album.getVerifiedType())){
                imgAvatar.setVertify(true);
            }
            ImageLoader.getInstance().displayImage(UserHelper.getInstance().getUser().getAvatar(), imgAvatar, ImageLoadTool.optionsAvatar);
            txtUserName.setText(UserHelper.getInstance().getUser().getNickName());
            // The id line is the fixed label followed by the uid.
            txtUserId.setText("足记号：" + UserHelper.getInstance().getUser().getUid());
        } else {
            // For another user's album, a passed UserInfo takes priority over the copies of the
            // owner's details stored on the album.
            if (user != null) {
                ImageLoader.getInstance().displayImage(user.getAvatar(), imgAvatar, ImageLoadTool.optionsAvatar);
                txtUserName.setText(user.getUserName());
                txtUserId.setText("足记号：" + user.getUid());
            } else {
                // With no UserInfo, the album's own avatar, user name and user id are used.
                ImageLoader.getInstance().displayImage(_album.getAvatar(), imgAvatar, ImageLoadTool.optionsAvatar);
                txtUserName.setText(_album.getUserName());
                txtUserId.setText("足记号：" + _album.getUser_id());
            }
        }
    }

    public LinearLayout getHeader(){
        return headerLayout;
    }

    public RelativeLayout getRlCover() {
        return rlCover;
    }
}
