// Stand-in for CameraX's ImageProxy (androidx.camera:camera-core, not served): one camera frame,
// only the members the scanner reads (size, the luminance plane, close).
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    @Override
    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();
    }
}
