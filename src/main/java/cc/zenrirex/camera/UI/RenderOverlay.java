package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer over the preview that lets its Renderers draw and, for those that ask, take touches.
 * Renderers are laid out over the whole layer and drawn in the order added.
 */
public class RenderOverlay extends FrameLayout {

    public interface Renderer {
        boolean handlesTouch();

        boolean onTouchEvent(MotionEvent evt);

        void setOverlay(RenderOverlay overlay);

        void layout(int left, int top, int right, int bottom);

        void draw(Canvas canvas);
    }

    private final RenderView renderView;
    private final List<Renderer> renderers = new ArrayList<>();
    private final List<Renderer> touchClients = new ArrayList<>();

    public RenderOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new RenderView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void addRenderer(Renderer renderer) {
        renderers.add(renderer);
        renderer.setOverlay(this);
        if (renderer.handlesTouch()) {
            touchClients.add(0, renderer);
        }
        renderer.layout(renderView.getLeft(), renderView.getTop(), renderView.getRight(), renderView.getBottom());
    }

    public void remove(Renderer renderer) {
        renderers.remove(renderer);
        touchClients.remove(renderer);
        renderer.setOverlay(null);
    }

    public int getClientSize() {
        return renderers.size();
    }

    /** Redraws every renderer. */
    public void update() {
        renderView.invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent m) {
        for (Renderer renderer : touchClients) {
            if (renderer.onTouchEvent(m)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(m);
    }

    private class RenderView extends View {
        RenderView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (Renderer renderer : renderers) {
                renderer.layout(left, top, right, bottom);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Renderer renderer : renderers) {
                renderer.draw(canvas);
            }
        }
    }
}
