/*
 * Connects MemberFragment's view fields to its inflated layout and wires two separate views,
 * privilege1 and privilege2, to the fragment's privilege method. unbind clears the fields and
 * removes both click listeners so that no view keeps a reference to the fragment. unbind may run
 * only once.
 */
package cc.zenrirex.app.ui.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.FpTitlebar;

public class MemberFragment_ViewBinding implements Unbinder {
    public MemberFragment target;

    /**
     * These references are kept so that unbind can detach the click listeners set in the
     * constructor.
     */
    public View privilege1View;
    public View privilege2View;

    public MemberFragment_ViewBinding(final MemberFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent under source or the
        // view has another type.
        target.vipAggrement = Utils.findRequiredViewAsType(source, R.id.vip_aggrement, "field 'vipAggrement'", TextView.class);
        target.fpTitleBar = Utils.findRequiredViewAsType(source, R.id.fp_title_bar, "field 'fpTitleBar'", FpTitlebar.class);
        target.toPlay = Utils.findRequiredViewAsType(source, R.id.to_play, "field 'toPlay'", Button.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", VertifyImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.vipdes = Utils.findRequiredViewAsType(source, R.id.vipdes, "field 'vipdes'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);

        View v;
        v = Utils.findRequiredView(source, R.id.privilege1, "method 'privilege'");
        privilege1View = v;
        // DebouncingOnClickListener ignores further clicks until the main thread has moved past
        // the current one. A quick double tap therefore calls privilege only once.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.privilege();
            }
        });
        // The second view calls the same method, so both open the same screen.
        v = Utils.findRequiredView(source, R.id.privilege2, "method 'privilege'");
        privilege2View = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.privilege();
            }
        });
    }

    @Override
    public void unbind() {
        MemberFragment target = this.target;
        // A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vipAggrement = null;
        target.fpTitleBar = null;
        target.toPlay = null;
        target.avatar = null;
        target.name = null;
        target.vipdes = null;
        target.mRecyclerView = null;

        // The listeners are cleared before the references are dropped. Otherwise the views would
        // keep the fragment alive through the anonymous listeners that capture it.
        privilege1View.setOnClickListener(null);
        privilege1View = null;
        privilege2View.setOnClickListener(null);
        privilege2View = null;
    }
}
