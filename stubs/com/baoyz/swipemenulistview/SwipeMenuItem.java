// Stand-in for baoyz's com.baoyz.swipemenulistview.SwipeMenuItem: one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    Drawable background;
    int width;
    String title;
    int titleColor;
    int titleSize;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) { this.background = background; }
    public void setWidth(int width) { this.width = width; }
    public void setTitle(String title) { this.title = title; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
}
