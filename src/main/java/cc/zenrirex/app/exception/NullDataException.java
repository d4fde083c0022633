/*
 * Unchecked exception with no message or fields; only its type carries meaning.
 */
package cc.zenrirex.app.exception;

public class NullDataException extends RuntimeException {
}
