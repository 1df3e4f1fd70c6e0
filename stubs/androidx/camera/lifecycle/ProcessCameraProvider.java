// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, not served): the
// device's camera. It binds use cases to a lifecycle owner; the host (a test, as the camera would)
// hands it frames with showFrame, which reach the bound ImageAnalysis analyzers on their executors.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public synchronized void unbindAll() {
        bound.clear();
    }

    /** The use cases stay bound until unbindAll or until the owner is destroyed. */
    public synchronized void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        List<UseCase> added = Arrays.asList(useCases);
        bound.addAll(added);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                synchronized (this) {
                    bound.removeAll(added);
                }
            }
        });
    }

    /** The camera takes one frame: a width x height luminance (Y) plane, one byte a pixel. */
    public static void showFrame(int width, int height, byte[] luminance) {
        List<UseCase> useCases;
        synchronized (INSTANCE) {
            useCases = new ArrayList<>(INSTANCE.bound);
        }
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                ((ImageAnalysis) useCase).deliver(new ImageProxy() {
                    public int getWidth() { return width; }
                    public int getHeight() { return height; }
                    public PlaneProxy[] getPlanes() {
                        return new PlaneProxy[] {new PlaneProxy() {
                            public ByteBuffer getBuffer() { return ByteBuffer.wrap(luminance); }
                            // Rows are unpadded here; real frames may have a row stride wider than
                            // the width.
                            public int getRowStride() { return width; }
                        }};
                    }
                    public void close() { }
                });
            }
        }
    }
}
