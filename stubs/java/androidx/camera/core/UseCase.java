// Stand-in for CameraX (androidx.camera), not served by Maven Central: no camera here; frames come from the picture the camerax.picture system property names (PictureFrame).
package androidx.camera.core;

public abstract class UseCase {
    /** Called by ProcessCameraProvider once the use case is bound (the stand-in's camera starts). */
    public void onBound() {
    }
}
