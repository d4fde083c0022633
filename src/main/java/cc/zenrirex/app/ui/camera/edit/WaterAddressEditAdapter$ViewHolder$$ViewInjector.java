package cc.zenrirex.app.ui.camera.edit;

import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

/**
 * Binds a row's title and snippet views. A row layout lacking either id makes the lookup fail
 * instead of leaving a null.
 */
public class WaterAddressEditAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, WaterAddressEditAdapter.ViewHolder holder, Object source)
    {
        holder.txtTitle = ((TextView)finder.findRequiredView(source, R.id.txt_title, "field \'txtTitle\'"));
        holder.txtSnippet = ((TextView)finder.findRequiredView(source, R.id.txt_snippet, "field \'txtSnippet\'"));
        return;
    }

    public static void reset(WaterAddressEditAdapter.ViewHolder holder)
    {
        holder.txtTitle = null;
        holder.txtSnippet = null;
        return;
    }
}
