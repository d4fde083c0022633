/*
 * Retry policy contract: current timeout, retry count, back-off multiplier, and a retry step that
 * may throw RetryError.
 */
package cc.zenrirex.app.downloadmanager;

public interface RetryPolicy {

    public int getCurrentTimeout();

    public int getCurrentRetryCount();

    public float getBackOffMultiplier();

    public void retry() throws RetryError;

}
