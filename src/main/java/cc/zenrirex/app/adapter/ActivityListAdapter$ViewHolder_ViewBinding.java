package cc.zenrirex.app.adapter;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicRelativeLayout;

/**
 * Binds each ViewHolder field to its view by id. findRequiredView fails if the layout lacks that
 * id, and the quoted text names the field in that failure.
 */
public class ActivityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private cc.zenrirex.app.adapter.ActivityListAdapter.ViewHolder target;

  public ActivityListAdapter$ViewHolder_ViewBinding(cc.zenrirex.app.adapter.ActivityListAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final cc.zenrirex.app.adapter.ActivityListAdapter.ViewHolder target, View source) {
        target.image = (ImageView) Utils.findRequiredView(source, R.id.image, "field 'image'");
        target.title = (TextView) Utils.findRequiredView(source, R.id.title, "field 'title'");
        // The personCount field is bound to R.id.person_mum.
        target.personCount = (TextView) Utils.findRequiredView(source, R.id.person_mum, "field 'personMum'");
        target.time = (TextView) Utils.findRequiredView(source, R.id.time, "field 'time'");
        target.dynamicLayout = (DynamicRelativeLayout) Utils.findRequiredView(source, R.id.dynamicRelativeLayout, "field 'dynamicRelativeLayout'");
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
