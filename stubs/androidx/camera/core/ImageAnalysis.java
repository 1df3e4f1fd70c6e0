// Stand-in for CameraX's ImageAnalysis (androidx.camera:camera-core, not served): hands each camera
// frame to the analyzer on the analyzer's executor (ProcessCameraProvider.showFrame delivers them).
package androidx.camera.core;

import android.util.Size;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private Executor executor;
    private Analyzer analyzer;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Called by the camera (ProcessCameraProvider) with a new frame. */
    public synchronized void deliver(ImageProxy image) {
        if (analyzer == null) {
            image.close();
            return;
        }
        Analyzer target = analyzer;
        executor.execute(() -> target.analyze(image));
    }

    public static final class Builder {
        public Builder setTargetResolution(Size size) {
            return this;
        }

        /**
         * Ignored in this stub, so every frame reaches the executor; in CameraX, keep-only-latest
         * drops frames that wait.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
