/*
 * Shows hot posts in a RecyclerView as image rows followed by one footer row that opens the hot
 * category. getItemCount adds the footer only when posts exist, and getItemViewType marks every
 * position past the last post as the footer. onCreateViewHolder and onBindViewHolder both branch
 * on that split. Tapping an image hands the listener a PostList built from every post's id plus
 * the tapped position.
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
import cc.zenrirex.app.model.home.SquareData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SquareHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<SquareData.HotPostEntity.HotPostListEntity> posts;
    Context context;
    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder compares against them.
     */
    public static int typeItem = 0;
    public static int typeFoot = 1;

    SquareHotAdapter$OnItemClickLitener listener;

    public SquareHotAdapter(Context context, List<SquareData.HotPostEntity.HotPostListEntity> posts) {
        inflater = LayoutInflater.from(context);
        this.posts = posts;
        this.context = context;

        if(this.posts.size() > 0){
        }
    }

    /**
     * Turns each post id into a PostList.Post in list order with no filtering, so index i always
     * matches the post row at position i.
     */
    final ArrayList<PostList.Post> getList() {
        ArrayList<PostList.Post> list = new ArrayList<>();
        for(SquareData.HotPostEntity.HotPostListEntity entity: posts)
        {
            list.add(PostList.toNewPost(entity.getPostId()));
        }
        return list;
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 posts, positions 0 to 2 are posts and position 3 is the footer.
        if(position < posts.size())
            return typeItem;
        else
            return typeFoot;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if(viewType == typeItem) {
            View view = inflater.inflate(R.layout.item_square_hotpost, parent, false);
            viewHolder = new SquareHotAdapter$ItemViewHolder(view);
        }
        else
        {
            View view = inflater.inflate(R.layout.layout_bottom_morelayout, parent, false);
            viewHolder = new SquareHotAdapter$FootViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(position < posts.size()){

            final SquareData.HotPostEntity.HotPostListEntity post = posts.get(position);



            SquareHotAdapter$ItemViewHolder h = (SquareHotAdapter$ItemViewHolder)holder;

            // The ratio is width over height; a zero height falls back to a square 1:1 so there is
            // no division by zero.
            if(post.getHeight() != 0)
                h.image.setAspectRatio(post.getWidth() / post.getHeight());
            else
                h.image.setAspectRatio(1f);

            ImageLoader.getInstance().displayImage(post.getPostImg(), h.image);

            // The listener is read at bind time, so a listener set after rows are bound reaches
            // only rows bound later; the id list is rebuilt on each tap.
            if(listener != null){
                h.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(new PostList(getList(),position));
                    }
                });
            }
        }
        else
        {
            ((SquareHotAdapter$FootViewHolder)holder).footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The footer always opens the hot category, whichever posts are shown.
                    CategoryActivity.start(context,CategoryActivity.TYPE_HOT);
                }
            });
        }

    }


    /**
     * With 3 posts this returns 4 rows, and with none it returns 0, so a lone footer never shows.
     */
    @Override
    public int getItemCount() {

        // one extra row for the footer when there are posts
        return posts.size() == 0 ? 0: (posts.size() + 1);
    }

    public void setOnItemClickLitener(SquareHotAdapter$OnItemClickLitener listener) {
        this.listener = listener;
    }

}
