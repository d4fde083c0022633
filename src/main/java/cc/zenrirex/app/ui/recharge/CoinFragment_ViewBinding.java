/*
 * Binds CoinFragment's coin and content fields to views by id and clears them again in unbind.
 * findRequiredViewAsType throws if a view is missing or has another type. A second unbind throws
 * because target is already null.
 */
package cc.zenrirex.app.ui.recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class CoinFragment_ViewBinding implements Unbinder {
    public CoinFragment target;

    public CoinFragment_ViewBinding(CoinFragment target, View source) {
        this.target = target;

        target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CoinFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coin = null;
        target.content = null;
    }
}
