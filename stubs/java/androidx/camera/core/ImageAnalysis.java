// Stand-in for CameraX (androidx.camera), not served by Maven Central: the analyzer gets a frame of the picture named by camerax.picture.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /**
     * Bound to a lifecycle (ProcessCameraProvider): the analyzer gets, on its executor, the frame of
     * the picture the {@code camerax.picture} system property names, if any.
     */
    @Override
    public void onBound() {
        try {
            PictureFrame frame = PictureFrame.read();
            if (frame != null && analyzer != null) {
                executor.execute(() -> analyzer.analyze(frame));
            }
        } catch (java.io.IOException e) {
            android.util.Log.w("ImageAnalysis", "no frame", e);
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setBackpressureStrategy(int strategy) {
            backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
