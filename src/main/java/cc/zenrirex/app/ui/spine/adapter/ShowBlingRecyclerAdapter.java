/*
 * Shows archive cards laid out across the screen width, each with a cover, a description and a
 * confirm button. A click on the confirm button hands that archive to the listener. Horizontal
 * padding depends on position: the first card gets a left offset computed from the screen width
 * after it is measured, and the last card gets trailing space. setList only stores the reference
 * without notifying, so new data appears only after a later notify or relayout.
 */
package cc.zenrirex.app.ui.spine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.user.Archives;
import cc.zenrirex.app.util.glide.GlideApp;
import cc.zenrirex.core.common.utils.LocalDisplay;

import java.util.List;

public class ShowBlingRecyclerAdapter extends RecyclerView.Adapter<ShowBlingRecyclerAdapter.ShowBlingViewHolder> {


    /**
     * Null until setList is called, in which case getItemCount reports zero rows.
     */
    public List<Archives.NewArchives> archives;
    public Context context;
    public ShowBlingRecyclerAdapter.ShowBlingAdapter listener;


    public ShowBlingRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Triggered only by the confirm view, not by taps elsewhere on the card.
     */
    private void onItemClick(int pos, View view) {
        if (listener != null) {
            listener.onArchiveSelected(archives.get(pos));
        }
    }

    public void setShowBlingAdapter(ShowBlingRecyclerAdapter.ShowBlingAdapter listener) {
        this.listener = listener;
    }


    public void setList(List<Archives.NewArchives> archives) {
        this.archives = archives;
    }

    @Override
    public ShowBlingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_show_bling, viewGroup, false);
        return new ShowBlingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowBlingViewHolder holder, int position) {
        holder.getContentView(holder).setText(archives.get(position).getDesc());
        GlideApp.with(context)
                .load(archives.get(position).getCoverUrl())
                .into(holder.getImageView(holder));
        holder.getConfirmView(holder).setOnClickListener(view -> onItemClick(position, view));
        //first item is centered on screen once measured, last item gets trailing padding
        int padding= (int) (context.getResources().getDisplayMetrics().density*40);
        if (position == 0) {

            // Padding can only be computed once the item is measured. The listener removes itself
            // on its first call, so each bind adjusts padding once.
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Left padding is (screen width - measured width - padding) / 2; for example,
                    // (1080 - 600 - 120) / 2 = 180 px.
                    holder.itemView.setPadding((LocalDisplay.SCREEN_WIDTH_PIXELS-holder.itemView.getMeasuredWidth()-padding)/2,0,0,0);

                }
            });
        }else if(position == getItemCount()-1){
            holder.itemView.setPadding(0,0,padding,0);
        }else {
            // Middle rows reset padding because their holder may have been used for the first or
            // last row before.
            holder.itemView.setPadding(0,0,0,0);
        }

    }

    @Override
    public int getItemCount() {
        return archives != null ? archives.size() : 0;
    }

    public class ShowBlingViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView contentView;
        public TextView confirmView;

        public ShowBlingViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            contentView = itemView.findViewById(R.id.content_view);
            confirmView = itemView.findViewById(R.id.confirm_view);


        }

        public TextView getContentView(ShowBlingViewHolder holder) {
            return holder.contentView;
        }

        public ImageView getImageView(ShowBlingViewHolder holder) {
            return holder.imageView;
        }

        public TextView getConfirmView(ShowBlingViewHolder holder) {
            return holder.confirmView;
        }
    }

    public interface ShowBlingAdapter {
        void onArchiveSelected(Archives.NewArchives archives);
    }
}
