/*
 * Adapts a ByteBuffer to the InputStream API by reading and skipping through the buffer's own
 * position, so the stream and any other holder of the buffer share one cursor. mark records that
 * position and reset moves back to it.
 */
package image.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
    public final ByteBuffer buffer;
    public int markPosition = -1;

    public ByteBufferInputStream(ByteBuffer input) {
        buffer = input;
    }

    public int available() {
        return buffer.remaining();
    }

    public synchronized void mark(int readLimit) {
        markPosition = buffer.position();
    }

    public boolean markSupported() {
        return true;
    }

    public int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Masking with 0xFF maps signed bytes into 0–255 as InputStream requires, so a stored byte
        // -1 returns 255 rather than the end-of-stream value.
        return buffer.get() & 0xFF;
    }

    public int read(byte[] inBuffer, int offset, int length) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Reads at most what remains. For example, length 100 with 30 bytes left copies and
        // returns 30.
        length = Math.min(length, buffer.remaining());
        ByteBuffer byteBuffer = buffer;
        byteBuffer.get(inBuffer, offset, length);
        return length;
    }

    /**
     * Reset needs an earlier mark. Because markPosition is never cleared, one mark serves any
     * number of resets.
     */
    public synchronized void reset() throws IOException {
        if (markPosition == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        buffer.position(markPosition);
    }

    public long skip(long byteCount) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // The count is clamped to the remaining bytes before the int cast, so the cast cannot
        // overflow.
        byteCount = Math.min(byteCount, buffer.remaining());
        ByteBuffer byteBuffer = buffer;
        byteBuffer.position((int) (byteBuffer.position() + byteCount));
        return byteCount;
    }
}
