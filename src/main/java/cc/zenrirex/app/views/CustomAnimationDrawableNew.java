/*
 * Frame animation that copies another AnimationDrawable's frames and durations, then calls
 * onAnimationEnd once its total frame time has passed after start.
 */
package cc.zenrirex.app.views;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

//播放结束时回调 onAnimationEnd 的逐帧动画
public abstract class CustomAnimationDrawableNew extends AnimationDrawable {
    public Handler handler;
    public CustomAnimationDrawableNew(AnimationDrawable animationDrawable) {
        for(int i = 0;i< animationDrawable.getNumberOfFrames();i++){
            Drawable frame = animationDrawable.getFrame(i);
            int duration = animationDrawable.getDuration(i);
            addFrame(frame,duration);
        }
    }
    //获取总的动画播放时间
    public int getTotalDuration_2(){
        // Sums every frame's duration and subtracts 4. For example, three frames of 100 ms give
        // 296 ms.
        int totalDuration = 0;
        for(int i=0;i<getNumberOfFrames();i++){
            totalDuration+=getDuration(i);
        }
        totalDuration-=4;
        return totalDuration;
    }
    @Override
    public void start() {
        super.start();
        // Each start makes a new Handler on the calling thread's looper and posts another
        // callback; earlier posts are not removed, so calling start twice leads to two
        // onAnimationEnd calls.
        handler = new Handler();
        handler.postDelayed(() -> {onAnimationEnd();},getTotalDuration_2());
    }

    public abstract void onAnimationEnd();
}
