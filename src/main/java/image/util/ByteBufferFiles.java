/*
 * Reads a whole file into a read-only memory-mapped buffer, and writes a buffer's contents to a
 * file. Each method opens a RandomAccessFile and its FileChannel, then closes both on success or
 * failure, ignoring errors from close. mapFile rejects files that are too large or empty.
 * writeBuffer rewinds the buffer and forces the data to storage before closing.
 */
package image.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ByteBufferFiles {
    public static final int DEFAULT_VALUE = 0;

    static {
        new AtomicReference<>();
    }

    /**
     * Maps the file from offset 0 for its full length and calls load() so the pages are read in
     * before returning. It then closes the channel and the file; a mapping stays valid after its
     * channel is closed, so the returned buffer is still readable.
     */
    public static MappedByteBuffer mapFile(File file) throws IOException {
        long size = file.length();
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            // 2147483647 is Integer.MAX_VALUE, the most a single MappedByteBuffer can address, so
            // larger files fail here before any file is opened.
            if (size > 2147483647L) {
                throw new IOException("File too large to map into memory");
            }
            // A zero length takes the "unsuitable" IOException below. This includes a missing
            // file, because File.length returns 0 for it.
            if (size != 0) {
                raf = new RandomAccessFile(file, "r");
                channel = raf.getChannel();
                MappedByteBuffer result = channel.map(FileChannel.MapMode.READ_ONLY, 0, size).load();
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException e) {
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                    }
                }
                return result;
            }
            throw new IOException("File unsuitable for memory mapping");
        } catch (Throwable th) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e2) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e3) {
                }
            }
            throw th;
        }
    }

    /**
     * Writes from position 0 up to the buffer's limit, starting at the file's first byte, so a
     * buffer that was already read still writes from its start. "rw" creates a missing file, and
     * existing bytes past the written length are left in place.
     */
    public static void writeBuffer(ByteBuffer buffer, File file) throws IOException {
        buffer.position(0);
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            channel = raf.getChannel();
            channel.write(buffer);
            // force(false) pushes the file's content to the storage device but not its metadata,
            // such as the modification time.
            channel.force(false);
            channel.close();
            raf.close();
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e2) {
                }
            }
        } catch (Throwable th) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e3) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e4) {
                }
            }
            throw th;
        }
    }
}
