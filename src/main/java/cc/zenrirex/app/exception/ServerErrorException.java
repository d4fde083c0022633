/*
 * Unchecked exception that holds only the detail message given to it.
 */
package cc.zenrirex.app.exception;

public class ServerErrorException extends RuntimeException {
    public ServerErrorException(String detailMessage) {
        super(detailMessage);
    }
}
