/*
 * Shows up to three works, each with names, year, cover and the people linked to it. When a work
 * has a person list, the people line is replaced by a span of names, and each name opens
 * PersonActivity for its person. A tap on the container opens WorksActivity with the work id.
 * getCount caps the rows, and the row at getCount() - 1 hides its divider.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.PersonActivity;
import cc.zenrirex.app.activities.discover.WorksActivity;
import cc.zenrirex.app.model.discover.WorkEntity;
import cc.zenrirex.app.util.Spanny;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WorkAdapter extends CommonAdapter<WorkEntity.ListEntity> {


    public WorkAdapter(Context context, List<WorkEntity.ListEntity> items, int localId) {
        super(context, items, localId);
    }

    @Override
    public void bindView(ViewHolder holder, final WorkEntity.ListEntity entity, int position) {
        // The divider is hidden only on the last shown row; with five items that is position 2.
        if (position == getCount() - 1) {
            holder.findView(R.id.list_divider).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.list_divider).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.search_entry_item_cname, entity.getCName());
        // The year is wrapped in parentheses, so 2001 is shown as (2001).
        holder.setText(R.id.search_entry_item_year, "(" + entity.getWorkYear() + ")");
        holder.setText(R.id.search_entry_item_ename, entity.getEName());
        // This plain name stays only when the work has no person list; otherwise the span built
        // below replaces it.
        holder.setText(R.id.search_entry_item_person, entity.getName());
        if (entity.getPersonListDtos() != null && entity.getPersonListDtos().size() != 0) {
            Spanny spanny = null;
            // Names are joined with one space, so persons A and B give "A B". Each name carries
            // its own click span for its person id and a warmGrey foreground span. spanny is
            // created when i is 0, so every later append has an object to extend.
            for (int i = 0; i < entity.getPersonListDtos().size(); i++) {
                if (i == 0) {
                    spanny = new Spanny(entity.getPersonListDtos().get(i).getCName(), new ClickableWorks(entity.getPersonListDtos().get(i).getPersonId()), new ForegroundColorSpan(context.getResources().getColor(R.color.warmGrey)));
                } else {
                    spanny.append(" " + entity.getPersonListDtos().get(i).getCName(), new ClickableWorks(entity.getPersonListDtos().get(i).getPersonId()), new ForegroundColorSpan(context.getResources().getColor(R.color.warmGrey)));
                }
            }
            ((TextView) holder.findView(R.id.search_entry_item_person)).setText(spanny);
        }
        // Applied after all three texts are set, including the span text.
        setLightcolor((TextView) holder.findView(R.id.search_entry_item_cname), (TextView) holder.findView(R.id.search_entry_item_ename), (TextView) holder.findView(R.id.search_entry_item_person));
        ImageLoader.getInstance().displayImage(entity.getCoverImgUrl(), (ImageView) holder.findView(R.id.search_entry_item_img));
        holder.findView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorksActivity.class);
                intent.putExtra("workId", entity.getWorkId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        // Null gives 0; otherwise the list size is capped at three.
        return items == null ? 0 : (items.size() < 3 ? items.size() : 3);
    }

    /**
     * Declared as an inner class so onClick can reach the adapter's context.
     */
    class ClickableWorks extends ClickableSpan {
        private String personId;

        public ClickableWorks(String personId) {
            this.personId = personId;
        }

        @Override
        public void onClick(View widget) {
            context.startActivity(new Intent(context, PersonActivity.class).putExtra("personId", personId));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#646464"));
            ds.setUnderlineText(false);
        }
    }
}
