package cc.zenrirex.app.views;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable popup over a content view; subclasses find their views and set their listeners in the
 * hooks, and hear when the popup is shown.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected View contentView;

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        this.contentView = contentView;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        findViews();
        setListeners();
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        onPopupShown();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        onPopupShown();
    }

    public abstract void findViews();

    public abstract void setListeners();

    public abstract void onPopupShown();
}
