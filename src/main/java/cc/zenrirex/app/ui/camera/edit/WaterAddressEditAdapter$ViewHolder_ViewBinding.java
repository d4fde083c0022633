package cc.zenrirex.app.ui.camera.edit;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * Binds a row's title and snippet views. A row layout lacking either id makes the lookup fail
 * instead of leaving a null.
 */
public class WaterAddressEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WaterAddressEditAdapter.ViewHolder target;

  public WaterAddressEditAdapter$ViewHolder_ViewBinding(WaterAddressEditAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(WaterAddressEditAdapter.ViewHolder holder, View source)
    {
        holder.txtTitle = ((TextView)Utils.findRequiredView(source, R.id.txt_title, "field \'txtTitle\'"));
        holder.txtSnippet = ((TextView)Utils.findRequiredView(source, R.id.txt_snippet, "field \'txtSnippet\'"));
        return;
    }

    public static void reset(WaterAddressEditAdapter.ViewHolder holder)
    {
        holder.txtTitle = null;
        holder.txtSnippet = null;
        return;
    }
}
