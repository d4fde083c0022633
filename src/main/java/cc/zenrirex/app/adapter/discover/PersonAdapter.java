/*
 * Lists up to three people as search rows with two name lines and a cover image. Tapping a row
 * opens PersonActivity with the person id in the "personId" extra. The last shown row, found from
 * the capped getCount, hides its divider.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.PersonActivity;
import cc.zenrirex.app.model.discover.PersonEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonAdapter extends CommonAdapter<PersonEntity.ListEntity>
{
  public PersonAdapter(Context context, List<PersonEntity.ListEntity> list, int layoutId)
  {
    super(context, list, layoutId);
  }

  @Override
  public void bindView(CommonAdapter.ViewHolder holder, final PersonEntity.ListEntity entity, int position)
  {
    // 8 is View.GONE and 0 is View.VISIBLE. The last shown row, at getCount() - 1, drops its
    // divider.
    if (position == -1 + getCount())
      holder.findView(R.id.list_divider).setVisibility(View.GONE);
    else
      holder.findView(R.id.list_divider).setVisibility(View.VISIBLE);
    holder.setText(R.id.search_entry_item_name, entity.getCName());
    holder.setText(R.id.search_entry_item_name_en, entity.getEName());
    // Both name views go to the inherited setLightcolor after their text is set.
    setLightcolor((TextView)holder.findView(R.id.search_entry_item_name), (TextView)holder.findView(R.id.search_entry_item_name_en));
    ImageLoader.getInstance().displayImage(entity.getCoverImgUrl(), (ImageView)holder.findView(R.id.search_entry_item_img));
    // Set again on every bind, so a recycled row opens the person it now shows.
    holder.findView(R.id.container).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Intent intent = new Intent(PersonAdapter.this.context, PersonActivity.class);
        intent.putExtra("personId", entity.getPersonId());
        PersonAdapter.this.context.startActivity(intent);
      }
    });
  }

  /**
   * Caps at three rows; a null list gives 0 and 2 people give 2.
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
