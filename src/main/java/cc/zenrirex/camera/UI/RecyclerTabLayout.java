// TEMP (edit): stands in for cc.zenrirex.camera.UI.RecyclerTabLayout (the members ExposoreEffectPanel calls).
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTabLayout extends RecyclerView {
    public interface RecyclerSelectListener {
        void setCurrentItem(int position);
    }

    private RecyclerSelectListener listener;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setAutoSelectionMode(boolean auto) {
    }

    public void setCurrentItem(int position, boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
        if (listener != null) {
            listener.setCurrentItem(position);
        }
    }

    public void setRecyclerSelectListener(RecyclerSelectListener listener) {
        this.listener = listener;
    }
}
