/*
 * Binds the entries of a subject detail list: a rounded image, cname and ename texts, and a
 * description passed as HTML to an expandable text view. Tapping the image opens the detail screen
 * that matches the entry's target type, passing its target id.
 */
package cc.zenrirex.app.adapter.discover;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.ArticleActivity;
import cc.zenrirex.app.activities.discover.PersonActivity;
import cc.zenrirex.app.activities.discover.PlaceActivity;
import cc.zenrirex.app.activities.discover.SubjectActicity;
import cc.zenrirex.app.activities.discover.WorksActivity;
import cc.zenrirex.app.model.discover.SubjectDetail;
import cc.zenrirex.app.views.ExpendableEndTextView;
import cc.zenrirex.app.views.roundedimageview.RoundedImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubjectDetailAdapter extends CommonAdapter<SubjectDetail.ListEntity> {


    public SubjectDetailAdapter(Context context, List<SubjectDetail.ListEntity> items, int localId) {
        super(context, items, localId);
    }

    @Override
    public void bindView(ViewHolder holder, final SubjectDetail.ListEntity entity, int position) {
        // Only the image gets a click listener in this method; the rest of the row is not made
        // clickable here.
        holder.findView(R.id.subject_details_item_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target types are matched as strings: "0" opens works, "1" person, "2" place, "3"
                // article and "5" subject. Any other value, such as "4", matches no case, so the
                // tap does nothing. Every branch casts context to Activity, so the adapter must be
                // built with an Activity.
                switch (entity.getTargetType()){
                    case "0":
                        WorksActivity.start((Activity)context ,entity.getTargetId());
                        break;
                    case "1":
                        PersonActivity.start((Activity)context ,entity.getTargetId());
                        break;
                    case "2":
                        PlaceActivity.start((Activity)context ,entity.getTargetId());
                        break;
                    case "3":
                        ArticleActivity.start((Activity)context ,entity.getTargetId());
                        break;
                    case "5":
                        SubjectActicity.start((Activity)context ,entity.getTargetId());
                        break;
                }
            }
        });
        // The cast requires the view with this id in the row layout to be a RoundedImageView.
        ImageLoader.getInstance().displayImage(entity.getImgUrl(), (RoundedImageView)holder.findView(R.id.subject_details_item_img));
        holder.setText(R.id.subject_details_item_title ,entity.getCname());
        holder.setText(R.id.subject_details_item_secondary ,entity.getEname());
        ((ExpendableEndTextView)holder.findView(R.id.expand_text_view)).setTextHtml(entity.getDescription());
    }

}
