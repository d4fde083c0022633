/*
 * Holds one album row of SquareHotAlbumAdapter: the DynamicImageView for the cover, sized and
 * loaded by the adapter, and the TextView that shows the album description.
 */
package cc.zenrirex.app.adapter.square;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

public class SquareHotAlbumAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
	DynamicImageView image;
	TextView description;
	
	public SquareHotAlbumAdapter$ItemViewHolder(View v) {
		super(v);
		image = ((DynamicImageView)v.findViewById(R.id.item_image));
		description = ((TextView)v.findViewById(R.id.txt_description));
	}
}
