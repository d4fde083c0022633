/*
 * Image view whose measured size can follow an aspect ratio. Before the normal measurement, the
 * incoming measure specs, the ratio, the layout params and the padding go through
 * AspectRatioMeasure.updateMeasureSpec, and the specs it may have rewritten are passed to the
 * superclass.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cc.zenrirex.app.util.AspectRatioMeasure;

public class DynamicImageView extends AppCompatImageView {

    public final AspectRatioMeasure.Spec mMeasureSpec = new AspectRatioMeasure.Spec();

    /**
     * Zero until setAspectRatio changes it; how a zero ratio is measured is decided by
     * AspectRatioMeasure.
     */
    public float mAspectRatio = 0.f;

    public DynamicImageView(Context context) {
        super(context);
    }

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The Spec object is reused on every pass, and this pass's specs are written into it
        // before updateMeasureSpec may change them.
        mMeasureSpec.width = widthMeasureSpec;
        mMeasureSpec.height = heightMeasureSpec;
        AspectRatioMeasure.updateMeasureSpec(mMeasureSpec,
                mAspectRatio,
                getLayoutParams(),
                getPaddingLeft() + getPaddingRight(),
                getPaddingTop() + getPaddingBottom());
        super.onMeasure(mMeasureSpec.width, mMeasureSpec.height);
    }

    public void setAspectRatio(float aspectRatio) {
        // An unchanged ratio returns here, so no layout pass is requested.
        if (aspectRatio == mAspectRatio) {
            return;
        }
        mAspectRatio = aspectRatio;
        // 重新执行布局函数 onMeasure
        requestLayout();
    }
}
