/*
 * Fills a list with suggested-user rows. Each row has an avatar with vip and verified badges, a
 * user name, text built from the user's source tags, a follow toggle and up to three post
 * thumbnails. getView recycles rows through a ViewHolder kept in the row's tag and resets the
 * views it fills from the Fate at that position. Follow taps change the Fate in the backing list
 * as well as the button, so the state survives scrolling. Thumbnail taps open the post detail
 * screen over the user's posts, starting at the tapped index.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.Fate;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.ArrayUtils;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FindFriendAdapter extends BaseAdapter {

  public List<Fate> fates;

  public Activity activity;

  /**
   * Maps a source key to its display name, built from the recomend_user string-array resource.
   * Keys without an entry are left out of the row text.
   */
  public Map<String, String> sourceNames;

  /**
   * Thumbnail options: a light placeholder color while loading, disk cache but no memory cache,
   * exact scaling to the view, RGB_565 to halve pixel memory against ARGB_8888, and EXIF
   * orientation honored.
   */
  public DisplayImageOptions imageOptions;

  public FindFriendAdapter(Activity act, List<Fate> list) {
    activity = act;
    this.fates = list;
    sourceNames = ArrayUtils.getTwoDimensionalArray(activity.getResources().getStringArray(R.array.recomend_user));
    imageOptions =
        new DisplayImageOptions.Builder().showImageOnLoading(R.color.lightbg).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
  }

  @Override public int getCount() {
    return fates.size();
  }

  @Override public Fate getItem(int position) {
    return fates.get(position);
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  /**
   * Reuses convertView and its tagged holder when the list offers one; otherwise it inflates
   * item_find_friend and tags a new holder.
   */
  @Override public View getView(int i, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.item_find_friend, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final Fate fate = getItem(i);
    if (CommonUtil.isVip(fate.getVipEndTime())) {
      holder.avatar.setVip(true);
    } else {
      holder.avatar.setVip(false);
    }
    if (CommonUtil.isVerified(fate.getVerifiedType())) {
      holder.avatar.setVertify(true);
    } else {
      holder.avatar.setVertify(false);
    }

    ImageLoader.getInstance().displayImage(fate.getAvatar(), holder.avatar, ImageLoadTool.optionsAvatar);
    holder.username.setText(fate.getUserName());

    // Joins the display names of known sources, each followed by a space. For sources [a, b] where
    // only a maps to X, the text is "X ". An empty or null list clears the text so a recycled row
    // does not keep the old one.
    if (fate.getSources() != null && fate.getSources().size() > 0) {
      StringBuffer sb = new StringBuffer();
      for (String source : fate.getSources()) {
        if (sourceNames.containsKey(source)) {
          String name = sourceNames.get(source);
          sb.append(name + " ");
        }
      }
      holder.fate.setText(sb.toString());
    } else {
      holder.fate.setText("");
    }
    // The string "1" means the current user follows this user; any other value shows the button
    // unselected.
    if (fate.getIsFollowing().equals("1")) {
      holder.follow.setSelected(true);
    } else {
      holder.follow.setSelected(false);
    }
    // A new listener is set on every bind so that a recycled button acts on this row's Fate. A tap
    // flips the flag on the Fate itself, updates the selection at once, then asks LikeView to
    // follow or unfollow by uid.
    holder.follow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (fate.getIsFollowing().equals("1")) {
          fate.setIsFollowing("0");
          holder.follow.setSelected(false);
          holder.follow.unfollowUser(fate.getUid());
        } else {
          fate.setIsFollowing("1");
          holder.follow.setSelected(true);
          holder.follow.followUser(fate.getUid());
        }
      }
    });

    holder.userLine.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        UIhelper.startUserDetailsAct(activity, fate.getUid());
      }
    });

    // Hiding all three first stops a recycled row from showing the previous user's thumbnails.
    // INVISIBLE rather than GONE keeps their slots in the layout.
    holder.image1.setVisibility(View.INVISIBLE);
    holder.image2.setVisibility(View.INVISIBLE);
    holder.image3.setVisibility(View.INVISIBLE);

    // Thumbnails fill in order: size 1 shows only image1, size 2 adds image2, and 3 or more shows
    // all three. Each is a center-cropped square capped at a third of the screen width.
    int size = fate.getPostList().size();

    if(size > 0) {
      holder.image1.setVisibility(View.VISIBLE);
      holder.image1.setAspectRatio(1.f);
      holder.image1.setMaxWidth(LocalDisplay.screenWidth / 3);
      holder.image1.setMaxHeight(LocalDisplay.screenWidth / 3);
      holder.image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ImageLoader.getInstance().displayImage(fate.getPostList().get(0).getPostImg(), holder.image1, imageOptions);
      // Opens the detail screen over all of the user's posts, starting at index 0; the other two
      // thumbnails pass 1 and 2.
      holder.image1.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          PostDetailActivity.start2(activity, new PostList(toPostList(fate.getPostList()), 0));
        }
      });
    }

    if(size > 1) {
      holder.image2.setVisibility(View.VISIBLE);
      holder.image2.setAspectRatio(1.f);
      holder.image2.setMaxWidth(LocalDisplay.screenWidth / 3);
      holder.image2.setMaxHeight(LocalDisplay.screenWidth / 3);
      holder.image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ImageLoader.getInstance().displayImage(fate.getPostList().get(1).getPostImg(), holder.image2, imageOptions);
      holder.image2.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          PostDetailActivity.start2(activity, new PostList(toPostList(fate.getPostList()), 1));
        }
      });
    }

    if(size > 2) {
      holder.image3.setVisibility(View.VISIBLE);
      holder.image3.setAspectRatio(1.f);
      holder.image3.setMaxWidth(LocalDisplay.screenWidth / 3);
      holder.image3.setMaxHeight(LocalDisplay.screenWidth / 3);
      holder.image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ImageLoader.getInstance().displayImage(fate.getPostList().get(2).getPostImg(), holder.image3, imageOptions);
      holder.image3.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          PostDetailActivity.start2(activity, new PostList(toPostList(fate.getPostList()), 2));
        }
      });
    }

    return convertView;
  }

  /**
   * Turns recommended post entries into Post objects by id, keeping their order and dropping
   * entries with a blank id. For example, ids [7, blank, 9] give two posts.
   */
  public final ArrayList<PostList.Post> toPostList(List<Fate.PostListEntity> recommendPosts) {
    ArrayList<PostList.Post> posts = new ArrayList<>();
    for(Fate.PostListEntity entity : recommendPosts) {
      if(!StrUtils.isBlank(entity.getPostId())) {
        posts.add(PostList.toNewPost(entity.getPostId()));
      }
    }
    return posts;
  }

  /**
   * Holds a row's views, which ButterKnife fills on construction from the id on each field.
   */
  public static class ViewHolder {
    @BindView(R.id.avatar) public VertifyImageView avatar;
    @BindView(R.id.username) public TextView username;
    @BindView(R.id.fate) public TextView fate;
    @BindView(R.id.follow) public LikeView follow;
    @BindView(R.id.image1) public DynamicImageView image1;
    @BindView(R.id.image2) public DynamicImageView image2;
    @BindView(R.id.image3) public DynamicImageView image3;
    @BindView(R.id.user_line) public RelativeLayout userLine;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
