/*
 * A vertical index bar that draws a two-character first item followed by the letters A to Z, and
 * maps touch position to an item. dispatchTouchEvent works out the index from the touch y. On a
 * down or a move onto a new letter, it passes that item's string to the listener and shows a
 * centred popup with the letter. Up or cancel clears the selection and dismisses the popup. onDraw
 * uses the same top offset and row height, so each drawn letter lines up with its touch region; it
 * dims the background while the bar is touched and colours the selected item differently.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class CityBladeView extends View {
    public interface OnItemClickListener {
        public void onItemClick(String s);
    }

    private TextView popupText;
    private PopupWindow popupWindow;
    private OnItemClickListener itemClickListener;

    /**
     * Both defaults are replaced in every constructor, by the f_and_g_font_size dimension and by
     * 40dp.
     */
    private int textSize = 15;
    private int topOffset = 30;

    String[] items = new String[]{
            "热点", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    /**
     * -1 means nothing is selected; it is reset to -1 on up or cancel.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    /**
     * Set for the span of a gesture and read by onDraw to choose the dimmed background.
     */
    boolean touching = false;

    public CityBladeView(Context context) {
        super(context);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.f_and_g_font_size);
        topOffset = LocalDisplay.dpToPx(40);
    }

    public CityBladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.f_and_g_font_size);
        topOffset = LocalDisplay.dpToPx(40);
    }

    public CityBladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.f_and_g_font_size);
        topOffset = LocalDisplay.dpToPx(40);
    }

    private void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * The popup is built once and reused. Index 0 shows "#"; index 1 shows 'A' and index 26 shows
     * 'Z'. -2 is WRAP_CONTENT.
     */
    private void showLetterPopup(int index) {
        if (this.popupWindow == null) {
            this.popupText = new TextView(getContext());
            this.popupText.setBackgroundResource(R.drawable.ic_contacts_index_backgroud_sprd);
            this.popupText.setTextColor(getContext().getResources().getColor(R.color.darkSkyBlue));
            this.popupText.setTextSize(50.0f);
            this.popupText.setGravity(Gravity.CENTER);
            this.popupWindow = new PopupWindow(this.popupText, -2, -2);
        }
        String s;
        if (index == 0) {
            s = "#";
        } else {
            s = Character.toString((char) (index + 'A' - 1));
        }
        this.popupText.setText(s);
        // A popup that is already showing is refreshed to display the new text rather than shown a
        // second time.
        if (this.popupWindow.isShowing()) {
            this.popupWindow.update();
            return;
        }
        this.popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }

    private void notifyItemClick(int index) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(items[index]);
            // The popup appears only when a listener is set, because it is shown inside this null
            // check.
            showLetterPopup(index);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int preSelected = selectedIndex;
        int index;
        // Everything above the top offset maps to the first item; the rest is split evenly among the letters
        if (y < topOffset) {
            index = 0;
        } else {
            // Rows are spread evenly below topOffset: with height 1040, topOffset 40 and 27 items,
            // 1000 px cover 26 letters, so y = 540 gives (500/1000)*26 = 13, plus 1 = 14, which is
            // "N"; y equal to the height gives 27, which is out of range.
            index = (int) ((y - topOffset) / (getHeight() - topOffset) * (items.length - 1)) + 1;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Index 0 and indexes past the end are never selected, and staying on the same row
                // sends no repeat notification.
                if (!(preSelected == index || index <= 0 || index >= items.length)) {
                    notifyItemClick(index);
                    selectedIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                this.selectedIndex = -1;
                dismissPopup();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!(preSelected == index || index <= 0 || index >= items.length)) {
                    notifyItemClick(index);
                    selectedIndex = index;
                    invalidate();
                }
                break;
            default:

                break;
        }
        // Returning true consumes the whole gesture, so the move and up events keep arriving here.
        return true;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#4d000000"));
        } else {
            canvas.drawColor(Color.parseColor("#00000000"));
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division gives the row height: 1000 / 26 = 38 px, so the last letter's baseline
        // sits slightly above the bottom.
        int singleHeight = (height - topOffset) / (items.length - 1);
        for (int i = 0; i < items.length; i++) {
            paint.setColor(Color.parseColor("#ff24A5E5"));
            paint.setTextSize(textSize);
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
            }
            float xPos = width / 2 - paint.measureText(items[i]) / 2;
            if (i == 0) {
                // The first item is drawn as two stacked characters in a smaller font
                paint.setTextSize(LocalDisplay.dpToPx(10.0f));
                xPos = (((float) (width / 2)) - (paint.measureText("热") / 2.0f));
                canvas.drawText("热", xPos, (((float) LocalDisplay.dpToPx(10.0f)) + paint.measureText("热")), paint);
                canvas.drawText("点", xPos, ((((float) LocalDisplay.dpToPx(10.0f)) + paint.measureText("热")) + paint.measureText("热")), paint);

            } else {
                // Letter i's baseline is the bottom of its row: i = 1 gives 0 + 38 + 40 = 78 px
                // with the numbers above.
                float yPos = (float) ((i - 1) * singleHeight + singleHeight + topOffset);
                canvas.drawText(items[i], xPos, yPos, paint);
            }
            // Reset because the first item changes the text size; every property is set again at
            // the top of the next pass.
            paint.reset();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Any open letter popup is dismissed whenever the view's state is saved.
        dismissPopup();
        return super.onSaveInstanceState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
