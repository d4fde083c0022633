/*
 * Butter Knife view binding for MovieEditActivity. The constructor looks up each required view
 * under source by id and stores it into the activity's fields. It wires three header views to
 * onTopClick and two edit texts to textCN and textEN. Views that carry a listener are also kept in
 * this object, so unbind can detach exactly those listeners later. unbind clears every field it
 * set and may run at most once per binding, with the target reference serving as the bound flag.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;
import cc.zenrirex.app.views.ScrollableLayout;

public class MovieEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null first and uses that to reject a second call.
   */
  public MovieEditActivity target;

  public View cancelView;

  public View doneView;

  public View titleView;

  public View cnEditView;

  public TextWatcher cnTextWatcher;

  public View translateEditView;

  public TextWatcher translateTextWatcher;

  public MovieEditActivity_ViewBinding(final MovieEditActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method in the exception raised when the id is
    // absent from the layout, so a missing view fails here rather than later.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'imgCancel' and method 'onTopClick'");
    // castView checks the found view against ImageView and fails with the same description if the
    // type differs.
    target.imgCancel = Utils.castView(view, R.id.txt_cancel, "field 'imgCancel'", ImageView.class);
    cancelView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onTopClick twice. All three header views share that handler and pass it the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_done, "field 'imgDone' and method 'onTopClick'");
    target.imgDone = Utils.castView(view, R.id.txt_done, "field 'imgDone'", ImageView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'txtTitle' and method 'onTopClick'");
    target.txtTitle = Utils.castView(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopClick(v);
      }
    });
    // Views without listeners are found and type-checked in one call and are not kept here, since
    // unbind only needs to null the activity's fields for them.
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.lyTextPool = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'lyTextPool'", LinearLayoutForListView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.edt_CN, "field 'edt_CN' and method 'textCN'");
    target.edt_CN = Utils.castView(view, R.id.edt_CN, "field 'edt_CN'", EditText.class);
    cnEditView = view;
    // Only onTextChanged forwards, passing the text and the changed range (start, before, count)
    // to textCN; the other two callbacks are empty.
    cnTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textCN(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(cnTextWatcher);
    // The edt_translate id is bound to the edt_EN field, and its changes go to textEN.
    view = Utils.findRequiredView(source, R.id.edt_translate, "field 'edt_EN' and method 'textEN'");
    target.edt_EN = Utils.castView(view, R.id.edt_translate, "field 'edt_EN'", EditText.class);
    translateEditView = view;
    translateTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textEN(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(translateTextWatcher);
    target.txt_cn_lost = Utils.findRequiredViewAsType(source, R.id.txt_cn_lost, "field 'txt_cn_lost'", TextView.class);
    target.txt_translate_lost = Utils.findRequiredViewAsType(source, R.id.txt_translate_lost, "field 'txt_translate_lost'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MovieEditActivity target = this.target;
    // A second unbind throws IllegalStateException instead of working on views already cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCancel = null;
    target.imgDone = null;
    target.txtTitle = null;
    target.mScrollableLayout = null;
    target.mViewPager = null;
    target.lyTextPool = null;
    target.viewLine = null;
    target.scrollView = null;
    target.edt_CN = null;
    target.edt_EN = null;
    target.txt_cn_lost = null;
    target.txt_translate_lost = null;
    target.imageView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that capture the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    ((TextView) cnEditView).removeTextChangedListener(cnTextWatcher);
    // A watcher can only be removed with the same instance that was added, which is why each one
    // was kept as a field.
    cnTextWatcher = null;
    cnEditView = null;
    ((TextView) translateEditView).removeTextChangedListener(translateTextWatcher);
    translateTextWatcher = null;
    translateEditView = null;
  }
}
