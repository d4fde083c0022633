package cc.zenrirex.app.views.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Holds the image and text stickers laid over the edited photo. A finger moves the touched
 * sticker, two fingers scale and rotate it; drawStickers paints them all into the output image.
 * positionId places a sticker: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right (positionFirst
 * and positionSecond are the x and y margins), any other value centres it.
 */
public class StickerHolderView extends FrameLayout {

    public interface OnStickerSelectionCallback {
        void onStickerClick(ImageStickerConfig config, boolean hasChanged);

        void onTextStickerDoubleClick(TextStickerConfig config, boolean isSelected);

        void onTextStickerEditClick(TextStickerConfig config, boolean isSelected);

        void onTextStickerSelected(TextStickerConfig config, boolean isSelected);

        void onSelectionChanged();

        void onSelectionCleared();

        void onTextStickerDeleted(TextStickerConfig config);

        void handleStickerDeleted(ImageStickerConfig config);
    }

    private final ArrayList<StickerView> stickerViews = new ArrayList<StickerView>();
    private OnStickerSelectionCallback callback;
    private StickerView selected;
    private boolean stickersEnabled = true;
    private boolean editing = true;
    private boolean moved;
    private long lastTapTime;

    public StickerHolderView(Context context) {
        super(context);
    }

    public StickerHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextStickerSelectionCallback(OnStickerSelectionCallback callback) {
        this.callback = callback;
    }

    public ArrayList<StickerView> getStickerViews() {
        return stickerViews;
    }

    /** Ids of the shop stickers on the photo. */
    public HashSet<Long> getStickerHash() {
        HashSet<Long> ids = new HashSet<Long>();
        for (StickerView view : stickerViews) {
            if (view.getConfig().getStickerId() > 0) {
                ids.add(view.getConfig().getStickerId());
            }
        }
        return ids;
    }

    public void addImageSticker(ImageStickerConfig config) {
        Bitmap bitmap = config.getDrawableId() != 0
                ? decodeDrawable(config.getDrawableId())
                : config.getPath() == null ? null : BitmapFactory.decodeFile(config.getPath());
        if (bitmap == null) {
            return;
        }
        StickerView view = new StickerView(getContext(), config, bitmap);
        // layer and index carry the wanted width and height when set; else a third of the holder's width
        float w = config.layer > 0 ? config.layer : getWidth() > 0 ? getWidth() / 3f : bitmap.getWidth();
        float h = config.index > 0 ? config.index : w * bitmap.getHeight() / bitmap.getWidth();
        addStickerView(view, w / bitmap.getWidth(), h / bitmap.getHeight());
    }

