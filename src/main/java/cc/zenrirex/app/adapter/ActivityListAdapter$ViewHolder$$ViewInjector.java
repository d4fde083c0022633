package cc.zenrirex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicRelativeLayout;

/**
 * Binds each ViewHolder field to its view by id. findRequiredView fails if the layout lacks that
 * id, and the quoted text names the field in that failure.
 */
public class ActivityListAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.adapter.ActivityListAdapter.ViewHolder target, Object source) {
        target.image = (ImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
        target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
        // The personCount field is bound to R.id.person_mum.
        target.personCount = (TextView) finder.findRequiredView(source, R.id.person_mum, "field 'personMum'");
        target.time = (TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.dynamicLayout = (DynamicRelativeLayout) finder.findRequiredView(source, R.id.dynamicRelativeLayout, "field 'dynamicRelativeLayout'");
    }

    /**
     * Clears every bound view reference.
     */
    public static void reset(cc.zenrirex.app.adapter.ActivityListAdapter.ViewHolder target) {
        target.image = null;
        target.title = null;
        target.personCount = null;
        target.time = null;
        target.dynamicLayout = null;
    }
}
