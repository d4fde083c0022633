/*
 * Shows nearby posts in a RecyclerView, where the footer is an entry inside the data list rather
 * than a position past its end. When the caller's list is non-empty, the constructor appends a
 * NearByPost of type typeFoot to it. From then on getItemCount, getItemViewType and
 * onBindViewHolder all read that same list, and holders are chosen by each entry's stored type.
 * Tapping a post image hands the listener a PostList of post ids with the tapped position.
 */
package cc.zenrirex.app.adapter.square;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.CategoryActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.home.NearByPost;
import cc.zenrirex.app.util.StrUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SquareNearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<NearByPost> posts;
    Context context;

    SquareNearAdapter$OnItemClickLitener listener;

    public static int typeItem = 0;

   /**
    * Footer type code, also stored on the appended footer entry; onCreateViewHolder builds a post
    * row for any other value.
    */
   public static int typeFoot = 5;

    public SquareNearAdapter(Context context, List<NearByPost> posts) {
        inflater = LayoutInflater.from(context);
        this.posts = posts;
        this.context = context;

        // append a footer entry after the posts
        if(this.posts.size() > 0) {
            NearByPost near = new NearByPost();
            near.setType(typeFoot);
            this.posts.add(near);
        }
    }

    /**
     * Entries with a blank post id are skipped, so the result can be shorter than posts.
     */
    final ArrayList<PostList.Post> getList() {
        ArrayList<PostList.Post> list = new ArrayList<>();
        for(NearByPost ll : posts)
        {
            if(!StrUtils.isBlank(ll.getPostId()))
                list.add(PostList.toNewPost(ll.getPostId()));
        }
        return list;
    }

    @Override
    public int getItemViewType(int position) {

        // The row kind comes from the entry itself, not from its position.
        return posts.get(position).getType();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == typeFoot) {
            View view = inflater.inflate(R.layout.layout_bottom_morelayout, parent, false);
            viewHolder = new SquareNearAdapter$FootViewHolder(view);
        }
        else
        {
            View view = inflater.inflate(R.layout.item_square_hotpost, parent, false);
            viewHolder = new SquareNearAdapter$ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final NearByPost nearByEntity = posts.get(position);
            // The holder's class picks the branch, and it always matches the holder that
            // onCreateViewHolder built for this entry's type.
            if (holder instanceof SquareNearAdapter$ItemViewHolder) {
                try {

                    SquareNearAdapter$ItemViewHolder h = (SquareNearAdapter$ItemViewHolder) holder;
                    // Zero height falls back to a square 1:1 so there is no division by zero.
                    if (nearByEntity.getHeight() != 0)
                        h.image.setAspectRatio(nearByEntity.getWidth() / nearByEntity.getHeight());
                    else
                        h.image.setAspectRatio(1f);
                    ImageLoader.getInstance().displayImage(nearByEntity.getPostImg(), h.image);
                    if (listener != null) {
                        h.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // position counts every entry in posts, while getList drops blank
                                // ids, so the two line up only while no entry before the tapped
                                // one has a blank id.
                                listener.onItemClick(new PostList(getList(), position));
                            }
                        });
                    }
                }
                catch (Exception ex)
                {
                }

        }
        else if(holder instanceof SquareNearAdapter$FootViewHolder)
            {
                ((SquareNearAdapter$FootViewHolder)holder).footView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The footer opens CategoryActivity with category type 0, while
                        // SquareHotAdapter passes CategoryActivity.TYPE_HOT.
                        CategoryActivity.start(context,0);
                    }
                });
            }

    }


    /**
     * The count includes the appended footer entry, so 3 posts give 4 rows and an empty list gives
     * 0.
     */
    @Override
    public int getItemCount() {

        return posts.size();
    }

    public void setOnItemClickLitener(SquareNearAdapter$OnItemClickLitener listener) {
        this.listener = listener;
    }
}
