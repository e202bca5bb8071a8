// Stand-in for CameraX (androidx.camera), not served by Maven Central: no camera here; frames come from the picture the camerax.picture system property names (PictureFrame).
package androidx.camera.core;

/** A camera bound by ProcessCameraProvider: its control and its state. */
public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
