// Stand-in for CameraX (androidx.camera), not served by Maven Central: no camera here; frames come from the picture the camerax.picture system property names (PictureFrame).
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    /** Turns the torch on or off; the camera's CameraInfo reports the new TorchState. */
    ListenableFuture<Void> enableTorch(boolean torch);
}
