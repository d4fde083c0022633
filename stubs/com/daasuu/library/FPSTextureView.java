// Stand-in for the app's frame-based fork of FPSAnimator's com.daasuu.library.FPSTextureView: a texture view holding
// the layers of a timeline; subclasses draw them frame by frame.
package com.daasuu.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class FPSTextureView extends TextureView {
    /** The layers, in drawing order. */
    protected final List<DisplayBase> mDisplayList = new ArrayList<>();
    /** Scratch list a subclass sorts and draws each frame. */
    protected final List<DisplayBase> mDrawingList = new ArrayList<>();

    public FPSTextureView(Context context) {
        super(context);
    }

    public FPSTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPSTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FPSTextureView addChild(DisplayObject child) {
        mDisplayList.add(child);
        return this;
    }

    public FPSTextureView addChildAt(int index, DisplayObject child) {
        mDisplayList.add(Math.min(index, mDisplayList.size()), child);
        return this;
    }

    public FPSTextureView removeChildAt(int index) {
        mDisplayList.remove(index);
        return this;
    }

    public List<DisplayBase> getDisplayList() {
        return mDisplayList;
    }

    /** Stops the timeline: ends every layer's drawer and drops the layers. */
    public FPSTextureView tickStop() {
        for (DisplayBase d : mDisplayList) {
            if (d.getmDrawer() != null) d.getmDrawer().end();
        }
        mDisplayList.clear();
        mDrawingList.clear();
        return this;
    }
}
