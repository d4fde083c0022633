/*
 * Unchecked exception for malformed LRC lyric files; each constructor passes its message and cause
 * straight to RuntimeException, so callers need not declare it.
 */
package cc.zenrirex.app.lrc;

/**
 * LRC文件的格式有异常时所抛出的异常
 */
public class LRCFormatException extends RuntimeException {

	private static final long serialVersionUID = -5895738790623893622L;

	public LRCFormatException() {
		super();
	}

	public LRCFormatException(String message) {
		super(message);
	}

	public LRCFormatException(String message, Throwable cause) {
		super(message, cause);
	}

	public LRCFormatException(Throwable cause) {
		super(cause);
	}
}
