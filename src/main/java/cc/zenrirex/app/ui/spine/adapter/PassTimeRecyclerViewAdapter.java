/*
 * Shows one cover image per product, taken from the single chosen by each product's selectSingle
 * index. setProductSingles replaces the list reference and redraws every row; rows have no click
 * handling.
 */
package cc.zenrirex.app.ui.spine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.spine.ProductShopCatList;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PassTimeRecyclerViewAdapter extends RecyclerView.Adapter<PassTimeRecyclerViewAdapter.ViewHolder> {


    /**
     * Replaced by reference in setProductSingles; a null list is allowed and yields zero rows.
     */
    public List<ProductShopCatList.ProductBean> products=new ArrayList<>();
    public Context context;



    public PassTimeRecyclerViewAdapter(Context context){
        this.context=context;

    }
    public void setProductSingles(List<ProductShopCatList.ProductBean> products){
        this.products=products;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_pass_time, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int pos) {

        // Any exception while resolving the URL, such as a bad single index, clears the image for
        // this row.
        try {
            // selectSingle indexes into getSingles(); for example, 2 picks the third single's
            // cover.
            String    url=products.get(pos).getSingles().get(products.get(pos).getSelectSingle()).getCoverUrl();
            Glide.with(context).load(url).into(viewHolder.getImageView(viewHolder));

        }catch (Exception ex){
            // Loading null instead of skipping the load keeps a recycled holder from showing the
            // picture of the product it displayed before.
            Glide.with(context).load((String) null).into(viewHolder.getImageView(viewHolder));
        }

    }


    @Override
    public int getItemCount() {
        return products!= null ? products.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
        }

        public ImageView getImageView(ViewHolder holder) {
            return holder.imageView;
        }

    }

}
