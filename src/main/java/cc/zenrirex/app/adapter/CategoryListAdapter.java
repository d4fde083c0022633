/*
 * Shows a list of PostEntity items as cards and handles taps on them. Each bind fills in the
 * avatar, the name, either a distance or a relative time depending on showDistance, and the post
 * image with a random placeholder colour. It also sets the comment and like counts and a follow
 * button. Tapping follow sends a request through NetClient and hides the button at once. Tapping
 * the avatar opens the author's profile, and tapping the image opens PostDetailActivity with the
 * ids of all posts and the tapped position.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.post.PostEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DynamicImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoryListAdapter extends BaseAdapter {
    private Context context;
    private List<PostEntity> posts;
    /**
     * Picks a placeholder colour on each bind, so a row may get a different colour each time it is
     * shown.
     */
    Random random;
    /**
     * Colour strings from R.array.waterfall_bg; each must be parseable by Color.parseColor, or
     * binding throws.
     */
    private String[] colors;
    /**
     * False by default; setShowDiatance switches rows from post time to distance.
     */
    private boolean showDistance;

    public CategoryListAdapter(Context context, List<PostEntity> posts) {
        this.context = context;
        this.posts = posts;
        this.random = new Random();
        this.colors = context.getResources().getStringArray(R.array.waterfall_bg);
    }

    /**
     * Builds one PostList.Post per post from its id alone, in list order, so index i matches row i
     * and the tapped position can be passed with it. It is rebuilt on every image tap.
     */
    private ArrayList<PostList.Post> getList() {
        ArrayList<PostList.Post> list = new ArrayList<>();
        for (PostEntity entry : posts) {
            list.add(PostList.toNewPost(entry.getId()));
        }
        return list;
    }

    /**
     * Returns null only when no list was given; a position out of range still throws from
     * List.get.
     */
    public PostEntity getPost(int position) {
        if (posts != null) return posts.get(position);
        else return null;
    }

    /**
     * Sends a follow request for the given user id. Success does nothing further here, and an
     * error shows the response message as a toast.
     */
    public void followUser(String uid) {
        NetClient.getInstance().follow(uid).subscribe(new ActionRespone<UserFollow>() {
            public void onFollowed(UserFollow follow) {
            }

            @Override
            public void onError(Errors e) {
                ToastUtil.show(context, e.getResponeMessage());
            }

            @Override
            public void onNext(UserFollow object) {
                onFollowed(object);
            }
        });
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return posts != null ? posts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        final PostEntity post = getPost(position);
        viewHolder.username.setText(post.getUserName());

        ImageLoader.getInstance().displayImage(post.getAvatar(), viewHolder.avatar);

        // Distance mode puts the address icon left of the text and fills the distance string. Time
        // mode removes the icon, so a recycled row does not keep it.
        if (showDistance) {
            viewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.category_address, 0, 0, 0);
            viewHolder.time.setText(String.format(context.getString(R.string.distance), CommonUtil.showDistance(post.getDistance())));
        } else {
            viewHolder.time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.time.setText(DateUtil.compareDateTime(post.getTimestamp()));
        }
        viewHolder.image.setAspectRatio(post.getImgWidth() / post.getImgHeight());
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(colors[random.nextInt(colors.length)]));

        // The colour drawable shows while the image loads; loaded images are cached in memory and
        // on disk.
        DisplayImageOptions options =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(colorDrawable)
                        .considerExifParams(true)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true).build();
        final ViewHolder finalViewHolder = viewHolder;

        // The tag holds the URL last loaded into this recycled view, so the same image is not
        // requested again. A null URL is always sent to the loader, which clears the image.
        String position_image = (String) viewHolder.image.getTag();
        try {

//判断是否已经加载
            if (post.getImgUrl() == null || !post.getImgUrl().equals(position_image)) {
                ImageLoader.getInstance().displayImage(post.getImgUrl(), finalViewHolder.image, options);
                finalViewHolder.image.setTag(post.getImgUrl());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // A count of 0 hides the label, so a recycled row does not keep the previous post's
        // number.
        if (post.getCommentCount() > 0) {
            viewHolder.commentNum.setText(post.getCommentCount() + "");
            viewHolder.commentNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commentNum.setVisibility(View.GONE);
        }

        if (post.getLikeCount() > 0) {
            viewHolder.likeNum.setText(post.getLikeCount() + "");
            viewHolder.likeNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.likeNum.setVisibility(View.GONE);
        }

        // "1" means the viewer already follows the author, so the button is hidden; any other
        // value shows it.
        if (post.getIsFollowing().equals("1")) {
            viewHolder.follow.setVisibility(View.GONE);
        } else {
            viewHolder.follow.setVisibility(View.VISIBLE);
        }

        final ViewHolder finalViewHolder1 = viewHolder;
        viewHolder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, nothing is sent and a toast says so. Otherwise the button hides
                // and the post is marked "1" before the reply arrives, so later binds of this post
                // keep it hidden whatever the request's outcome.
                if (CommonUtil.checkNetState(context)) {
                    followUser(post.getUid());
                    finalViewHolder1.follow.setVisibility(View.GONE);
                    post.setIsFollowing("1");
                } else {
                    ToastUtil.showNotNetwork(context);
                }

            }
        });

        // Opens the author's profile by uid.
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIhelper.startUserDetailsAct(context, post.getUid());
            }
        });

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to Activity, so the adapter must be created with an Activity
                // context for this tap to work.
                PostDetailActivity.start2((Activity) context, new PostList(getList(), position));
            }
        });

        return convertView;
    }

    /**
     * Read on each bind, so rows already on screen change only after notifyDataSetChanged or
     * rebinding.
     */
    public void setShowDiatance(boolean showDiatance) {
        this.showDistance = showDiatance;
    }

    /**
     * Fields are bound by ButterKnife.bind through CategoryListAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        CircleImageView avatar;

        TextView username;

        TextView time;

        ImageView follow;

        DynamicImageView image;

        TextView commentNum;

        TextView likeNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
