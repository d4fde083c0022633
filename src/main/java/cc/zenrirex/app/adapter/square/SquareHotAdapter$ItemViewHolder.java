/*
 * Holds one post row of SquareHotAdapter and keeps the DynamicImageView whose aspect ratio, image
 * and click handler the adapter sets.
 */
package cc.zenrirex.app.adapter.square;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

public class SquareHotAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
	DynamicImageView image;
	
	public SquareHotAdapter$ItemViewHolder(View v) {
		super(v);
		image = ((DynamicImageView)v.findViewById(R.id.item_image));
	}
}
