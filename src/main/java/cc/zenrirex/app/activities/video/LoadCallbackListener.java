/*
 * Generic single-method callback through which a loaded result of type T is handed back.
 */
package cc.zenrirex.app.activities.video;

public interface LoadCallbackListener<T> {
    void onResult(T result);
}
