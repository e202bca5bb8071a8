// Stand-in for CameraX (androidx.camera), not served by Maven Central: no camera here; frames come from the picture the camerax.picture system property names (PictureFrame).
package androidx.camera.core;

import android.media.Image;

/** One camera frame, closed by its analyzer when done. */
public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
