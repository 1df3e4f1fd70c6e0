/*
 * Forwards every InputStream call to a swappable delegate, which must be assigned before use. read
 * and skip catch IOException, store it in exception and return -1 or 0 instead, so a caller that
 * cannot handle checked exceptions can read and then inspect the field. available, close, mark and
 * reset still throw. POOL is a static, initially empty ArrayDeque of this type.
 */
package image.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ExceptionCatchingInputStream extends InputStream {
    // Makes sure ImageUtils is initialized before the pool.
    static {
        char[] hexDigits = ImageUtils.HEX_DIGITS;
    }

    public static final ArrayDeque<ExceptionCatchingInputStream> POOL = new ArrayDeque(0);
    /**
     * Holds the latest caught IOException. Each later failure overwrites it and nothing here
     * clears it, so it stays until a caller resets it.
     */
    public IOException exception;
    public InputStream delegate;

    public final int available() throws IOException {
        return this.delegate.available();
    }

    public final void close() throws IOException {
        this.delegate.close();
    }

    public final void mark(int readLimit) {
        this.delegate.mark(readLimit);
    }

    public final boolean markSupported() {
        return this.delegate.markSupported();
    }

    public final int read(byte[] buffer) {
        try {
            return this.delegate.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            // Returning -1 makes a failure look like end of stream to the reader; only the
            // exception field tells the two apart.
            return -1;
        }
    }

    public final int read(byte[] buffer, int start, int length) {
        try {
            return this.delegate.read(buffer, start, length);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    public final int read() {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    public final synchronized void reset() throws IOException {
        this.delegate.reset();
    }

    public final long skip(long byteCount) {
        try {
            return this.delegate.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            // On failure, reports zero bytes skipped rather than -1.
            return 0;
        }
    }
}
