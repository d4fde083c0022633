package cc.zenrirex.app.ui.camera.edit;

import android.view.MotionEvent;
import android.view.View;

final class WaterAddressEditActivity$$ViewInjector$4 implements View.OnTouchListener {
    final WaterAddressEditActivity target;

    WaterAddressEditActivity$$ViewInjector$4(WaterAddressEditActivity waterAddressEditActivity) {
        this.target = waterAddressEditActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Forwards the done button touch to onViewTouch, which only recolors the text and returns
        // false.
        return this.target.onViewTouch(view, event);
    }
}
