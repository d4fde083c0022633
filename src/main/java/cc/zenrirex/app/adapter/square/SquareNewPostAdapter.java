/*
 * RecyclerView adapter that shows one image per SquarePost, followed by a single footer row that
 * opens the new-post category. The adapter keeps a reference to the posts list, and the item
 * count, view types, binding and click handlers all index into it. Tapping an image builds a
 * PostList from getList, which keeps only posts with non-blank ids, and opens PostDetailActivity
 * at the matching index. For that reason the click handler must skip posts exactly as getList
 * does.
 */
package cc.zenrirex.app.adapter.square;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.CategoryActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.home.SquarePost;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.DynamicImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SquareNewPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickLitener listener;
    /**
     * getItemViewType and onCreateViewHolder both read these codes. They must stay different, or
     * the footer would be inflated as an image row.
     */
    public static int itemType = 0;
    public static int footerType = 5;
    private LayoutInflater inflater;
    private List<SquarePost> posts;
    /**
     * The post-detail click casts this to Activity, so the adapter needs an Activity context for
     * image taps to work.
     */
    Context context;

    public SquareNewPostAdapter(Context context, List<SquarePost> posts) {
        this.inflater = LayoutInflater.from(context);
        this.posts = posts;
        this.context = context;
    }


    /**
     * Builds the sequence handed to PostDetailActivity: one PostList.Post per post with a
     * non-blank id, in list order, each with 0 as its second argument.
     */
    final ArrayList<PostList.Post> getList() {
        ArrayList<PostList.Post> strings = new ArrayList<PostList.Post>();
        for (SquarePost post : posts) {
            if (!StrUtils.isBlank(post.getPostId())) {
                strings.add(new PostList.Post(post.getPostId(), 0));
            }
        }
        return strings;
    }


    @Override
    public int getItemCount() {
        // The footer row exists only when there is at least one post: 3 posts give 4 rows with the
        // footer at position 3, and an empty list gives 0 rows, so no footer.
        return posts.size() == 0 ? 0 : posts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < posts.size() ? itemType : footerType;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (position < posts.size()) {
            SquarePost squarePost = this.posts.get(position);
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            holder.image.setAspectRatio(squarePost.getWidth() / squarePost.getHeight());
            // The tag holds the URL last loaded into this view, so a holder rebound to the same
            // post skips a second displayImage call.
            String tag = (String) holder.image.getTag();
            try {
                if (tag == null || !tag.equals(squarePost.getPostImg())) {
                    ImageLoader.getInstance().displayImage(squarePost.getPostImg(), holder.image);
                    holder.image.setTag(squarePost.getPostImg());
                }
            } catch (NullPointerException e) {
                // A null pointer while loading is only logged, so binding still goes on to install
                // the click listener below.
                e.printStackTrace();
            }


            // The position is captured at bind time; the click turns it into an index into getList.
            holder.image.setOnClickListener(new PostDetailClickListener(this, position));

        } else {
            FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
            // The footer listener carries no position because it always opens the same new-post
            // category.
            footViewHolder.moreLayout.setOnClickListener(new MoreNewPostsClickListener(this));
        }
    }

    // 创建新View，被LayoutManager所调用

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Only footerType gets the footer layout; every other view type is inflated as an image
        // row.
        if (viewType == footerType) {
            View view = inflater.inflate(R.layout.item_more, viewGroup, false);
            return new FootViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_square_new_post, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        DynamicImageView image;

        public ItemViewHolder(View view) {
            super(view);
            image = (DynamicImageView) view.findViewById(R.id.image);
        }
    }


    public static class FootViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout moreLayout;

        public FootViewHolder(View view) {
            super(view);
            moreLayout = (RelativeLayout) view.findViewById(R.id.more);
        }
    }


    public interface OnItemClickLitener {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    static class PostDetailClickListener implements View.OnClickListener {
        final SquareNewPostAdapter adapter;
        final int position;

        PostDetailClickListener(SquareNewPostAdapter recentPostsAdapter, int position) {
            this.adapter = recentPostsAdapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // getList skips blank ids, so the index counts only the kept posts before this one.
            int index = 0;
            // For example, ids [a, blank, c] and a tap at position 2 give index 1, which is c in
            // getList's [a, c].
            for (int i = 0; i < this.position; i++) {
                if (!StrUtils.isBlank(adapter.posts.get(i).getPostId())) {
                    index++;
                }
            }
            PostDetailActivity.start2((Activity) adapter.context, new PostList(adapter.getList(), index));
        }
    }

    static class MoreNewPostsClickListener implements View.OnClickListener {
        final SquareNewPostAdapter adapter;

        MoreNewPostsClickListener(SquareNewPostAdapter recentPostsAdapter) {
            this.adapter = recentPostsAdapter;
        }

        @Override
        public void onClick(View view) {
            CategoryActivity.start(adapter.context, CategoryActivity.CATEGORY_NEW_POST);
        }
    }
}
