/*
 * Opens ArticleActivity for the tapped recommendation. It takes the item from the adapter view at
 * the clicked position and passes its document id, using the activity's context cast to Activity.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cc.zenrirex.app.model.discover.RecommentEntity;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final RecomendMoreActivity activity;

    RecommendItemClickListener(RecomendMoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommentEntity item = (RecommentEntity) parent.getItemAtPosition(position);
        ArticleActivity.start((Activity) activity.mContext, item.getDocumentId());

    }
}
