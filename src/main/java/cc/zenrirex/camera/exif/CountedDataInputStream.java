/*
 * Wraps a stream for Exif parsing and counts every byte consumed by reads and skips, so the count
 * works as the current absolute offset. Fixed-width readers decode shorts and ints through an
 * 8-byte scratch ByteBuffer. The byte order set with setByteOrder applies to every later
 * multi-byte read. skipTo moves forward to an absolute offset measured from where counting began.
 */
package cc.zenrirex.camera.exif;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * An input stream that keeps the number of bytes it has read.
 */
class CountedDataInputStream extends FilterInputStream {

    /**
     * Uses an int, so offsets above Integer.MAX_VALUE wrap.
     */
    private int bytesRead = 0;

    protected CountedDataInputStream(InputStream in) {
        super(in);
    }

    public int getCount() {
        return bytesRead;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        // A return of -1 at end of stream is not counted.
        if (b >= 0) ++bytesRead;
        return b;
    }

    @Override
    public int read(byte[] b) throws IOException {
        int r = in.read(b);
        if (r >= 0) bytesRead += r;
        return r;
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        int r = in.read(b, offset, length);
        if (r >= 0) bytesRead += r;
        return r;
    }

    @Override
    public long skip(long length) throws IOException {
        long r = in.skip(length);
        // skip may move fewer bytes than asked, and only the real number is added.
        bytesRead += r;
        return r;
    }

    public void skipFully(long length) throws IOException {
        // If fewer bytes are skipped, the bytes that were skipped stay counted before EOFException
        // is thrown.
        if (skip(length) != length) throw new EOFException();
    }

    /**
     * Shared by readShort and readInt, so one instance must not be read from several threads at
     * once.
     */
    private final byte scratch[] = new byte[8];
    private final ByteBuffer byteBuffer = ByteBuffer.wrap(scratch);

    public void setByteOrder(ByteOrder order) {
        byteBuffer.order(order);
    }

    public ByteOrder getByteOrder() {
        return byteBuffer.order();
    }

    public void readFully(byte b[]) throws IOException {
        readFully(b, 0, b.length);
    }

    public void readFully(byte b[], int offset, int length)
            throws IOException {
        // Makes a single read call, so any short return throws EOFException.
        if (read(b, offset, length) != length) throw new EOFException();
    }

    public String readString(int length, Charset charset) throws IOException {
        byte bytes[] = new byte[length];
        readFully(bytes);
        return new String(bytes, charset);
    }

    public short readShort() throws IOException {
        readFully(scratch, 0, 2);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer.getShort();
    }

    public int readUnsignedShort() throws IOException {
        // Example: the big-endian bytes FF FE read as -2, and the mask turns that into 65534.
        return readShort() & 0xFFFF;
    }

    public int readInt() throws IOException {
        readFully(scratch, 0, 4);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer.getInt();
    }

    public long readUnsignedInt() throws IOException {
        // Example: -1 masked into a long gives 4294967295.
        return readInt() & 0xFFFFFFFFL;
    }

    public void skipTo(long offset) throws IOException {
        // Example: with 10 bytes read, skipTo(26) skips 16; a target behind the current count is
        // caught only when assertions are enabled.
        long diff = offset - bytesRead;
        assert diff >= 0;
        skipFully(diff);
    }
}
