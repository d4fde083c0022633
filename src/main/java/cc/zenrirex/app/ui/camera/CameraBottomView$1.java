package cc.zenrirex.app.ui.camera;

import android.view.MotionEvent;
import android.view.View;

class CameraBottomView$1 implements View.OnTouchListener {
    final CameraBottomView bottomView;

    CameraBottomView$1(CameraBottomView paramCameraBottomView) {
        bottomView = paramCameraBottomView;
    }

    /**
     * Runs only while the bottom container is visible: closes all tabs and hides this layer.
     * Returning false leaves the touch unconsumed.
     */
    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (bottomView.bottomContainer.getVisibility() == View.VISIBLE) {
            bottomView.resetTabs();
            bottomView.dismissLayer.setVisibility(View.GONE);
        }
        return false;
    }
}
