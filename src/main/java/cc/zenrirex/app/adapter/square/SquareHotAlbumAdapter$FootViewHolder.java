/*
 * Holds the footer row of SquareHotAlbumAdapter and keeps the foot_View layout, whose tap the
 * adapter sends to HotAlbumPagerActivity.startMore.
 */
package cc.zenrirex.app.adapter.square;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;

public class SquareHotAlbumAdapter$FootViewHolder extends RecyclerView.ViewHolder {
	RelativeLayout footView;
	
	public SquareHotAlbumAdapter$FootViewHolder(View v) {
		super(v);
		footView = ((RelativeLayout)v.findViewById(R.id.foot_View));
	}
}
