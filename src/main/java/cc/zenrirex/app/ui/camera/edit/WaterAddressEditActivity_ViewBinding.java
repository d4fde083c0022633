package cc.zenrirex.app.ui.camera.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

public class WaterAddressEditActivity_ViewBinding implements Unbinder {
  private WaterAddressEditActivity target;

  public WaterAddressEditActivity_ViewBinding(WaterAddressEditActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Binds the four fields and wires the four buttons. findRequiredView fails when an id is
     * missing from the layout, instead of leaving a null.
     */
    public static void inject(WaterAddressEditActivity target, View source)
    {
        target.listView = ((CustomListView)Utils.findRequiredView(source, R.id.list_view, "field \'listView\'"));
        target.txtNone = ((TextView)Utils.findRequiredView(source, R.id.txt_none, "field \'txtNone\'"));
        target.editTitle = ((EditText)Utils.findRequiredView(source, R.id.edt_title, "field \'editTitle\'"));
        target.editAddress = ((EditText)Utils.findRequiredView(source, R.id.edt_address, "field \'editAddress\'"));
        // Each button gets both a click listener and a touch listener. The touch side only
        // recolors the text and returns false, so both listeners run.
        View cancelView = Utils.findRequiredView(source, R.id.txt_cancel, "method \'onTopClick\' and method \'onViewTouch\'");
        cancelView.setOnClickListener(new WaterAddressEditActivity$$ViewInjector$1(target));
        cancelView.setOnTouchListener(new WaterAddressEditActivity$$ViewInjector$2(target));
        View doneView = Utils.findRequiredView(source, R.id.txt_done, "method \'onTopClick\' and method \'onViewTouch\'");
        doneView.setOnClickListener(new WaterAddressEditActivity$$ViewInjector$3(target));
        doneView.setOnTouchListener(new WaterAddressEditActivity$$ViewInjector$4(target));
        View titleCleanView = Utils.findRequiredView(source, R.id.txt_title_clean, "method \'onCleanClick\' and method \'onViewTouch\'");
        titleCleanView.setOnClickListener(new WaterAddressEditActivity$$ViewInjector$5(target));
        titleCleanView.setOnTouchListener(new WaterAddressEditActivity$$ViewInjector$6(target));
        View addressCleanView = Utils.findRequiredView(source, R.id.txt_address_clean, "method \'onCleanClick\' and method \'onViewTouch\'");
        addressCleanView.setOnClickListener(new WaterAddressEditActivity$$ViewInjector$7(target));
        addressCleanView.setOnTouchListener(new WaterAddressEditActivity$$ViewInjector$8(target));
        return;
    }

    /**
     * Clears only the four view fields. The button listeners stay attached and still hold the
     * target.
     */
    public static void reset(WaterAddressEditActivity target)
    {
        target.listView = null;
        target.txtNone = null;
        target.editTitle = null;
        target.editAddress = null;
        return;
    }
}
