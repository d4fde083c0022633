/*
 * Binds recommended users from a search to list rows showing avatar, name, a fate-score line, a
 * follow toggle and up to three post thumbnails. A follow tap flips the entity's isFollowing flag
 * and the button state before calling followUser or unfollowUser, so the row shows the new state
 * at once and keeps it when bound again. A thumbnail tap opens the post detail screen over the
 * user's posts that have non-blank ids, starting at the tapped one. The context must be an
 * Activity, since thumbnail taps cast it.
 */
package cc.zenrirex.app.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.search.SearchRecommendRespone;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.LikeView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchRecomendUserAdapter extends BaseAdapter {
  private List<SearchRecommendRespone.UsersEntity> users;
  /**
   * Shared by all instances; shows the lightbg color while loading and caches images in memory and
   * on disk.
   */
  public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.lightbg)
          .considerExifParams(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
  private Context context;

  private int imageSize;

  /**
   * imageSize caps the width and height of each of the three post thumbnails.
   */
  public SearchRecomendUserAdapter(Context context, List<SearchRecommendRespone.UsersEntity> users, int imageSize) {
    this.context = context;
    this.users = users;
    this.imageSize = imageSize;
  }

  /**
   * Keeps list order and skips entries with blank post ids; for example, ids ["p1", "", "p3"] give
   * two posts.
   */
  private ArrayList<PostList.Post> convertToPosts(List<SearchRecommendRespone.UsersEntity.PostListEntity> list) {
    ArrayList<PostList.Post> posts = new ArrayList<>();
    for (SearchRecommendRespone.UsersEntity.PostListEntity entity : list) {
      if (!StrUtils.isBlank(entity.getPostId())) {
        posts.add(PostList.toNewPost(entity.getPostId()));
      }
    }
    return posts;
  }

  /**
   * Counts non-blank ids before the slot, giving that slot's index in the convertToPosts result;
   * with ["p1", "", "p3"] and slot 2 it returns 1, which is p3. The slot must be less than the
   * list size.
   */
  private int toPostIndex(List<SearchRecommendRespone.UsersEntity.PostListEntity> list, int slot) {
    int index = 0;
    for (int i = 0; i < slot; i++) {
      if (!StrUtils.isBlank(list.get(i).getPostId())) {
        index++;
      }
    }
    return index;
  }

  @Override public int getCount() {
    return users.size();
  }

  @Override public Object getItem(int position) {
    return users.get(position);
  }

  @Override public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    if (convertView == null){
      convertView = LayoutInflater.from(context).inflate(R.layout.item_search_user, parent,false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }else{
      holder = (ViewHolder) convertView.getTag();
    }

    final SearchRecommendRespone.UsersEntity user = users.get(position);

    ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar, ImageLoadTool.optionsAvatar);
    holder.nickName.setText("" + user.getUserName());
    // The score is formatted by CommonUtil.getFateScore and appended after the fate_index label.
    holder.signature.setText(context.getString(R.string.fate_index) + " " + CommonUtil.getFateScore((user.getScore())));

    // The signed-in user's own row hides the follow button.
    if (user.getUid().equals(UserHelper.getInstance().getUid())) {
      holder.follow.setVisibility(View.GONE);
    } else {
      holder.follow.setVisibility(View.VISIBLE);
      // Only "1" counts as following; any other value is shown as not following.
      if (user.getIsFollowing().equals("1")) {
        holder.follow.setSelected(true);
      } else {
        holder.follow.setSelected(false);
      }
    }

    // Replaced on each bind so a reused row acts on its current user. With no network, it only
    // shows a toast and leaves the state as it was.
    holder.follow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (CommonUtil.checkNetState(context)) {
          if (user.getIsFollowing().equals("1")) {
            // The entity is updated too, so binding this row again keeps the toggled state.
            user.setIsFollowing("0");
            holder.follow.setSelected(false);
            holder.follow.unfollowUser(user.getUid());
          } else {
            user.setIsFollowing("1");
            holder.follow.setSelected(true);
            holder.follow.followUser(user.getUid());
          }
        } else {
          ToastUtil.showNotNetwork(context);
        }
      }
    });
    holder.body.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        UIhelper.startUserDetailsAct(context, user.getUid());
      }
    });

    holder.recommendUserLayout.setVisibility(View.VISIBLE);

    // Clears all three thumbnails and their listeners first, so a reused row keeps no earlier
    // user's images or taps when this user has fewer posts.
    ImageLoader.getInstance().displayImage(null, holder.image1, displayOptions);
    holder.image1.setOnClickListener(null);
    ImageLoader.getInstance().displayImage(null, holder.image2, displayOptions);
    holder.image2.setOnClickListener(null);
    ImageLoader.getInstance().displayImage(null, holder.image3, displayOptions);
    holder.image3.setOnClickListener(null);

    // Only the first three entries are shown; later ones fall to the default branch.
    for (int i = 0; i < user.getPostList().size(); i++) {
      switch (i) {
        case 0:
          // Square thumbnail, capped at imageSize in both directions.
          holder.image1.setAspectRatio(1f);
          holder.image1.setMaxHeight(imageSize);
          holder.image1.setMaxWidth(imageSize);
          ImageLoader.getInstance().displayImage(user.getPostList().get(i).getPostImg(), holder.image1,
              displayOptions);
          // Start index 0 matches toPostIndex(list, 0), which has nothing before slot 0 to count.
          holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // The post list is built at tap time. The slot's position among the kept posts picks the starting post.
              PostDetailActivity.start2((Activity) (context), new PostList(convertToPosts(user.getPostList()), 0));
            }
          });
          break;
        case 1:
          holder.image2.setAspectRatio(1f);
          holder.image2.setMaxHeight(imageSize);
          holder.image2.setMaxWidth(imageSize);
          ImageLoader.getInstance().displayImage(user.getPostList().get(i).getPostImg(), holder.image2,
              displayOptions);
          holder.image2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // For example, with ids ["", "p2"] this slot opens a one-post list at index 0.
              PostDetailActivity.start2((Activity) (context), new PostList(convertToPosts(user.getPostList()), toPostIndex(user.getPostList(), 1)));
            }
          });
          break;
        case 2:
          holder.image3.setAspectRatio(1f);
          holder.image3.setMaxHeight(imageSize);
          holder.image3.setMaxWidth(imageSize);
          ImageLoader.getInstance().displayImage(user.getPostList().get(i).getPostImg(), holder.image3,
              displayOptions);
          holder.image3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              PostDetailActivity.start2((Activity) (context), new PostList(convertToPosts(user.getPostList()), toPostIndex(user.getPostList(), 2)));
            }
          });
          break;
        default:
          break;
      }
    }
    return convertView;
  }

  /**
   * Created once per inflated row and stored as its tag.
   */
  static class ViewHolder {
      CircleImageView avatar;
      TextView nickName;
      TextView signature;
      LikeView follow;
      LinearLayout recommendUserLayout;
      FrameLayout body;
      DynamicImageView image1;
      DynamicImageView image2;
      DynamicImageView image3;

      ViewHolder(View view) {
        ButterKnife.bind(this, view);
      }
    }
}
