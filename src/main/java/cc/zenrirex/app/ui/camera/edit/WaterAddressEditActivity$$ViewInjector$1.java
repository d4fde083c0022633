package cc.zenrirex.app.ui.camera.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced so a rapid repeat tap is dropped, then forwards the cancel button click to onTopClick.
 */
final class WaterAddressEditActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final WaterAddressEditActivity target;

    WaterAddressEditActivity$$ViewInjector$1(WaterAddressEditActivity waterAddressEditActivity) {
        super();
        this.target = waterAddressEditActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onTopClick(view);
        return;
    }
}