    /** A bitmap resource as is; any other drawable (a shape, a vector) drawn at its own size. */
    private Bitmap decodeDrawable(int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
        if (bitmap == null) {
            Drawable drawable = getResources().getDrawable(id);
            int w = Math.max(drawable.getIntrinsicWidth(), 1);
            int h = Math.max(drawable.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /** A sticker covering the whole holder (layer x index), placed at the origin when fit. */
    public void addFullImageSticker(ImageStickerConfig config, boolean fit) {
        if (fit) {
            config.setPositionId(0);
            config.setPositionFirst(0);
            config.setPositionSecond(0);
        }
        addImageSticker(config);
    }

    public void addTextSticker(TextStickerConfig config) {
        StickerView view = new StickerView(getContext(), config, null);
        float scale = 1f;
        if (config.widthPercent > 0 && view.getContentWidth() > 0) {
            scale = config.widthPercent / view.getContentWidth();
        }
        addStickerView(view, scale, scale);
    }

    private void addStickerView(StickerView view, float sx, float sy) {
        StickerConfigInterface config = view.getConfig();
        float w = view.getContentWidth() * sx;
        float h = view.getContentHeight() * sy;
        float x, y;
        switch (config.getPositionId()) {
            case 0:
                x = config.getPositionFirst();
                y = config.getPositionSecond();
                break;
            case 1:
                x = getWidth() - w - config.getPositionFirst();
                y = config.getPositionSecond();
                break;
            case 2:
                x = config.getPositionFirst();
                y = getHeight() - h - config.getPositionSecond();
                break;
            case 3:
                x = getWidth() - w - config.getPositionFirst();
                y = getHeight() - h - config.getPositionSecond();
                break;
            default:
                x = (getWidth() - w) / 2;
                y = (getHeight() - h) / 2;
        }
        Matrix m = view.getStickerMatrix();
        m.setScale(sx, sy);
        m.postRotate(config.getAngle(), w / 2, h / 2);
        m.postTranslate(x, y);
        view.setVisibility(config.isHide() ? INVISIBLE : VISIBLE);
        stickerViews.add(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void removeStickerView(StickerView view) {
        stickerViews.remove(view);
        removeView(view);
        if (selected == view) {
            selected = null;
        }
    }

    public void updateTextSticker(TextStickerConfig config) {
        for (StickerView view : stickerViews) {
            if (view.getConfig().equals(config)) {
                view.measureContent();
                view.invalidate();
            }
        }
    }

    public void removeTextSticker(TextStickerConfig config) {
        for (StickerView view : new ArrayList<StickerView>(stickerViews)) {
            if (view.getConfig().equals(config)) {
                removeStickerView(view);
            }
        }
    }

    public void removeSticker(long stickerId) {
        for (StickerView view : new ArrayList<StickerView>(stickerViews)) {
            if (view.getConfig().getStickerId() == stickerId) {
                removeStickerView(view);
            }
        }
    }

    public void removeSpineSticker(int position) {
        for (StickerView view : new ArrayList<StickerView>(stickerViews)) {
            if (view.getConfig().isSpineSticker() && view.getConfig().getSpineStickerPosition() == position) {
                removeStickerView(view);
            }
        }
    }

    public void removeThemeStickers(long themeId) {
        for (StickerView view : new ArrayList<StickerView>(stickerViews)) {
            if (view.getConfig().getThemeId() == themeId) {
                removeStickerView(view);
            }
        }
    }

    /** The card text is the text sticker that moves only horizontally and vertically (HV). */
    private boolean isCardText(StickerView view) {
        return view.getConfig() instanceof TextStickerConfig
                && view.getConfig().getActionType() == StickerConfigInterface.STICKER_ACTION_TYPE.HV;
    }

    public void removeCardText() {
        for (StickerView view : new ArrayList<StickerView>(stickerViews)) {
            if (isCardText(view)) {
                removeStickerView(view);
            }
        }
    }

    public void setCardHide(boolean hide) {
        for (StickerView view : stickerViews) {
            if (isCardText(view)) {
                view.getConfig().setHide(hide);
                view.setVisibility(hide ? INVISIBLE : VISIBLE);
            }
        }
    }

    /** Swaps the card text to white on black or black on white; false when there is no card text. */
    public boolean changeCardTextColor(boolean isWhite) {
        boolean found = false;
        for (StickerView view : stickerViews) {
            if (isCardText(view)) {
                TextStickerConfig text = (TextStickerConfig) view.getConfig();
                text.setColor(isWhite ? Color.WHITE : Color.BLACK);
                text.setBackgroundColor(isWhite ? Color.BLACK : Color.WHITE);
                view.invalidate();
                found = true;
            }
        }
        return found;
    }

    public void clearStickers() {
        for (StickerView view : new ArrayList<StickerView>(stickerViews)) {
            removeStickerView(view);
        }
    }

    /** Before the save: no sticker stays picked, and all of them stay on the photo. */
    public void reset() {
        selected = null;
        stickersEnabled = true;
        editing = true;
    }

    public void setStickersEnabled(boolean enabled) {
        stickersEnabled = enabled;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        if (!editing) {
            selected = null;
        }
    }

    public void setEditMode(boolean editMode) {
        setEditing(editMode);
    }

    /** Paints every visible sticker at (x, y), scaled from the holder's size to the canvas's width. */
    public void drawStickers(Canvas canvas, float x, float y) {
        if (getWidth() <= 0) {
            return;
        }
        float scale = (float) canvas.getWidth() / getWidth();
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(scale, scale);
        for (StickerView view : stickerViews) {
            if (!view.getConfig().isHide()) {
                view.drawContent(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!stickersEnabled || !editing) {
            return false;
        }
        ScaledMotionEventWrapper wrapper = new ScaledMotionEventWrapper(event, 1f, 0f, 0f);
        if (wrapper.getActionMasked() == MotionEvent.ACTION_DOWN) {
            StickerView hit = null;
            for (int i = stickerViews.size() - 1; i >= 0 && hit == null; i--) {
                StickerView view = stickerViews.get(i);
                if (!view.getConfig().isHide() && view.contains(event.getX(), event.getY())) {
                    hit = view;
                }
            }
            StickerView previous = selected;
            selected = hit;
            moved = false;
            if (hit == null) {
                if (previous != null && callback != null) {
                    callback.onSelectionCleared();
                }
                return false;
            }
            if (hit.getConfig().isBringToFront()) {
                stickerViews.remove(hit);
                stickerViews.add(hit);
                hit.bringToFront();
            }
            if (previous != hit && callback != null) {
                callback.onSelectionChanged();
            }
            hit.setTag(new Matrix(hit.getStickerMatrix()));
            return true;
        }
        if (selected == null) {
            return false;
        }
        StickerConfigInterface config = selected.getConfig();
        switch (wrapper.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (config.getActionType() == StickerConfigInterface.STICKER_ACTION_TYPE.FIXED) {
                    break;
                }
                ScaledMotionEventWrapper.TransformDiff diff = wrapper.getTransformDifference();
                Matrix m = selected.getStickerMatrix();
                m.set((Matrix) selected.getTag());
                ScaledMotionEventWrapper.Point c = ScaledMotionEventWrapper.sharedState.getCenter();
                if (config.getActionType() == StickerConfigInterface.STICKER_ACTION_TYPE.ALL) {
                    m.postScale(diff.scaleFactor, diff.scaleFactor, c.x, c.y);
                    m.postRotate(diff.angleDelta, c.x, c.y);
                }
                m.postTranslate(diff.translateX, diff.translateY);
                moved = moved || Math.abs(diff.translateX) > 1 || Math.abs(diff.translateY) > 1 || wrapper.getPointerCount() > 1;
                selected.invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                selected.setTag(new Matrix(selected.getStickerMatrix()));
                break;
            case MotionEvent.ACTION_UP:
                if (wrapper.isTapped() && callback != null) {
                    long now = System.currentTimeMillis();
                    if (config instanceof TextStickerConfig) {
                        if (now - lastTapTime < 300) {
                            callback.onTextStickerDoubleClick((TextStickerConfig) config, true);
                        } else {
                            callback.onTextStickerSelected((TextStickerConfig) config, true);
                        }
                    } else {
                        callback.onStickerClick((ImageStickerConfig) config, moved);
                    }
                    lastTapTime = now;
                } else if (config instanceof ImageStickerConfig && callback != null) {
                    callback.onStickerClick((ImageStickerConfig) config, moved);
                }
                break;
        }
        return true;
    }
}
