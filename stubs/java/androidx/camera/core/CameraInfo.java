// Stand-in for CameraX (androidx.camera), not served by Maven Central: no camera here; frames come from the picture the camerax.picture system property names (PictureFrame).
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    /** The torch's TorchState (ON or OFF). */
    LiveData<Integer> getTorchState();
}
