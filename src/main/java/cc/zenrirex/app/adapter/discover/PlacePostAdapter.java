/*
 * Binds place posts into RecyclerView rows: a square cover image, the author's avatar and name,
 * and the post time formatted by DateUtil.getYMD. A tap converts every post in the adapter into a
 * PostList.Post built from its id, keeping the same order, and opens PostDetailActivity with that
 * list and the tapped position. Because the order is kept, the detail screen can move between the
 * same posts shown here.
 */
package cc.zenrirex.app.adapter.discover;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.discover.PlacePostModel;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.views.DynamicImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlacePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null after construction, because a null argument becomes an empty ArrayList.
     */
    private List<PlacePostModel> posts;
    private OnItemClickLitener itemClickListener;
    private LayoutInflater inflater;
    /**
     * Cast to Activity when a row is tapped, so the adapter must be built with an Activity.
     */
    Context context;

    public PlacePostAdapter(Context context, List<PlacePostModel> posts) {
        inflater = LayoutInflater.from(context);
        if (posts == null) {
            this.posts = new ArrayList<PlacePostModel>();
        } else {
            this.posts = posts;
        }
        this.context = context;
    }

    /**
     * Builds a fresh list on each call with one entry per post, made from its post id alone. For
     * posts with ids 7 and 9 the result holds the post for 7 and then the post for 9, so index n
     * still matches posts.get(n).
     */
    final List<PostList.Post> getList() {
        List<PostList.Post> list = new ArrayList<>();
        for (PlacePostModel model : posts) {
            list.add(PostList.toNewPost(model.getPostId()));
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final PlacePostModel model = posts.get(position);
        // A ratio of 1 keeps the cover image square.
        itemHolder.image.setAspectRatio((float) 1);
        itemHolder.userName.setText(model.getUserName());
        itemHolder.time.setText(DateUtil.getYMD(model.getPostTime()));
        ImageLoader.getInstance().displayImage(model.getSmallUrl(), itemHolder.image);
        // The avatar is loaded with the shared avatar display options from ImageLoadTool, while
        // the cover uses the loader's default options.
        ImageLoader.getInstance().displayImage(model.getAvatar(), itemHolder.avatar, ImageLoadTool.optionsAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post list is rebuilt on every click, so it reflects the posts at tap time,
                // while position is the value captured at bind time.
                PostDetailActivity.start2((Activity) context, new PostList(getList(), position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_place_post, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickLitener(OnItemClickLitener itemClickLitener) {
        this.itemClickListener = itemClickLitener;
    }


    public interface OnItemClickLitener {
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        DynamicImageView image;
        CircleImageView avatar;
        TextView userName;
        TextView time;

        /**
         * All four views are looked up once per created row and reused whenever the row is bound
         * again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (DynamicImageView) itemView.findViewById(R.id.image);
            avatar = (CircleImageView) itemView.findViewById(R.id.head_avatar);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
