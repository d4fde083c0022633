/*
 * ImageView that draws its image through a matrix taken from a gesture State, brackets its drawing
 * with ClipHelper, and can produce cropped bitmaps. It creates no controller itself. A
 * GestureControllerForPager has to be set with setController and this view registered as its state
 * listener, so that each state change or reset copies the state matrix into the image matrix.
 * Snapshots crop the current drawable using the controller's current state and settings.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.GestureControllerForPager;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.utils.ClipHelper;
import com.alexvasilkov.gestures.utils.CropUtils;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.alexvasilkov.gestures.views.interfaces.ClipView;

public class CropExporeImageView extends ImageView implements GestureController.OnStateChangeListener, ClipView {

    public final Matrix matrix = new Matrix();
    public final ClipHelper clipHelper = new ClipHelper(this);
    public GestureControllerForPager controller;
    public CropExporeImageView(Context context) {
        this(context, null, 0);
    }

    public CropExporeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropExporeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ImageView applies the image matrix only under the MATRIX scale type, so applyState would
        // have no visible effect without this line.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void onStateChanged(State state) {
        applyState(state);
    }

    @Override
    public void onStateReset(State oldState, State newState) {
        applyState(newState);
    }

    public void applyState(State state) {
        // The state is written into the one shared matrix field, which setImageMatrix then
        // applies.
        state.get(matrix);
        setImageMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip helper's pre and post steps wrap the normal drawing, so everything super.draw
        // paints passes through them.
        clipHelper.onPreDraw(canvas);
        super.draw(canvas);
        clipHelper.onPostDraw(canvas);
    }

    public Bitmap getSnapshot() {
        // Needs setController to have been called, since both the state and the settings are read
        // from the controller.
        return CropUtils.crop(getDrawable(), controller.getState(), controller.getSettings());
    }

    public void requestSnapshot(GestureImageView.OnSnapshotLoadedListener listener) {
        Drawable drawable = getDrawable();
        // The listener is called right away on the calling thread, and only when an image is set;
        // without a drawable it is never called.
        if (drawable != null) {
            listener.onSnapshotLoaded(getSnapshot());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void clipView(RectF rect, float rotation) {

    }

    public void setController(GestureControllerForPager controller) {
        this.controller = controller;
    }
}
