package cc.zenrirex.app.activities.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.ExpendableEndTextView;
import cc.zenrirex.app.views.MyListView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * Binds this screen's views and click handlers. ButterKnife.bind calls inject, and reset clears
 * the same fields.
 */
public class SubjectActicity_ViewBinding implements Unbinder {
  private SubjectActicity target;

  public SubjectActicity_ViewBinding(SubjectActicity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

	public static void inject(final SubjectActicity target, View source) {
		// findRequiredView throws if the layout lacks the id, so every id here must exist in the
		// inflated layout.
		target.listView = (MyListView) Utils.findRequiredView(source, R.id.subject_details_listview, "field 'listView'");
		target.topImage = (ImageView) Utils.findRequiredView(source, R.id.subject_details_topimg, "field 'topimg'");
		target.title = (TextView) Utils.findRequiredView(source, R.id.subject_details_title, "field 'title'");
		target.secondaryTitle = (TextView) Utils.findRequiredView(source, R.id.subject_details_secondary_title, "field 'secondaryTitle'");
		target.content = (ExpendableEndTextView) Utils.findRequiredView(source, R.id.expand_text_view, "field 'content'");
		target.titleName = (TextView) Utils.findRequiredView(source, R.id.titleName, "field 'titleName'");
		target.titleBar = (RelativeLayout) Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
		target.observableScrollView = (ObservableScrollView) Utils.findRequiredView(source, R.id.scroll, "field 'observableScrollView'");
		target.moveTitle = (LinearLayout) Utils.findRequiredView(source, R.id.move_title, "field 'move_title'");
		View view;
		view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
		target.backButton = (ImageView) view;
		// The debouncing listener drops a click that comes right after another, so a double tap
		// cannot run goBack or share twice.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View clickedView
				) {
					target.goBack();
				}
			});
		view = Utils.findRequiredView(source, R.id.subject_details_share, "field 'subject_details_share' and method 'share'");
		target.shareButton = (ImageView) view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View clickedView
				) {
					target.share();
				}
			});
	}

	/**
	 * After reset every view field is null, so the scroll and load callbacks must not run
	 * afterwards.
	 */
	public static void reset(SubjectActicity target) {
		target.listView = null;
		target.topImage = null;
		target.title = null;
		target.secondaryTitle = null;
		target.content = null;
		target.titleName = null;
		target.titleBar = null;
		target.observableScrollView = null;
		target.moveTitle = null;
		target.backButton = null;
		target.shareButton = null;
	}
}
