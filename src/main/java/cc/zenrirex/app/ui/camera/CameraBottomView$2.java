package cc.zenrirex.app.ui.camera;

import android.widget.SeekBar;

class CameraBottomView$2 implements SeekBar.OnSeekBarChangeListener {
    final CameraBottomView bottomView;

    CameraBottomView$2(CameraBottomView paramCameraBottomView) {
        bottomView = paramCameraBottomView;
    }

    @Override
    public void onProgressChanged(SeekBar paramSeekBar, int paramInt,
            boolean paramBoolean) {
        // The label maps progress to (p - 50) * 2. For example, 25 shows -50 and 100 shows 100.
        bottomView.seekProcess.setText("" + (paramInt - 50) * 2);
        if (bottomView.listener != null) {
            if (bottomView.skipProgressReset) {
                bottomView.resetOptimize();
                bottomView.skipProgressReset = false;
            }

            // Below 50 the factor is p * 0.004 + 0.85, so 0 gives 0.85 and 49 gives 1.046. From 50
            // it is (p - 50) * 0.02 + 1, so 50 gives 1.0 and 100 gives 2.0.
            if (paramInt < 50)
                bottomView.listener.onSeekChanged(paramInt, paramInt * 0.004F + 0.85F);
            else
                bottomView.listener.onSeekChanged(paramInt, (paramInt - 50) * 0.02F + 1.0F);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar paramSeekBar) {
    }
}
