/*
 * Shows at most three subject entries in a CommonAdapter-based list, each with title, subtitle and
 * cover image. getCount caps the number of rows, and that cap also decides which row hides its
 * divider. A tap on an entry's container opens SubjectActicity, passing the entry's subject id
 * under the "subjectId" extra.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.SubjectActicity;
import cc.zenrirex.app.model.discover.SubjectEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubjectAdapter extends CommonAdapter<SubjectEntity.ListEntity> {


    public SubjectAdapter(Context context, List<SubjectEntity.ListEntity> items, int localId) {
        super(context, items, localId);
    }

    @Override
    public void bindView(ViewHolder holder, final SubjectEntity.ListEntity entity, final int position) {
        // The divider is hidden only for the last shown entry, at getCount() - 1.
        if (position == getCount() - 1) {
            holder.findView(R.id.list_divider).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.list_divider).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.search_entry_item_title, entity.getTitle());
        holder.setText(R.id.search_entry_item_subtitle, entity.getSubtitle());
        ImageLoader.getInstance().displayImage(entity.getCoverImgUrl(), (ImageView)holder.findView(R.id.search_entry_item_img));
        // Applied to both the title and subtitle views after their text has been set.
        setLightcolor((TextView)holder.findView(R.id.search_entry_item_title),(TextView)holder.findView(R.id.search_entry_item_subtitle));
        holder.findView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is captured as final at bind time, so the subject id sent is the one
                // for the row as it was bound.
                Intent intent=new Intent(context, SubjectActicity.class);
                intent.putExtra("subjectId",entity.getSubjectId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        // Caps the row count at three: null gives 0, two items give 2 and five items give 3, so
        // items after the third are never shown.
        return items==null?0:(items.size()<3?items.size():3);
    }
}
