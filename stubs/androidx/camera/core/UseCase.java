// Stand-in for CameraX's UseCase (androidx.camera:camera-core, not served): what a camera is bound to.
package androidx.camera.core;

public abstract class UseCase {
}
