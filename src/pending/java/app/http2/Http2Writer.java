/*
 * Contract for writing HTTP/2 frames on one connection: preface, settings and their
 * acknowledgement, headers, data, ping, reset, go-away and window updates, plus flush and close.
 * Each write can throw IOException.
 */
package app.http2;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import settings.Http2Settings;

public interface Http2Writer extends Closeable {
    void ackSettings(Http2Settings settings) throws IOException;

    void connectionPreface() throws IOException;

    /**
     * last marks the final frame of the stream, and byteCount is how much is taken from source.
     */
    void data(boolean last, int streamId, gb.j_2 source, int byteCount) throws IOException;

    void flush() throws IOException;

    void goAway(StreamErrorCode errorCode, byte[] debugData) throws IOException;

    void settings(Http2Settings settings) throws IOException;

    /**
     * Upper bound on the byte count that callers pass to data.
     */
    int maxDataLength();

    void headers(boolean last, int streamId, List headers) throws IOException;

    void ping(boolean ack, int payload1, int payload2) throws IOException;

    void rstStream(int streamId, StreamErrorCode errorCode) throws IOException;

    void windowUpdate(int streamId, long increment) throws IOException;
}
