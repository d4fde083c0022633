/*
 * Unchecked exception carrying only a detail message, so callers need not declare it.
 */
package cc.zenrirex.app.exception;

public class NoNetException extends RuntimeException {
    public NoNetException(String detailMessage) {
        super(detailMessage);
    }


}
