/*
 * RelativeLayout whose measured size can follow an aspect ratio. Each measure pass sends its
 * specs, the ratio, the layout params and the padding through
 * AspectRatioMeasure.updateMeasureSpec, then measures the children with the specs that come back.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cc.zenrirex.app.util.AspectRatioMeasure;

public class DynamicRelativeLayout extends RelativeLayout {

    public final AspectRatioMeasure.Spec mMeasureSpec = new AspectRatioMeasure.Spec();

    /**
     * Zero until setAspectRatio changes it; AspectRatioMeasure decides what a zero ratio means for
     * measuring.
     */
    public float mAspectRatio = 0.f;

    public DynamicRelativeLayout(Context context) {
        super(context);
    }

    public DynamicRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The reused Spec object is refilled with this pass's specs before updateMeasureSpec may
        // rewrite them.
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
        // Skipping an unchanged ratio avoids a needless layout pass.
        if (aspectRatio == mAspectRatio) {
            return;
        }
        mAspectRatio = aspectRatio;
        // 重新执行布局函数 onMeasure
        requestLayout();
    }
}
