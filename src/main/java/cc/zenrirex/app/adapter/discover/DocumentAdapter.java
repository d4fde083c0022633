/*
 * Lists up to three documents as search rows with title, subtitle, description and cover image.
 * Tapping a row opens ArticleActivity with the document id in the "articleId" extra. The divider
 * test in bindView compares against getCount, so it follows the three-row cap.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.ArticleActivity;
import cc.zenrirex.app.model.discover.DocumentEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DocumentAdapter extends CommonAdapter<DocumentEntity.ListEntity>
{
  public DocumentAdapter(Context context, List<DocumentEntity.ListEntity> list, int layoutId)
  {
    super(context, list, layoutId);
  }

  @Override
  public void bindView(CommonAdapter.ViewHolder holder, final DocumentEntity.ListEntity entity, int position)
  {
    // 8 is View.GONE and 0 is View.VISIBLE. The last shown row, at getCount() - 1, drops its
    // divider.
    if (position == -1 + getCount())
      holder.findView(R.id.list_divider).setVisibility(View.GONE);
    else
      holder.findView(R.id.list_divider).setVisibility(View.VISIBLE);
    // Title, subtitle and description are set before setLightcolor receives the three views.
    holder.setText(R.id.search_entry_item_title, entity.getTitle());
    holder.setText(R.id.search_entry_item_subtitle, entity.getSubtitle());
    holder.setText(R.id.search_entry_item_description, String.valueOf(entity.getDescription()));
    setLightcolor((TextView)holder.findView(R.id.search_entry_item_title), (TextView)holder.findView(R.id.search_entry_item_subtitle), (TextView)holder.findView(R.id.search_entry_item_description));
    ImageLoader.getInstance().displayImage(entity.getCoverImgUrl(), (ImageView)holder.findView(R.id.search_entry_item_img));
    // The listener is replaced on every bind, so a recycled row opens the document it now shows;
    // entity is final so the anonymous class can use it.
    holder.findView(R.id.container).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Intent intent = new Intent(DocumentAdapter.this.context, ArticleActivity.class);
        intent.putExtra("articleId", entity.getDocumentId());
        DocumentAdapter.this.context.startActivity(intent);
      }
    });
  }

  /**
   * With ten documents only positions 0 to 2 show, and position 2 hides its divider as the last
   * shown row.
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
