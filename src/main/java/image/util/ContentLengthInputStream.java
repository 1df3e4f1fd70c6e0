/*
 * Wraps a stream whose length is known in advance and counts the bytes each read returns. If the
 * stream ends before that length is reached, it throws an IOException naming the expected and
 * actual counts.
 */
package image.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public ContentLengthInputStream(InputStream wrappedStream, long contentLength) {
        super(wrappedStream);
        this.expectedLength = contentLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream says is
        // ready.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    /**
     * Non-negative results add to the running count. A -1 (end of stream) fails only when fewer
     * than expectedLength bytes were counted: with 100 expected, ending after 60 throws, while
     * ending after 100 lets the -1 through.
     */
    public void countBytes(int bytesRead) throws IOException {
        if (bytesRead >= 0) {
            this.bytesRead += bytesRead;
        } else if (this.expectedLength - this.bytesRead > 0) {
            int bytesRead2 = this.bytesRead;
            throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + bytesRead2);
        }
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // A single-byte read counts as 1, not as the byte's value.
        countBytes(result < 0 ? -1 : 1);
        return result;
    }

    public int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so the count is updated exactly once.
        return read(buffer, 0, buffer.length);
    }

    public synchronized int read(byte[] buffer, int start, int length) throws IOException {
        int result = super.read(buffer, start, length);
        countBytes(result);
        return result;
    }
}
