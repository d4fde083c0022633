/*
 * Lists up to three places as search rows with two names, an address line and a cover image.
 * Tapping a row opens PlaceActivity with the place id in the "placeId" extra. The last row shown
 * under the capped getCount hides its divider.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.PlaceActivity;
import cc.zenrirex.app.model.discover.PlaceEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PlaceAdapter extends CommonAdapter<PlaceEntity.ListEntity>
{
  public PlaceAdapter(Context context, List<PlaceEntity.ListEntity> list, int layoutId)
  {
    super(context, list, layoutId);
  }

  @Override
  public void bindView(CommonAdapter.ViewHolder holder, final PlaceEntity.ListEntity entity, int position)
  {
    // 8 is View.GONE and 0 is View.VISIBLE. The last shown row, at getCount() - 1, drops its
    // divider.
    if (position == -1 + getCount())
      holder.findView(R.id.list_divider).setVisibility(View.GONE);
    else
      holder.findView(R.id.list_divider).setVisibility(View.VISIBLE);
    holder.setText(R.id.search_entry_item_title, entity.getCName());
    holder.setText(R.id.search_entry_item_title_en, entity.getEName());
    // The city view is filled from the entity's address.
    holder.setText(R.id.search_entry_item_city, entity.getAddress());
    setLightcolor((TextView)holder.findView(R.id.search_entry_item_title), (TextView)holder.findView(R.id.search_entry_item_title_en), (TextView)holder.findView(R.id.search_entry_item_city));
    ImageLoader.getInstance().displayImage(entity.getCoverImgUrl(), (ImageView)holder.findView(R.id.search_entry_item_img));
    // Set again on every bind, so a recycled row opens the place it now shows.
    holder.findView(R.id.container).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Intent intent = new Intent(PlaceAdapter.this.context, PlaceActivity.class);
        intent.putExtra("placeId", entity.getPlaceId());
        PlaceAdapter.this.context.startActivity(intent);
      }
    });
  }

  /**
   * Caps at three rows; with four places, position 2 is the last shown and drops its divider.
   */
  @Override
  public int getCount()
  {
    if (this.items == null)
      return 0;
    if (this.items.size() < 3)
      return this.items.size();
    return 3;
  }
}
