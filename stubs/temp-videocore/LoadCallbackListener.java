// TEMP (activities): copy of cc.zenrirex.app.activities.video.LoadCallbackListener until its package is in the build.
package cc.zenrirex.app.activities.video;

public interface LoadCallbackListener<T> {
    void onResult(T result);
}
