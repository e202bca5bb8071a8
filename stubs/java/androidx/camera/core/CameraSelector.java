// Stand-in for CameraX (androidx.camera), not served by Maven Central: no camera here, so no frames are delivered.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
