/*
 * Shows up to three collected documents with title, subtitle, last-update date and small cover,
 * binding each row through the inherited CommonAdapter holder.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.DocumentEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DocCollectionAdapter extends CommonAdapter<DocumentEntity.ListEntity>
{
  public DocCollectionAdapter(Context context, List<DocumentEntity.ListEntity> list, int layoutId)
  {
    super(context, list, layoutId);
  }

  @Override
  public void bindView(CommonAdapter.ViewHolder holder, DocumentEntity.ListEntity entity, int position)
  {
    holder.setText(R.id.mycollection_document_item_title_cn, entity.getTitle());
    holder.setText(R.id.mycollection_document_item_title_en, entity.getSubtitle());
    // The update time becomes a Date in epoch milliseconds and is formatted as year-month-day in
    // the default time zone; 0 reads 1970-01-01 in UTC.
    holder.setText(R.id.mycollection_document_item_title_time, new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(entity.getUpdateTime()).longValue())));
    ImageLoader.getInstance().displayImage(entity.getCoverSmallImgUrl(), (ImageView)holder.findView(R.id.mycollection_document_item_iv));
  }

  /**
   * Caps the rows at three: a null list gives 0, 2 items give 2 and 7 items give 3.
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
