package cc.zenrirex.app.ui.camera.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced so a rapid repeat tap is dropped, then forwards the address clear button click to
 * onCleanClick.
 */
final class WaterAddressEditActivity$$ViewInjector$7 extends DebouncingOnClickListener {
    final WaterAddressEditActivity target;

    WaterAddressEditActivity$$ViewInjector$7(WaterAddressEditActivity waterAddressEditActivity) {
        super();
        this.target = waterAddressEditActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onCleanClick(view);
        return;
    }
}
