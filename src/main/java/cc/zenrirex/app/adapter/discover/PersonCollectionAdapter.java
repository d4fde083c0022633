/*
 * Shows up to three collected people, each with a small cover and the getCName and getEName texts,
 * bound through the inherited CommonAdapter holder.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.PersonEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonCollectionAdapter extends CommonAdapter<PersonEntity.ListEntity>
{
  public PersonCollectionAdapter(Context context, List<PersonEntity.ListEntity> list, int layoutId)
  {
    super(context, list, layoutId);
  }

  @Override
  public void bindView(CommonAdapter.ViewHolder holder, PersonEntity.ListEntity entity, int position)
  {
    // Loads the small cover image rather than the full one.
    ImageLoader.getInstance().displayImage(entity.getCoverSmallImgUrl(), (ImageView)holder.findView(R.id.mycollection_person_item_iv));
    holder.setText(R.id.mycollection_person_item_name, entity.getCName());
    holder.setText(R.id.mycollection_person_item_work, entity.getEName());
  }

  /**
   * Caps at three rows; a null list gives 0 and 5 people give 3.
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
