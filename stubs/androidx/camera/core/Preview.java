// Stand-in for CameraX's Preview (androidx.camera:camera-core, not served): the live picture, drawn
// into the surface its provider (a PreviewView) gives.
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    public interface SurfaceProvider {
    }

    /**
     * Only stored; this stub draws no picture.
     */
    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
