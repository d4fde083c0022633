package cc.zenrirex.app.ui.camera.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced so a rapid repeat tap is dropped, then forwards the done button click to onTopClick.
 */
final class WaterAddressEditActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final WaterAddressEditActivity target;

    WaterAddressEditActivity$$ViewInjector$3(WaterAddressEditActivity waterAddressEditActivity) {
        super();
        this.target = waterAddressEditActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onTopClick(view);
        return;
    }
}
