// Stand-in for CameraX's CameraSelector (androidx.camera:camera-core, not served): which lens.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
}
