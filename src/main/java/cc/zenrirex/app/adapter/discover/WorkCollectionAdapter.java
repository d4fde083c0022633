/*
 * Shows up to four works through CommonAdapter, each as a small cover with its cname and ename;
 * this adapter adds no click handling to the rows.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.WorkEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WorkCollectionAdapter extends CommonAdapter<WorkEntity.ListEntity> {


    public WorkCollectionAdapter(Context context, List<WorkEntity.ListEntity> items, int localId) {
        super(context, items, localId);
    }

    @Override
    public void bindView(ViewHolder Holder, final WorkEntity.ListEntity entity, int position) {
        ImageLoader.getInstance().displayImage(entity.getCoverSmallImgUrl(),(ImageView) Holder.findView(R.id.mycollection_work_item_iv));
        Holder.setText(R.id.mycollection_work_item_tvh ,entity.getCName());
        Holder.setText(R.id.mycollection_work_item_tvl ,entity.getEName());
    }

    @Override
    public int getCount() {
        // Null gives 0; six items give 4 and three items give 3.
        return items == null ? 0 : (items.size() < 4 ? items.size() : 4);

    }

}
