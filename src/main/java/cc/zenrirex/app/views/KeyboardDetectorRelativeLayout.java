/*
 * Infers keyboard visibility from height changes during measurement and tells registered
 * listeners. Listeners are kept in insertion order, duplicates included, and this class has no way
 * to remove them.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cc.zenrirex.core.common.utils.LocalDisplay;

import java.util.ArrayList;

/**
 * 监听键盘显示和隐藏RelativeLayout
 */

public class KeyboardDetectorRelativeLayout extends RelativeLayout {
    public boolean keyboardShown=false;
    public ArrayList<IKeyboardChanged> keyboardListeners =new ArrayList<>();
    public KeyboardDetectorRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface IKeyboardChanged {
        void onKeyboardShown();
        void onKeyboardHidden();
    }
    public void addKeyboardListener(IKeyboardChanged listener){
        keyboardListeners.add(listener);
    }

    public final void notifyKeyboardHidden() {
        for (IKeyboardChanged listener : keyboardListeners){
            listener.onKeyboardHidden();
        }
    }

    public final void notifyKeyboardShown() {
        for (IKeyboardChanged listener : keyboardListeners){
            listener.onKeyboardShown();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A known non-zero height that differs from both the screen height and the proposed height
        // counts as a change. For example, a view 1800 high measured at 1000 means shown, and 1000
        // measured at 1800 means hidden. The first measure, while the height is still 0, never
        // notifies.
        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        final int actualHeight = getHeight();
        if (actualHeight != 0 && actualHeight != LocalDisplay.screenHeight && proposedheight != actualHeight ) { //当键盘弹出的时候 键盘的上方出现了能用的高度
            if (actualHeight > proposedheight) {
                keyboardShown = true;
                notifyKeyboardShown();
            } else if (actualHeight < proposedheight) {
                keyboardShown = false;
                notifyKeyboardHidden();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets the flag only; listeners are not notified.
     */
    public void setShowKetBoard(boolean isshow){
        this.keyboardShown = isshow;
    }
}
