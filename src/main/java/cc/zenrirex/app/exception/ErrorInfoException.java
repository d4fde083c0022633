/*
 * Unchecked exception that pairs a message with an integer status; the status can still be changed
 * after construction through setStatus or the public field.
 */
package cc.zenrirex.app.exception;

public class ErrorInfoException extends RuntimeException {
    public int status;

    public ErrorInfoException(String message, int status) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
