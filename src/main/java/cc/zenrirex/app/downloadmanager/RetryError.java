/*
 * Checked exception for retry failure: fixed default message, or wraps a cause.
 */
package cc.zenrirex.app.downloadmanager;

public class RetryError extends Exception {

    public RetryError() {
        super("Maximum retry exceeded");
    }

    public RetryError(Throwable t) {
        super(t);
    }
}
