/*
 * Holds one frame's pixel data in a ByteBuffer alongside a private timestamp.
 */
package cc.zenrirex.app.control.video;

import java.nio.ByteBuffer;

public class Frame {
    private long timestamp;
    public ByteBuffer byteBuffer;
}
