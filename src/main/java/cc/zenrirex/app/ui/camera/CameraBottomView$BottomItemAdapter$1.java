package cc.zenrirex.app.ui.camera;

import android.view.View;

import cc.zenrirex.app.model.camera.CameraOptionItem;

class CameraBottomView$BottomItemAdapter$1 implements View.OnClickListener {
    final CameraBottomView$BottomItemAdapter adapter;

    CameraBottomView$BottomItemAdapter$1(CameraBottomView$BottomItemAdapter paramBottomItemAdapter) {
        adapter = paramBottomItemAdapter;
    }

    /**
     * Any item tap resets optimize first. The position comes from the container tag set in
     * getView.
     */
    @Override
    public void onClick(View paramView) {
        adapter.bottomView.resetOptimize();
        int position = (Integer) paramView.getTag();
        if ((adapter.bottomView.listener != null) && (adapter.type == 0))
            adapter.bottomView.listener.onMarkSelected((CameraOptionItem) adapter.bottomView.markItems.get(position), position);
        else if ((adapter.bottomView.listener != null) && (adapter.type == 1))
            adapter.bottomView.listener.onFilterSelected((CameraOptionItem) adapter.bottomView.filterItems.get(position), position);
        // Hand items go to listener1 independently, so they work even when listener is null.
        if ((adapter.bottomView.listener1 != null) && (adapter.type == 2))
            adapter.bottomView.listener1.onHandSelected((CameraOptionItem) adapter.bottomView.handItems.get(position), position);
    }
}
