package cc.zenrirex.camera.exif;

/**
 * An exception denoting the invalid format of Exif tags.
 */
public class ExifInvalidFormatException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Checked exception, so callers must catch or declare it; the message is passed unchanged to
     * Exception.
     */
    public ExifInvalidFormatException(String msg) {
        super(msg);
    }
}
